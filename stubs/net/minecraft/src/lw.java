package net.minecraft.src;

/**
 * Stand-in: the game's short name for IInventory; the readable methods call the short ones,
 * bringing the stacks that cross into step with the side that hands them over.
 */
public interface lw extends IInventory {
    int a();
    iz f_(int slot);
    iz a(int slot, int count);
    void a(int slot, iz stack);
    String c();
    int d();
    boolean a_(gs player);

    default int getSizeInventory() { return a(); }
    default ItemStack getStackInSlot(int slot) { iz z = f_(slot); return iz.back(z, z); }
    default ItemStack decrStackSize(int slot, int count) { iz z = a(slot, count); return iz.back(z, z); }

    default void setInventorySlotContents(int slot, ItemStack stack) {
        iz z = iz.of(stack);
        a(slot, z);
        iz.back(stack, z);
    }

    default String getInvName() { return c(); }
    default int getInventoryStackLimit() { return d(); }
    default boolean isUseableByPlayer(EntityPlayer player) { return a_((gs) player); }
}
