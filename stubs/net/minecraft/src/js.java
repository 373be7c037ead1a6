package net.minecraft.src;

/** Stand-in: the game's short name for TileEntityChest (a name only). */
public class js extends TileEntity {
}
