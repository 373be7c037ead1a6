package net.minecraft.src;

/** Stand-in for the player's inventory: 36 main slots, of which 0-8 are the hotbar. */
public class InventoryPlayer {
    public final ItemStack[] mainInventory = new ItemStack[36];
    public int currentItem;

    public ItemStack getStackInSlot(int slot) {
        return mainInventory[slot];
    }

    public ItemStack getCurrentItem() {
        return mainInventory[currentItem];
    }
}
