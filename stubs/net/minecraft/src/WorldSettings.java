package net.minecraft.src;

/** Stand-in for the world's settings: whether it is a creative world. */
public class WorldSettings {
    public boolean creative;
}
