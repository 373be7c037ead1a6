package net.minecraft.src;

/** Stand-in for the game's Entity: a position, a motion that moves it each tick, and a box. */
public class Entity {
    public World worldObj;
    public double posX, posY, posZ;
    public double motionX, motionY, motionZ;
    public float rotationYaw, rotationPitch;
    public final AxisAlignedBB boundingBox = new AxisAlignedBB();
    public boolean isDead;
    protected float width = 0.6F;
    protected float height = 1.8F;

    public Entity(World world) {
        worldObj = world;
    }

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
        boundingBox.setBounds(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /** Moves by the motion, which the air slows a little each tick. */
    public void onUpdate() {
        // Passes through blocks; the game's moveEntity collides with them.
        setPosition(posX + motionX, posY + motionY, posZ + motionZ);
        motionX *= 0.98D;
        motionY *= 0.98D;
        motionZ *= 0.98D;
    }

    public void setDead() {
        isDead = true;
    }
}
