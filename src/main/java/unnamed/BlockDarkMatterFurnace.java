package unnamed;

import net.minecraft.src.*;

/** The Dark Matter Furnace's block; its metadata shows burning. */
public class BlockDarkMatterFurnace extends BlockMachine {
	public BlockDarkMatterFurnace(int id)
	{
		super(id, TileEntityDarkMatterFurnace::new);
	}

	/**
	 * Metadata 1 while burning and 0 once the fuel is out; the furnace's tile entity is kept.
	 */
	public static void updateFurnaceBlockState(boolean burning, World world, int x, int y, int z)
	{
		updateState(burning, world, x, y, z);
	}
}
