package net.minecraft.src;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's translation table: the texts that mods add under their keys. */
public class StringTranslate {
    private static final Map<String, String> texts = new HashMap<String, String>();

    static void add(String key, String text) {
        texts.put(key, text);
    }

    public static String translateKey(String key) {
        String text = texts.get(key);
        return text == null ? key : text;
    }
}
