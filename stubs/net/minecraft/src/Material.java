package net.minecraft.src;

/** Stand-in for the game's Material: what a block is made of, solid or not. */
public class Material extends ln {
    Material(boolean solid) {
        super(solid);
    }

    public boolean isSolid() {
        return solid;
    }
}
