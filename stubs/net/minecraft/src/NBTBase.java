package net.minecraft.src;

/** Stand-in for the game's NBT tag: what a compound or a list holds. */
public abstract class NBTBase {
}
