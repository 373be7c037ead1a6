package net.minecraft.src;

/** Stand-in for the game's ItemStack: an item id, a count and a damage value. */
public class ItemStack {
    public int itemID;
    public int stackSize;
    public int itemDamage;

    public ItemStack(Block block, int count) { this(block, count, 0); }
    public ItemStack(Block block, int count, int damage) { this(Item.itemsList[block.blockID], count, damage); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int damage) {
        itemID = item.itemID;
        stackSize = count;
        itemDamage = damage;
    }

    public ItemStack(nu tag) {
        this(Item.itemsList[tag.d("id")], tag.c("Count"), tag.d("Damage"));
    }

    public Item getItem() { return Item.itemsList[itemID]; }
    public int getItemDamage() { return itemDamage; }
    public void setItemDamage(int damage) { itemDamage = damage; }
    public int getMaxStackSize() { return getItem().getItemStackLimit(); }
    public ItemStack copy() { return new ItemStack(getItem(), stackSize, itemDamage); }

    public ItemStack splitStack(int count) {
        stackSize -= count;
        return new ItemStack(getItem(), count, itemDamage);
    }

    public boolean isItemEqual(ItemStack other) {
        return itemID == other.itemID && itemDamage == other.itemDamage;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        save(tag, itemID, stackSize, itemDamage);
        return tag;
    }

    static void save(nu tag, int id, int count, int damage) {
        tag.a("id", (short) id);
        tag.a("Count", (byte) count);
        tag.a("Damage", (short) damage);
    }

    /** The player uses this stack on a block's face. */
    public boolean useItem(EntityPlayer player, World world, int x, int y, int z, int side) {
        // Unlike the game, which also adds to the player's use statistic when onItemUse returns
        // true, this stub only passes the call on.
        return getItem().onItemUse(this, player, world, x, y, z, side);
    }
}
