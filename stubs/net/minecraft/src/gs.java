package net.minecraft.src;

/** Stand-in: the game's short name for EntityPlayer; the player the game makes is a gs. */
public class gs extends EntityPlayer {
    public gs(World world) {
        super(world);
    }

    public void J() { swingItem(); }
    public double g(double x, double y, double z) { return getDistanceSq(x, y, z); }
}
