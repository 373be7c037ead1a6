package net.minecraft.src;

/**
 * Stand-in: the game's short name for Entity. aM-aO (position), aP-aR (motion), aW (box), bk
 * (fall distance) and bC (fire immunity) are its own fields; a position sets both namings.
 */
public class sn extends Entity {
    public double aM, aN, aO, aP, aQ, aR;
    public eq aW = boundingBox;
    public float bk;
    public boolean bC;

    public sn(World world) {
        super(world);
    }

    public void setPosition(double x, double y, double z) {
        super.setPosition(x, y, z);
        aM = x;
        aN = y;
        aO = z;
    }
}
