package net.minecraft.client;

import buildcraft.api.ISpecialInventory;
import buildcraft.api.Orientations;
import net.minecraft.src.Block;
import net.minecraft.src.GameSettings;
import net.minecraft.src.Item;
import net.minecraft.src.ItemStack;
import net.minecraft.src.ModLoader;
import net.minecraft.src.fd;
import net.minecraft.src.gs;
import net.minecraft.src.iz;
import unnamed.mod_EE;

/**
 * Stand-in for the game: a small flat world (grass over dirt over stone) and a player, with
 * ModLoader's mods loaded. A game tick runs the mods, then the world. No window, no renderer.
 */
public class Minecraft {
    public static final int WORLD_SIZE = 32;
    /** The top of the ground: the player stands on y = GROUND + 1. */
    public static final int GROUND = 5;

    public final GameSettings gameSettings = new GameSettings();
    public final fd theWorld = new fd(WORLD_SIZE);
    public final gs thePlayer = new gs(theWorld);
    public final gs h = thePlayer;

    /**
     * Unlike the game, whose constructor takes its window and applet and loads no world, this
     * stub's constructor builds the flat world, spawns the player and loads the mods, so a test
     * can tick at once.
     */
    public Minecraft() {
        for (int x = 0; x < WORLD_SIZE; x++) {
            for (int z = 0; z < WORLD_SIZE; z++) {
                for (int y = 0; y <= GROUND; y++) {
                    theWorld.setBlockWithNotify(x, y, z, y < 3 ? Block.stone.blockID : y < GROUND ? Block.dirt.blockID : Block.grass.blockID);
                }
            }
        }
        thePlayer.setPosition(WORLD_SIZE / 2 + 0.5D, GROUND + 1, WORLD_SIZE / 2 + 0.5D);
        theWorld.spawnEntityInWorld(thePlayer);
        ModLoader.init(this);
    }

    public void runTick() {
        ModLoader.onTick(this);
        theWorld.tick();
    }

    /** Starts the game and plays a short session of the player's part, printing what changed. */
    public static void main(String[] args) {
        Minecraft game = new Minecraft();
        fd world = game.theWorld;
        gs player = game.thePlayer;
        int x = WORLD_SIZE / 2, z = WORLD_SIZE / 2;

        player.inventory.mainInventory[0] = new iz(mod_EE.philosopherStone);
        player.inventory.mainInventory[1] = new iz(Block.cobblestone, 20);
        player.inventory.mainInventory[2] = new iz(Item.redstoneDust, 2);
        player.rotationPitch = 90F;
        game.runTick();
        System.out.println("The Philosopher's Stone is used on the ground at (" + x + ", " + GROUND + ", " + z + "), looking down.");
        player.inventory.getCurrentItem().useItem(player, world, x, GROUND, z, 1);
        int placed = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (world.getBlockId(x + dx, GROUND + 1, z + dz) == Block.cobblestone.blockID) {
                    placed++;
                }
            }
        }
        System.out.println("  cobblestone placed on the ground: " + placed + "; left in the inventory: "
                + player.inventory.mainInventory[1].stackSize + "; redstone left: " + player.inventory.mainInventory[2].stackSize);

        world.setBlockWithNotify(x + 4, GROUND + 1, z, mod_EE.darkMatterFurnace.blockID);
        ISpecialInventory furnace = (ISpecialInventory) world.getBlockTileEntity(x + 4, GROUND + 1, z);
        System.out.println("A Dark Matter Furnace is placed at (" + (x + 4) + ", " + (GROUND + 1) + ", " + z + ") and fed 2 coal and 10 iron ore through its top pipe.");
        furnace.addItem(new iz(Item.coal, 2), true, Orientations.YPos);
        furnace.addItem(new iz(Block.oreIron, 10), true, Orientations.YPos);
        for (int tick = 0; tick < 100; tick++) {
            game.runTick();
        }
        int ingots = 0;
        for (ItemStack out = furnace.extractItem(true, Orientations.XPos); out != null; out = furnace.extractItem(true, Orientations.XPos)) {
            ingots++;
        }
        System.out.println("  after 100 ticks its side pipe took out " + ingots + " iron ingots");
    }
}
