package unnamed;

import net.minecraft.src.*;

/** The Obsidian Aggregator's block; its metadata shows a lava charge. */
public class BlockObsAggregator extends BlockMachine {
	public BlockObsAggregator(int id)
	{
		super(id, TileEntityObsAgg::new);
	}

	/**
	 * Metadata 1 while the aggregator holds a lava charge, 0 once it has none.
	 */
	public static void updateAggBlockState(boolean hasLava, World world, int x, int y, int z)
	{
		updateState(hasLava, world, x, y, z);
	}
}
