package unnamed;

import net.minecraft.src.*;

/** The Alchemical Chest's block; its metadata shows the interdiction torch at work. */
public class BlockAlchest extends BlockMachine {
	public BlockAlchest(int id)
	{
		super(id, TileEntityAlchest::new);
	}

	/**
	 * Called with whether the interdiction torch is at work: metadata 1 while it is, 0 once it is
	 * not.
	 */
	public static void updateChestBlockState(boolean interdictionOn, World world, int x, int y, int z)
	{
		updateState(interdictionOn, world, x, y, z);
	}
}
