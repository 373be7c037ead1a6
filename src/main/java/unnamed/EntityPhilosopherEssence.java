package unnamed;

import net.minecraft.src.*;

/**
 * The Philosopher's Stone's cast: it transmutes every block in the cube of half-width charge
 * around the block it strikes. Stone and cobblestone, dirt and grass, sand and sandstone each
 * become the other.
 */
public class EntityPhilosopherEssence extends EntityCast {
	/**
	 * No id is in two pairs, so a block only swaps with its partner, never on to a third id.
	 */
	private static final int[][] PAIRS = {{Block.stone.blockID, Block.cobblestone.blockID}, {Block.dirt.blockID, Block.grass.blockID}, {Block.sand.blockID, Block.sandStone.blockID}};
	private final int charge;

	public EntityPhilosopherEssence(World world, EntityPlayer player, int charge)
	{
		super(world, player);
		this.charge = charge;
	}

	protected void strike(int x, int y, int z)
	{
		// Charge 1 visits 3 by 3 by 3, 27 blocks. Each is read and set once, so no swap is undone
		// within the same strike.
		for(int dx = -charge; dx <= charge; dx++)
		{
			for(int dy = -charge; dy <= charge; dy++)
			{
				for(int dz = -charge; dz <= charge; dz++)
				{
					int id = worldObj.getBlockId(x + dx, y + dy, z + dz);
					int other = transmuted(id);
					// Blocks outside the pairs are left as they are and send no update.
					if(other != id)
					{
						worldObj.setBlockWithNotify(x + dx, y + dy, z + dz, other);
					}
				}
			}
		}
	}

	private static int transmuted(int id)
	{
		for(int[] pair : PAIRS)
		{
			if(id == pair[0])
			{
				return pair[1];
			}
			if(id == pair[1])
			{
				return pair[0];
			}
		}
		return id;
	}
}
