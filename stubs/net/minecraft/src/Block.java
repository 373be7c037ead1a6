package net.minecraft.src;

/** Stand-in for the game's Block: an id and a material, registered in the one block list. */
public class Block extends uu {
    public static final Block[] blocksList = m;

    public final int blockID;

    public Block(int id, Material material) {
        super(id, material);
        blockID = id;
        m[id] = this;
    }

    public boolean isSolid() {
        return bA.isSolid();
    }

    public void onBlockAdded(World world, int x, int y, int z) {
    }

    public void onBlockRemoval(World world, int x, int y, int z) {
    }

    /** Drops the block's own item at the cell, with the given chance. */
    public void dropBlockAsItemWithChance(World world, int x, int y, int z, int meta, float chance) {
        // Drops the block itself; the game drops idDropped, quantityDropped times.
        if (world.rand.nextFloat() <= chance) {
            world.spawnEntityInWorld(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, new ItemStack(this, 1, meta)));
        }
    }
}
