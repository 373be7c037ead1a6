package net.minecraft.src;

import net.minecraft.client.Minecraft;

/** Stand-in for ModLoader's BaseMod: a mod that ModLoader makes and loads. */
public abstract class BaseMod {
    public abstract void load();

    /** Called at the start of every game tick. */
    public boolean OnTickInGame(Minecraft game) {
        return false;
    }

    /** The burn time this mod gives the item id, or 0. */
    public int AddFuel(int id) {
        return 0;
    }
}
