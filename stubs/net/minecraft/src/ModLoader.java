package net.minecraft.src;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for ModLoader: finds the mod_* classes on the class path, makes each and calls load(),
 * ticks them, and keeps what they register.
 */
public class ModLoader {
    private static final List<BaseMod> mods = new ArrayList<BaseMod>();
    private static Minecraft game;

    public static Minecraft getMinecraftInstance() {
        return game;
    }

    public static List<BaseMod> getLoadedMods() {
        return mods;
    }

    /** Loads every mod on the class path into the game that is starting. */
    public static void init(Minecraft starting) {
        game = starting;
        mods.clear();
        try {
            for (String name : findModClasses()) {
                BaseMod mod = (BaseMod) Class.forName(name).newInstance();
                mod.load();
                mods.add(mod);
                System.out.println("ModLoader: loaded " + name);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("A mod failed to load", e);
        }
    }

    public static void onTick(Minecraft game) {
        for (BaseMod mod : mods) {
            mod.OnTickInGame(game);
        }
    }

    public static int AddAllFuel(int id) {
        for (BaseMod mod : mods) {
            int burnTime = mod.AddFuel(id);
            if (burnTime != 0) {
                return burnTime;
            }
        }
        return 0;
    }

    /** A registered block is also an item, under its block id. */
    public static void RegisterBlock(Block block) {
        // ModLoader registers an ItemBlock for the block here, not a plain Item.
        if (Item.itemsList[block.blockID] == null) {
            new Item(block.blockID);
        }
    }

    public static void RegisterTileEntity(Class<? extends TileEntity> type, String id) {
        TileEntity.addMapping(type, id);
    }

    /**
     * The mod and repeat arguments are ignored here; ModLoader keeps them so that it can call that
     * mod's KeyboardEvent when the key is pressed.
     */
    public static void RegisterKey(BaseMod mod, KeyBinding key, boolean repeat) {
        KeyBinding.keybindArray.add(key);
    }

    public static void AddLocalization(String key, String text) {
        StringTranslate.add(key, text);
    }

    /**
     * The game's ModLoader also loads mods from its mods folder; this stub scans only the class
     * path.
     */
    private static List<String> findModClasses() throws IOException {
        List<String> found = new ArrayList<String>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                findInFolder(file, "", found);
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements();) {
                        addIfMod(e.nextElement().getName(), found);
                    }
                }
            }
        }
        return found;
    }

    private static void findInFolder(File folder, String prefix, List<String> found) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                findInFolder(file, prefix + file.getName() + "/", found);
            } else {
                addIfMod(prefix + file.getName(), found);
            }
        }
    }

    private static void addIfMod(String path, List<String> found) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (file.startsWith("mod_") && file.endsWith(".class") && !file.contains("$")) {
            found.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
