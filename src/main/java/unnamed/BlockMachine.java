package unnamed;

import java.util.function.Supplier;

import net.minecraft.src.*;

/**
 * A machine's block: placing it puts a new tile entity of its machine at that place, and its
 * metadata shows whether the machine is on.
 */
public class BlockMachine extends BlockContainer {
	/**
	 * Called once for each placed block. The constructor references passed in make a new tile
	 * entity on every call, so no two blocks share one.
	 */
	private final Supplier<TileEntity> machine;

	public BlockMachine(int id, Supplier<TileEntity> machine)
	{
		super(id, Material.rock);
		this.machine = machine;
	}

	public TileEntity getBlockEntity()
	{
		return machine.get();
	}

	/** Records the state in the block's metadata, 1 on and 0 off; the tile entity stays. */
	static void updateState(boolean on, World world, int x, int y, int z)
	{
		world.setBlockMetadataWithNotify(x, y, z, on ? 1 : 0);
	}
}
