package net.minecraft.src;

/** Stand-in: the game's short name for TileEntity; it turns the readable calls into the short ones. */
public class ow extends TileEntity {
    public fd d;
    public int e, f, g;

    public void setWorldAndPosition(World world, int x, int y, int z) {
        super.setWorldAndPosition(world, x, y, z);
        d = (fd) world;
        e = x;
        f = y;
        g = z;
    }

    public void updateEntity() { n_(); }
    public void n_() { }
    public void onInventoryChanged() { y_(); }
    public void y_() { super.onInventoryChanged(); }
    public void readFromNBT(NBTTagCompound tag) { a(tag); }
    public void writeToNBT(NBTTagCompound tag) { b(tag); }
    public void b(nu tag) { super.writeToNBT((NBTTagCompound) tag); }

    public void a(nu tag) {
        super.readFromNBT((NBTTagCompound) tag);
        e = xCoord;
        f = yCoord;
        g = zCoord;
    }
}
