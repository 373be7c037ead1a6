package buildcraft.api;

import net.minecraft.src.EntityPlayer;
import net.minecraft.src.ItemStack;
import net.minecraft.src.gs;
import net.minecraft.src.iz;
import net.minecraft.src.lw;

/**
 * Stand-in for BuildCraft's ISpecialInventory: an inventory that pipes put items into and take
 * items out of. Both namings are declared, each calling the other, so a readable-named and a
 * short-named inventory each implement the one it uses. A stack that crosses is brought into
 * step with the side that hands it over, and the caller's stack is brought back after the call.
 */
public interface ISpecialInventory extends lw {
    /**
     * BuildCraft declares addItem with no body; this converting default is the stub's own.
     */
    default boolean addItem(ItemStack stack, boolean doAdd, Orientations from) {
        iz z = iz.of(stack);
        boolean added = addItem(z, doAdd, from);
        iz.back(stack, z);
        return added;
    }

    default boolean addItem(iz stack, boolean doAdd, Orientations from) {
        boolean added = addItem((ItemStack) iz.back(stack, stack), doAdd, from);
        iz.of(stack);
        return added;
    }

    ItemStack extractItem(boolean doRemove, Orientations from);

    default int a() { return getSizeInventory(); }
    default iz f_(int slot) { return iz.of(getStackInSlot(slot)); }
    default iz a(int slot, int count) { return iz.of(decrStackSize(slot, count)); }

    default void a(int slot, iz stack) {
        setInventorySlotContents(slot, iz.back(stack, stack));
        iz.of(stack);
    }

    default String c() { return getInvName(); }
    default int d() { return getInventoryStackLimit(); }
    default boolean a_(gs player) { return isUseableByPlayer(player); }
}
