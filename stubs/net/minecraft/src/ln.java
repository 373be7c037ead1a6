package net.minecraft.src;

/**
 * Stand-in: the game's short name for Material. Every material is made here, under both names,
 * so that either class may be the first one touched.
 */
public class ln {
    public static final Material air = new Material(false), rock = new Material(true),
            ground = new Material(true), wood = new Material(true), sand = new Material(true),
            water = new Material(false), lava = new Material(false), plants = new Material(false),
            circuits = new Material(false), snow = new Material(true), ice = new Material(true),
            iron = new Material(true);
    public static final Material d = wood, g = water, h = lava;

    final boolean solid;

    ln(boolean solid) {
        this.solid = solid;
    }
}
