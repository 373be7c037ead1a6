package net.minecraft.src;

/** Stand-in for the game's EntityPlayer: an inventory whose items tick, and status messages. */
public class EntityPlayer extends EntityLiving {
    public final InventoryPlayer inventory = new InventoryPlayer();

    public EntityPlayer(World world) {
        super(world);
    }

    /** The player stands still here; each tick its inventory's items are updated. */
    public void onUpdate() {
        // Only the items tick; the game's player also moves and falls.
        for (int slot = 0; slot < inventory.mainInventory.length; slot++) {
            ItemStack stack = inventory.mainInventory[slot];
            if (stack != null) {
                stack.getItem().onUpdate(stack, worldObj, this, slot, slot == inventory.currentItem);
            }
        }
    }

    /** The eyes' height above the feet (posY). */
    public float getEyeHeight() {
        return 1.62F;
    }

    public void showStatusMessage(String key) {
        System.out.println("[status] " + StringTranslate.translateKey(key));
    }

    public double getDistanceSq(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** The arm's swing is an animation: there is nothing to show here. */
    public void swingItem() {
    }
}
