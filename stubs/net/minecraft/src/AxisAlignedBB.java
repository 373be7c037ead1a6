package net.minecraft.src;

/** Stand-in for the game's AxisAlignedBB: a box; setting its bounds fills both namings. */
public class AxisAlignedBB extends eq {
    public double minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * The game reuses pooled boxes here; this stub makes a new one each call.
     */
    public static AxisAlignedBB getBoundingBoxFromPool(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new AxisAlignedBB().setBounds(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public AxisAlignedBB setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = a = minX;
        this.minY = b = minY;
        this.minZ = c = minZ;
        this.maxX = d = maxX;
        this.maxY = e = maxY;
        this.maxZ = f = maxZ;
        return this;
    }

    public boolean intersectsWith(AxisAlignedBB box) {
        return box.maxX > minX && box.minX < maxX && box.maxY > minY && box.minY < maxY && box.maxZ > minZ && box.minZ < maxZ;
    }
}
