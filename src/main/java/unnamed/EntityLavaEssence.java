package unnamed;

import net.minecraft.src.*;

/** The Volcanite Amulet's cast: flowing lava in the last free cell before the block it strikes. */
public class EntityLavaEssence extends EntityCast {
	public EntityLavaEssence(World world, EntityPlayer player)
	{
		super(world, player);
	}

	protected void strike(int x, int y, int z)
	{
		// The position is still the free cell before the struck block, because strike runs before
		// any move.
		worldObj.setBlockWithNotify((int)Math.floor(posX), (int)Math.floor(posY), (int)Math.floor(posZ), Block.lavaMoving.blockID);
	}
}
