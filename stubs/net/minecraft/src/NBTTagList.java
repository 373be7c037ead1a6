package net.minecraft.src;

/** Stand-in for the game's NBT list: the readable names over sp's store. */
public class NBTTagList extends sp {
    public void appendTag(NBTBase tag) { a(tag); }
    public void setTag(NBTBase tag) { a(tag); }
    public NBTBase tagAt(int index) { return a(index); }
    public int tagCount() { return c(); }
}
