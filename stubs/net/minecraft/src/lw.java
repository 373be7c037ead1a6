package net.minecraft.src;

/** Stand-in: the game's short name for IInventory; the readable methods call the short ones. */
public interface lw extends IInventory {
    int a();
    iz f_(int slot);
    iz a(int slot, int count);
    void a(int slot, iz stack);
    String c();
    int d();
    boolean a_(gs player);

    default int getSizeInventory() { return a(); }
    default ItemStack getStackInSlot(int slot) { return f_(slot); }
    default ItemStack decrStackSize(int slot, int count) { return a(slot, count); }
    default void setInventorySlotContents(int slot, ItemStack stack) { a(slot, (iz) stack); }
    default String getInvName() { return c(); }
    default int getInventoryStackLimit() { return d(); }
    default boolean isUseableByPlayer(EntityPlayer player) { return a_((gs) player); }
}
