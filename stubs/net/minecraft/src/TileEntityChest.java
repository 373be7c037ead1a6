package net.minecraft.src;

/** Stand-in for the game's chest: 27 slots. */
public class TileEntityChest extends js implements IInventory {
    /**
     * The game's chest saves and loads these slots in NBT; this stub does not.
     */
    private final ItemStack[] contents = new ItemStack[27];

    public int getSizeInventory() { return contents.length; }
    public ItemStack getStackInSlot(int slot) { return contents[slot]; }
    public void setInventorySlotContents(int slot, ItemStack stack) { contents[slot] = stack; }
    public String getInvName() { return "Chest"; }
    public int getInventoryStackLimit() { return 64; }

    public ItemStack decrStackSize(int slot, int count) {
        if (contents[slot] == null) {
            return null;
        }
        ItemStack taken = contents[slot].splitStack(Math.min(count, contents[slot].stackSize));
        if (contents[slot].stackSize == 0) {
            contents[slot] = null;
        }
        return taken;
    }

    public boolean isUseableByPlayer(EntityPlayer player) {
        return player.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64D;
    }
}
