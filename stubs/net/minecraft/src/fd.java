package net.minecraft.src;

import java.util.Random;

/** Stand-in: the game's short name for World; the world the game makes is an fd. */
public class fd extends World {
    public final Random r = rand;
    public boolean B;

    public fd(int size) {
        super(size);
    }

    public int a(int x, int y, int z) { return getBlockId(x, y, z); }
    public boolean f(int x, int y, int z, int id) { return setBlockWithNotify(x, y, z, id); }
    public boolean b(int x, int y, int z, int id, int meta) { return setBlockAndMetadataWithNotify(x, y, z, id, meta); }
    public Material f(int x, int y, int z) { return getBlockMaterial(x, y, z); }
    public TileEntity b(int x, int y, int z) { return getBlockTileEntity(x, y, z); }
    public void j(int x, int y, int z) { markBlockNeedsUpdate(x, y, z); }
    public boolean a(int id, int x, int y, int z, boolean flag, int side) { return canBlockBePlacedAt(id, x, y, z, flag, side); }
    public void a(Entity entity, String name, float volume, float pitch) { playSoundAtEntity(entity, name, volume, pitch); }
    public void a(double x, double y, double z, String name, float volume, float pitch) { playSoundEffect(x, y, z, name, volume, pitch); }
    public void a(String name, double x, double y, double z, double dx, double dy, double dz) { spawnParticle(name, x, y, z, dx, dy, dz); }
    public boolean b(Entity entity) { return spawnEntityInWorld(entity); }

    public boolean b(eq box, ln material) {
        return isMaterialInBB(AxisAlignedBB.getBoundingBoxFromPool(box.a, box.b, box.c, box.d, box.e, box.f), (Material) material);
    }
}
