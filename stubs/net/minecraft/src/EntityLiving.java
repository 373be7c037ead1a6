package net.minecraft.src;

/** Stand-in for the game's EntityLiving: a creature; it moves by its motion. */
public class EntityLiving extends sn {
    public EntityLiving(World world) {
        super(world);
    }
}
