package net.minecraft.src;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: the game's short name for an NBT list; it holds the one store of NBTTagList. */
public class sp extends NBTBase {
    final List<NBTBase> tags = new ArrayList<NBTBase>();

    public void a(NBTBase tag) { tags.add(tag); }
    public NBTBase a(int index) { return tags.get(index); }
    public int c() { return tags.size(); }
}
