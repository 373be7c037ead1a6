package net.minecraft.src;

/** Stand-in for the game's BlockContainer: placing one puts its tile entity at that place. */
public abstract class BlockContainer extends Block {
    protected BlockContainer(int id, Material material) {
        super(id, material);
        isBlockContainer[id] = true;
    }

    public abstract TileEntity getBlockEntity();

    public void onBlockAdded(World world, int x, int y, int z) {
        world.setBlockTileEntity(x, y, z, getBlockEntity());
    }

    public void onBlockRemoval(World world, int x, int y, int z) {
        world.removeBlockTileEntity(x, y, z);
    }
}
