package net.minecraft.src;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game's World: a square of size x size columns, 128 high, holding block ids,
 * metadata, tile entities and entities. Sounds print one line; particles and redraws do nothing.
 */
public class World {
    public static final int HEIGHT = 128;

    public final Random rand = new Random();
    public final WorldSettings settings = new WorldSettings();
    public boolean isRemote;
    public boolean multiplayerWorld;
    public final List<Entity> loadedEntityList = new ArrayList<Entity>();
    private final int size;
    private final int[] blockIds;
    private final int[] metadata;
    private final Map<Integer, TileEntity> tileEntities = new LinkedHashMap<Integer, TileEntity>();

    public World(int size) {
        this.size = size;
        blockIds = new int[size * HEIGHT * size];
        metadata = new int[size * HEIGHT * size];
    }

    private int index(int x, int y, int z) {
        if (x < 0 || x >= size || y < 0 || y >= HEIGHT || z < 0 || z >= size) {
            return -1;
        }
        return (x * HEIGHT + y) * size + z;
    }

    public int getBlockId(int x, int y, int z) {
        int i = index(x, y, z);
        return i < 0 ? 0 : blockIds[i];
    }

    public int getBlockMetadata(int x, int y, int z) {
        int i = index(x, y, z);
        return i < 0 ? 0 : metadata[i];
    }

    public Material getBlockMaterial(int x, int y, int z) {
        Block block = Block.blocksList[getBlockId(x, y, z)];
        return block == null ? Material.air : block.bA;
    }

    /**
     * Unlike the game's World, neighbours are not notified and no redraw is marked; only the old
     * block's removal hook and the new block's added hook run.
     */
    public boolean setBlockAndMetadataWithNotify(int x, int y, int z, int id, int meta) {
        int i = index(x, y, z);
        if (i < 0) {
            return false;
        }
        Block old = Block.blocksList[blockIds[i]];
        blockIds[i] = id;
        metadata[i] = meta;
        if (old != null) {
            old.onBlockRemoval(this, x, y, z);
        }
        if (id != 0) {
            Block.blocksList[id].onBlockAdded(this, x, y, z);
        }
        return true;
    }

    public boolean setBlockWithNotify(int x, int y, int z, int id) {
        return setBlockAndMetadataWithNotify(x, y, z, id, 0);
    }

    public void setBlockMetadataWithNotify(int x, int y, int z, int meta) {
        int i = index(x, y, z);
        if (i >= 0) {
            metadata[i] = meta;
        }
    }

    /** Redrawing is a renderer's job: nothing to do here. */
    public void markBlockNeedsUpdate(int x, int y, int z) {
    }

    /**
     * The game's World also asks the block itself and checks for entities in the way; here id,
     * ignoreEntities and side are ignored and only solidity counts.
     */
    public boolean canBlockBePlacedAt(int id, int x, int y, int z, boolean ignoreEntities, int side) {
        return !getBlockMaterial(x, y, z).isSolid();
    }

    public TileEntity getBlockTileEntity(int x, int y, int z) {
        return tileEntities.get(index(x, y, z));
    }

    public void setBlockTileEntity(int x, int y, int z, TileEntity tileEntity) {
        tileEntity.setWorldAndPosition(this, x, y, z);
        tileEntities.put(index(x, y, z), tileEntity);
    }

    public void removeBlockTileEntity(int x, int y, int z) {
        tileEntities.remove(index(x, y, z));
    }

    public void playSoundAtEntity(Entity entity, String name, float volume, float pitch) {
        System.out.println("[sound] " + name);
    }

    public void playSoundEffect(double x, double y, double z, String name, float volume, float pitch) {
        System.out.println("[sound] " + name);
    }

    public void spawnParticle(String name, double x, double y, double z, double motionX, double motionY, double motionZ) {
    }

    public boolean spawnEntityInWorld(Entity entity) {
        entity.worldObj = this;
        loadedEntityList.add(entity);
        return true;
    }

    public boolean isMaterialInBB(AxisAlignedBB box, Material material) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    if (getBlockMaterial(x, y, z) == material) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public List getEntitiesWithinAABB(Class type, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : loadedEntityList) {
            if (!entity.isDead && type.isInstance(entity) && entity.boundingBox.intersectsWith(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** 15 in a cell that is not solid and sees the sky, else 0. */
    public int getLightLevel(int x, int y, int z) {
        // Light from glowing blocks is not counted here, unlike the game's World.
        for (int above = y; above < HEIGHT; above++) {
            if (getBlockMaterial(x, above, z).isSolid()) {
                return 0;
            }
        }
        return 15;
    }

    /** The world's part of a game tick: each entity, then each tile entity. */
    public void tick() {
        for (Entity entity : new ArrayList<Entity>(loadedEntityList)) {
            if (!entity.isDead) {
                entity.onUpdate();
            }
        }
        for (int i = loadedEntityList.size() - 1; i >= 0; i--) {
            if (loadedEntityList.get(i).isDead) {
                loadedEntityList.remove(i);
            }
        }
        for (TileEntity tileEntity : new ArrayList<TileEntity>(tileEntities.values())) {
            tileEntity.updateEntity();
        }
    }
}
