package net.minecraft.src;

/** Stand-in for a dropped item in the world. */
public class EntityItem extends Entity {
    public ItemStack item;
    public int delayBeforeCanPickup;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        width = height = 0.25F;
        setPosition(x, y, z);
        item = stack;
    }
}
