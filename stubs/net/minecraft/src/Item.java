package net.minecraft.src;

import java.util.Random;

/**
 * Stand-in for the game's Item. It also carries the short names that the short-named files read
 * on any item (bf, j(), i(), b(int) and the statics aA, aR, k, B, au, av, aw).
 */
public class Item {
    public static final Item[] itemsList = new Item[32000];
    public static final Random itemRand = new Random();

    static {
        // Every block of the game is also an item under its own id.
        for (Block block : Block.blocksList) {
            if (block != null) {
                new Item(block.blockID);
            }
        }
    }

    public static final Item shovelIron = tool(256), pickaxeIron = tool(257), axeIron = tool(258),
            flintAndSteel = tool(259), coal = new Item(263), diamond = new Item(264), ingotIron = new Item(265),
            ingotGold = new Item(266), swordIron = tool(267), swordWood = tool(268), shovelWood = tool(269),
            pickaxeWood = tool(270), axeWood = tool(271), swordStone = tool(272), shovelStone = tool(273),
            pickaxeStone = tool(274), axeStone = tool(275), swordDiamond = tool(276), shovelDiamond = tool(277),
            pickaxeDiamond = tool(278), axeDiamond = tool(279), stick = new Item(280), swordGold = tool(283),
            shovelGold = tool(284), pickaxeGold = tool(285), axeGold = tool(286), hoeWood = tool(290),
            hoeStone = tool(291), hoeIron = tool(292), hoeDiamond = tool(293), hoeGold = tool(294),
            helmetLeather = tool(298), plateLeather = tool(299), legsLeather = tool(300), bootsLeather = tool(301),
            helmetChain = tool(302), plateChain = tool(303), legsChain = tool(304), bootsChain = tool(305),
            helmetIron = tool(306), plateIron = tool(307), legsIron = tool(308), bootsIron = tool(309),
            helmetDiamond = tool(310), plateDiamond = tool(311), legsDiamond = tool(312), bootsDiamond = tool(313),
            helmetGold = tool(314), plateGold = tool(315), legsGold = tool(316), bootsGold = tool(317),
            flint = new Item(318), bucketEmpty = tool(325), bucketWater = tool(326).setContainerItem(bucketEmpty),
            bucketLava = tool(327).setContainerItem(bucketEmpty), redstoneDust = new Item(331),
            fishingRod = tool(346), lightStoneDust = new Item(348), dyePowder = new Item(351), shears = tool(359);
    public static final Item aA = redstoneDust, aR = lightStoneDust, k = coal, B = stick, au = bucketEmpty,
            av = bucketWater, aw = bucketLava;

    public final int itemID;
    public final int shiftedIndex;
    public final int bf;
    public int maxStackSize = 64;
    private int maxDamage;
    private Item containerItem;

    /**
     * Unlike the game, whose Item constructor stores the item at 256 plus the id it is given, this
     * stub uses the id as given for itemID, shiftedIndex and the list slot. Items here are
     * therefore declared with their final ids, 256 and up.
     */
    public Item(int id) {
        itemID = shiftedIndex = bf = id;
        itemsList[id] = this;
    }

    private static Item tool(int id) {
        return new Item(id).setMaxStackSize(1);
    }

    public Item setMaxStackSize(int size) {
        maxStackSize = size;
        return this;
    }

    public int getItemStackLimit() {
        return maxStackSize;
    }

    public Item setMaxDamage(int damage) {
        maxDamage = damage;
        return this;
    }

    public Item setContainerItem(Item item) {
        containerItem = item;
        return this;
    }

    public boolean hasContainerItem() { return containerItem != null; }
    public Item getContainerItem() { return containerItem; }
    public int getMetadata(int damage) { return 0; }

    public boolean j() { return hasContainerItem(); }
    public Item i() { return getContainerItem(); }
    public int b(int damage) { return getMetadata(damage); }

    /** Called each tick for every stack in the player's inventory. */
    public void onUpdate(ItemStack stack, World world, Entity entity, int slot, boolean held) {
    }

    /** Called when the player uses the stack on a block's face. */
    public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side) {
        return false;
    }
}
