package unnamed;

import net.minecraft.src.*;

/**
 * The Hyperkinetic Lens's cast: where it strikes it pays its cost in glowstone dust through the
 * lens and, paid, clears to air the square of half-width charge around the struck block, across
 * its flight's main axis. Unpaid, nothing changes.
 */
public class EntityHyperkinesis extends EntityCast {
	private final int charge;
	private final int cost;

	public EntityHyperkinesis(World world, EntityPlayer player, int charge, int cost)
	{
		super(world, player);
		this.charge = charge;
		this.cost = cost;
	}

	protected void strike(int x, int y, int z)
	{
		// Paid before anything is cleared: if the lens cannot pay, even the struck block stays.
		if(!((ItemHyperkineticLens)mod_EE.hyperkineticLens).ConsumeReagent(cost, true))
		{
			return;
		}
		// Ties favour x, then y. A flight at 45 degrees between x and z clears a square in the
		// plane across x.
		boolean alongX = Math.abs(stepX) >= Math.abs(stepY) && Math.abs(stepX) >= Math.abs(stepZ);
		boolean alongY = !alongX && Math.abs(stepY) >= Math.abs(stepZ);
		// Charge 0 clears only the struck block; charge 2 clears 5 by 5, 25 blocks.
		for(int a = -charge; a <= charge; a++)
		{
			for(int b = -charge; b <= charge; b++)
			{
				if(alongX)
				{
					worldObj.setBlockWithNotify(x, y + a, z + b, 0);
				}
				else if(alongY)
				{
					worldObj.setBlockWithNotify(x + a, y, z + b, 0);
				}
				else
				{
					worldObj.setBlockWithNotify(x + a, y + b, z, 0);
				}
			}
		}
	}
}
