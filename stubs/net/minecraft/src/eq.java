package net.minecraft.src;

/** Stand-in: the game's short name for AxisAlignedBB, with its own fields a-f (min x y z, max x y z). */
public class eq {
    public double a, b, c, d, e, f;

    public static eq b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return AxisAlignedBB.getBoundingBoxFromPool(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
