package net.minecraft.src;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: the game's smelting table (short name only): what an item id smelts into. */
public class ey {
    private static final ey table = new ey();
    private final Map<Integer, iz> results = new HashMap<Integer, iz>();

    /**
     * Six entries only, while the game's table also smelts food and clay.
     */
    private ey() {
        results.put(Block.oreIron.blockID, new iz(Item.ingotIron, 1));
        results.put(Block.oreGold.blockID, new iz(Item.ingotGold, 1));
        results.put(Block.oreDiamond.blockID, new iz(Item.diamond, 1));
        results.put(Block.cobblestone.blockID, new iz(Block.stone, 1));
        results.put(Block.sand.blockID, new iz(Block.glass, 1));
        results.put(Block.wood.blockID, new iz(Item.coal, 1, 1));
    }

    public static ey a() {
        return table;
    }

    /** The result of smelting the item, or null when it does not smelt. */
    public iz a(int id) {
        return results.get(id);
    }
}
