package net.minecraft.src;

/** Stand-in: the game's short name for Item, as the short-named items extend it. */
public class gm extends Item {
    public int bg;

    public gm(int id) {
        super(id);
        bg = maxStackSize;
    }

    public Item e(int maxDamage) { return setMaxDamage(maxDamage); }

    public int getItemStackLimit() {
        return bg;
    }

    public void onUpdate(ItemStack stack, World world, Entity entity, int slot, boolean held) {
        a((iz) stack, (fd) world, (sn) entity, slot, held);
    }

    public void a(iz stack, fd world, sn entity, int slot, boolean held) {
    }

    public boolean onItemUse(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side) {
        return a((iz) stack, (gs) player, (fd) world, x, y, z, side);
    }

    public boolean a(iz stack, gs player, fd world, int x, int y, int z, int side) {
        return false;
    }
}
