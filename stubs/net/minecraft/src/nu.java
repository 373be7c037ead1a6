package net.minecraft.src;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: the game's short name for a compound NBT tag; it holds the one store of NBTTagCompound. */
public class nu extends NBTBase {
    /**
     * Plain Java values, where the game's compound keeps an NBT tag object per key.
     */
    final Map<String, Object> tags = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    <T> T get(String key, T missing) {
        Object value = tags.get(key);
        return value == null ? missing : (T) value;
    }

    public void a(String key, short value) { tags.put(key, value); }
    public void a(String key, byte value) { tags.put(key, value); }
    public void a(String key, boolean value) { tags.put(key, value); }
    public void a(String key, NBTBase tag) { tags.put(key, tag); }

    public short d(String key) { return get(key, (short) 0); }
    public byte c(String key) { return get(key, (byte) 0); }
    public boolean m(String key) { return get(key, false); }
    public sp l(String key) { return get(key, new NBTTagList()); }
}
