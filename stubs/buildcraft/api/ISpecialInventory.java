package buildcraft.api;

import net.minecraft.src.EntityPlayer;
import net.minecraft.src.ItemStack;
import net.minecraft.src.gs;
import net.minecraft.src.iz;
import net.minecraft.src.lw;

/**
 * Stand-in for BuildCraft's ISpecialInventory: an inventory that pipes put items into and take
 * items out of. Both namings are declared, each calling the other, so a readable-named and a
 * short-named inventory each implement the one it uses.
 */
public interface ISpecialInventory extends lw {
    default boolean addItem(ItemStack stack, boolean doAdd, Orientations from) { return addItem((iz) stack, doAdd, from); }
    default boolean addItem(iz stack, boolean doAdd, Orientations from) { return addItem((ItemStack) stack, doAdd, from); }
    ItemStack extractItem(boolean doRemove, Orientations from);

    default int a() { return getSizeInventory(); }
    default iz f_(int slot) { return (iz) getStackInSlot(slot); }
    default iz a(int slot, int count) { return (iz) decrStackSize(slot, count); }
    default void a(int slot, iz stack) { setInventorySlotContents(slot, stack); }
    default String c() { return getInvName(); }
    default int d() { return getInventoryStackLimit(); }
    default boolean a_(gs player) { return isUseableByPlayer(player); }
}
