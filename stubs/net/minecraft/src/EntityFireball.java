package net.minecraft.src;

/** Stand-in for a flying fireball. */
public class EntityFireball extends Entity {
    public EntityFireball(World world) {
        super(world);
    }
}
