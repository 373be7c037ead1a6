package net.minecraft.src;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's TileEntity: a block's state at a place, saved under its registered id. */
public class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> classById = new HashMap<String, Class<? extends TileEntity>>();
    private static final Map<Class<? extends TileEntity>, String> idByClass = new HashMap<Class<? extends TileEntity>, String>();

    public World worldObj;
    public int xCoord, yCoord, zCoord;

    public static void addMapping(Class<? extends TileEntity> type, String id) {
        classById.put(id, type);
        idByClass.put(type, id);
    }

    /** Makes the tile entity saved in the tag, or null when its id is not registered. */
    public static TileEntity createAndLoadEntity(NBTTagCompound tag) {
        Class<? extends TileEntity> type = classById.get(tag.getString("id"));
        if (type == null) {
            return null;
        }
        try {
            TileEntity tileEntity = type.newInstance();
            tileEntity.readFromNBT(tag);
            return tileEntity;
        } catch (ReflectiveOperationException e) {
            // The game's TileEntity prints the error and returns null instead of throwing.
            throw new IllegalStateException(e);
        }
    }

    public void setWorldAndPosition(World world, int x, int y, int z) {
        worldObj = world;
        xCoord = x;
        yCoord = y;
        zCoord = z;
    }

    public void readFromNBT(NBTTagCompound tag) {
        xCoord = tag.getInteger("x");
        yCoord = tag.getInteger("y");
        zCoord = tag.getInteger("z");
    }

    public void writeToNBT(NBTTagCompound tag) {
        // An unregistered class writes a null id here, where the game's TileEntity throws.
        tag.setString("id", idByClass.get(getClass()));
        tag.setInteger("x", xCoord);
        tag.setInteger("y", yCoord);
        tag.setInteger("z", zCoord);
    }

    public void updateEntity() {
    }

    public void onInventoryChanged() {
    }
}
