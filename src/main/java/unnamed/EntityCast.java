package unnamed;

import net.minecraft.src.*;

/**
 * What an item casts: it starts at the player's eyes and flies along the player's look, one block
 * a tick for at most 64 ticks, until the next cell holds a solid block; then it acts on that
 * block once and dies.
 */
public abstract class EntityCast extends Entity {
	protected final double stepX;
	protected final double stepY;
	protected final double stepZ;
	private int ticksFlown;

	protected EntityCast(World world, EntityPlayer player)
	{
		super(world);
		double yaw = Math.toRadians(player.rotationYaw);
		double pitch = Math.toRadians(player.rotationPitch);
		// A unit vector from yaw and pitch in degrees. Yaw 0 and pitch 0 give (0, 0, 1); pitch 90,
		// looking down, gives (0, -1, 0).
		stepX = -Math.sin(yaw) * Math.cos(pitch);
		stepY = -Math.sin(pitch);
		stepZ = Math.cos(yaw) * Math.cos(pitch);
		setPosition(player.posX, player.posY + player.getEyeHeight(), player.posZ);
	}

	public void onUpdate()
	{
		// The cell one step ahead is tested, so the cast stops in the free cell just before the
		// block it strikes.
		int x = (int)Math.floor(posX + stepX);
		int y = (int)Math.floor(posY + stepY);
		int z = (int)Math.floor(posZ + stepZ);
		if(worldObj.getBlockMaterial(x, y, z).isSolid())
		{
			strike(x, y, z);
			setDead();
		}
		else if(++ticksFlown >= 64)
		{
			setDead();
		}
		else
		{
			setPosition(posX + stepX, posY + stepY, posZ + stepZ);
		}
	}

	/** Acts on the struck block at x, y, z; the cast itself is in the cell before it. */
	protected abstract void strike(int x, int y, int z);
}
