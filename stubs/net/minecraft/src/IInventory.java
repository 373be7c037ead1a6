package net.minecraft.src;

/** Stand-in for the game's IInventory: numbered slots of item stacks. */
public interface IInventory {
    int getSizeInventory();
    ItemStack getStackInSlot(int slot);
    ItemStack decrStackSize(int slot, int count);
    void setInventorySlotContents(int slot, ItemStack stack);
    String getInvName();
    int getInventoryStackLimit();
    void onInventoryChanged();
    boolean isUseableByPlayer(EntityPlayer player);
}
