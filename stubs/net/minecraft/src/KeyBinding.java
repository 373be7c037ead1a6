package net.minecraft.src;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a key binding: its key code and whether the key is held. */
public class KeyBinding {
    /** The bindings the game reads: its own and those the mods registered. */
    public static final List<KeyBinding> keybindArray = new ArrayList<KeyBinding>();

    public final String keyDescription;
    public final int keyCode;
    public boolean pressed;

    public KeyBinding(String description, int keyCode) {
        keyDescription = description;
        this.keyCode = keyCode;
    }

    public static void setKeyBindState(int keyCode, boolean down) {
        for (KeyBinding binding : keybindArray) {
            if (binding.keyCode == keyCode) {
                binding.pressed = down;
            }
        }
    }
}
