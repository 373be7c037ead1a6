package net.minecraft.src;

/** Stand-in for the game's compound NBT tag: the readable names over nu's store. */
public class NBTTagCompound extends nu {
    public void setShort(String key, short value) { a(key, value); }
    public void setByte(String key, byte value) { a(key, value); }
    public void setBoolean(String key, boolean value) { a(key, value); }
    public void setTag(String key, NBTBase tag) { a(key, tag); }
    public void setFloat(String key, float value) { tags.put(key, value); }
    public void setInteger(String key, int value) { tags.put(key, value); }
    public void setString(String key, String value) { tags.put(key, value); }

    public short getShort(String key) { return d(key); }
    public byte getByte(String key) { return c(key); }
    public boolean getBoolean(String key) { return m(key); }
    public NBTTagList getTagList(String key) { return (NBTTagList) l(key); }
    public float getFloat(String key) { return get(key, 0F); }
    public int getInteger(String key) { return get(key, 0); }
    public String getString(String key) { return get(key, ""); }
}
