package net.minecraft.src;

/** Stand-in for a flying arrow. */
public class EntityArrow extends Entity {
    public EntityArrow(World world) {
        super(world);
    }
}
