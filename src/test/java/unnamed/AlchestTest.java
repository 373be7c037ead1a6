/*
 * Exercises TileEntityAlchest in a live game. chest() places a fresh block and returns its tile
 * entity. fill() sets slots from 0 and calls onInventoryChanged after each, and ticks() advances
 * the world. The tests check what each special item inside does per tick: the repair charm,
 * eternal density condensing, the attraction ring, and the interdiction torch with its block
 * metadata. They also cover save and load, dropped overflow, and when flint condenses. slot()
 * renders a slot as id x size so several slots compare in one string.
 */
package unnamed;

import static org.junit.Assert.*;

import net.minecraft.client.Minecraft;
import net.minecraft.src.*;
import org.junit.Test;

public class AlchestTest {
    /**
     * chest() replaces both game and world, so spawns and ticks after it act on the newest world.
     */
    private Minecraft game;
    private fd world;

    /** A fresh game with the Alchemical Chest placed at (10, 6, 10). */
    private TileEntityAlchest chest() {
        game = new Minecraft();
        world = game.theWorld;
        world.setBlockWithNotify(10, 6, 10, mod_EE.alchemicalChest.blockID);
        return (TileEntityAlchest) world.getBlockTileEntity(10, 6, 10);
    }

    /** The player's hand puts the stacks into the chest's window from slot 0. */
    private TileEntityAlchest fill(TileEntityAlchest chest, ItemStack... stacks) {
        for (int slot = 0; slot < stacks.length; slot++) {
            chest.setInventorySlotContents(slot, stacks[slot]);
            // Calling onInventoryChanged after each slot lets the chest react at once. For
            // example, metadata is already 1 right after a torch is filled in, before any tick.
            chest.onInventoryChanged();
        }
        return chest;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            game.runTick();
        }
    }

    private String slot(TileEntityAlchest chest, int slot) {
        ItemStack s = chest.getStackInSlot(slot);
        // An empty slot reads as "-", so empty and filled slots join into one comparable string.
        return s == null ? "-" : s.itemID + "x" + s.stackSize;
    }

    private <T extends Entity> T spawn(T entity, double x, double y, double z) {
        // The position is set before spawning, so the entity is at its place when the world first
        // holds it.
        entity.setPosition(x, y, z);
        world.spawnEntityInWorld(entity);
        return entity;
    }

    @Test
    public void theRepairCharmMendsListedToolsOnePointEveryTwentyTicksWhileItIsInside() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.repairCharm, 1), new iz(Item.pickaxeIron, 1, 50),
                new iz(Item.pickaxeIron, 1, 0), new iz(Item.stick, 1, 5));
        // 20 ticks leave the damage at 50. The 21st mends one point and 20 more mend another, so
        // repairs come every 20 ticks.
        ticks(20);
        assertEquals(50, chest.getStackInSlot(1).getItemDamage());
        ticks(1);
        assertEquals(49, chest.getStackInSlot(1).getItemDamage());
        ticks(20);
        assertEquals(48, chest.getStackInSlot(1).getItemDamage());
        // The undamaged pickaxe stays at 0 and the damaged stick stays at 5, so only listed tools
        // are mended.
        assertEquals(0, chest.getStackInSlot(2).getItemDamage());
        assertEquals(5, chest.getStackInSlot(3).getItemDamage());
        // With the charm taken out, 40 more ticks leave the damage at 48.
        chest.decrStackSize(0, 1);
        ticks(40);
        assertEquals(48, chest.getStackInSlot(1).getItemDamage());
    }

    @Test
    public void aChestWithNoneOfTheItemsLeavesEverythingAlone() {
        TileEntityAlchest chest = fill(chest(), new iz(Item.pickaxeIron, 1, 50), new iz(Block.dirt, 40));
        // The coal and the mob sit two blocks out along +x, well within the ring's six-block reach
        // shown later. That neither moves nor dies shows no item here acts.
        EntityItem dropped = spawn(new EntityItem(world, 0, 0, 0, new iz(Item.coal, 1)), 12, 6.5, 10.5);
        EntityLiving mob = spawn(new EntityLiving(world), 12.5, 6, 10.5);
        ticks(60);
        assertEquals(50, chest.getStackInSlot(0).getItemDamage());
        assertEquals("3x40", slot(chest, 1));
        assertFalse(dropped.isDead);
        assertEquals(12.5, mob.posX, 0);
        // Metadata 0 means the block shows no interdiction.
        assertEquals(0, world.getBlockMetadata(10, 6, 10));
    }

    @Test
    public void theDensityChargeComesFromItsDamageAndCondensesAcrossSeveralStacks() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.eternalDensity, 1, 0), new iz(Block.dirt, 40));
        game.runTick();
        // charge 0: 32 dirt make 8 redstone ore, 8 dirt make 2 cobblestone; the ore stays
        assertEquals("4x2 73x8", slot(chest, 1) + " " + slot(chest, 2));
        ticks(5);
        assertEquals("73x8", slot(chest, 2));

        // Damage 0 and damage 31 condense differently, so the charge is read from the density
        // item's damage.
        chest = fill(chest(), new iz(mod_EE.eternalDensity, 1, 31), new iz(Block.dirt, 40));
        game.runTick();
        // charge 1 goes on to turn the 8 redstone ore into 2 iron ore
        assertEquals("4x2 15x2", slot(chest, 1) + " " + slot(chest, 2));

        // The last dirt stack is used up entirely, so its slot ends empty rather than holding
        // zero.
        chest = fill(chest(), new iz(mod_EE.eternalDensity, 1, 0), new iz(Block.dirt, 20), new iz(Block.dirt, 20), new iz(Block.dirt, 10));
        game.runTick();
        // 32 from 20 + 12, 16 from 8 + 8, then 8 and 4 can't be paid from 2 and take nothing, 2 can
        assertEquals("73x8 4x4 82x1 -", slot(chest, 1) + " " + slot(chest, 2) + " " + slot(chest, 3) + " " + slot(chest, 4));
    }

    @Test
    public void theAttractionRingPullsItemsWithinSixBlocksAndTakesThemIn() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.attractionRing, 1), new iz(Item.coal, 10));
        // This is about 1.5 blocks from the chest along x, close enough to be taken on the first
        // tick.
        EntityItem near = spawn(new EntityItem(world, 0, 0, 0, new iz(Item.coal, 5, 1)), 12, 6.5, 10.5);
        // At 15.5, five blocks out, the first tick only gives it negative x motion toward the
        // chest. Within 15 more ticks it is taken and merges with the coal, 10 + 2 = 12.
        EntityItem far = spawn(new EntityItem(world, 0, 0, 0, new iz(Item.coal, 2)), 15.5, 6.5, 10.5);
        // At 2.5, eight blocks out on the other side, it is beyond six and neither moves nor is
        // taken.
        EntityItem out = spawn(new EntityItem(world, 0, 0, 0, new iz(Item.stick, 1)), 2.5, 6.5, 10.5);
        game.runTick();
        assertTrue(near.isDead);
        // charcoal (coal of damage 1) keeps its own slot beside the coal
        assertEquals("263x10 263x5", slot(chest, 1) + " " + slot(chest, 2));
        assertEquals(1, chest.getStackInSlot(2).getItemDamage());
        assertTrue(far.motionX < 0);
        ticks(15);
        assertTrue(far.isDead);
        assertEquals("263x12", slot(chest, 1));
        assertEquals(2.5, out.posX, 0);
        assertFalse(out.isDead);
    }

    @Test
    public void theInterdictionTorchPushesCreaturesArrowsAndFireballsAwayButNotPlayers() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.interdictionTorch, 1));
        assertEquals(1, world.getBlockMetadata(10, 6, 10));
        // Creatures on opposite diagonals check that each is pushed straight away from the chest.
        // The one at +x,+z goes further out in both, and the one at -x,-z the other way.
        EntityLiving mob = spawn(new EntityLiving(world), 12.5, 6, 10.5);
        EntityLiving behind = spawn(new EntityLiving(world), 8, 6, 8);
        EntityArrow arrow = spawn(new EntityArrow(world), 10.5, 7, 12);
        EntityFireball fireball = spawn(new EntityFireball(world), 9, 8, 10.5);
        // The player stands inside the same range, yet the expected motionX stays 0.
        game.thePlayer.setPosition(11.5, 6, 11.5);
        ticks(3);
        assertTrue(mob.posX > 12.5 && mob.posZ > 10.5);
        assertTrue(behind.posX < 8 && behind.posZ < 8);
        assertTrue(arrow.posZ > 12);
        assertTrue(fireball.posX < 9);
        assertEquals(0, game.thePlayer.motionX, 0);
        // Clearing slot 0, with no tick and no onInventoryChanged, already returns metadata to 0.
        chest.setInventorySlotContents(0, null);
        assertEquals(0, world.getBlockMetadata(10, 6, 10));
    }

    @Test
    public void saveAndLoadKeepSlotsAndModesAndTheLoadedStateReachesTheBlock() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.interdictionTorch, 1), new iz(mod_EE.eternalDensity, 1, 16),
                new iz(mod_EE.repairCharm, 1));
        // Slot 103 is set directly, far past the three items, to show high slots persist too.
        chest.setInventorySlotContents(103, new iz(Block.obsidian, 20));
        NBTTagCompound tag = new NBTTagCompound();
        chest.writeToNBT(tag);

        game = new Minecraft();
        world = game.theWorld;
        world.setBlockWithNotify(10, 6, 10, mod_EE.alchemicalChest.blockID);
        TileEntityAlchest loaded = (TileEntityAlchest) TileEntity.createAndLoadEntity(tag);
        // The loaded entity replaces the fresh block's own. Metadata stays 0 until the first tick,
        // so loaded state reaches the block only when the chest updates.
        world.setBlockTileEntity(10, 6, 10, loaded);
        assertEquals(0, world.getBlockMetadata(10, 6, 10));
        game.runTick();
        assertEquals(1, world.getBlockMetadata(10, 6, 10));
        // charge 2 (damage 16) turns 16 obsidian into 2 lapis ore
        assertEquals("49x4", slot(loaded, 103));
        assertEquals("21x2", slot(loaded, 3));
        NBTTagCompound again = new NBTTagCompound();
        loaded.writeToNBT(again);
        // Mode flags are saved by name. With these three items inside, voidOn stays false.
        assertTrue(again.getBoolean("repairOn") && again.getBoolean("condenseOn") && again.getBoolean("interdictionOn"));
        assertFalse(again.getBoolean("voidOn"));
    }

    @Test
    public void outputThatDoesNotFitIsDroppedAtTheChestWhateverTheLastSlotHolds() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.eternalDensity, 1, 0));
        // Slots 1 to 101 full of stone leave no empty slot for anything condensing produces.
        for (int s = 1; s < 102; s++) {
            chest.setInventorySlotContents(s, new iz(Block.stone, 64));
        }
        chest.setInventorySlotContents(102, new iz(Block.dirt, 3));
        chest.setInventorySlotContents(103, new iz(Block.blockClay, 64));
        game.runTick();
        // the clay from 2 dirt meets the full clay stack, the 16 cobblestone from 32 clay meet clay
        assertEquals("82x32", slot(chest, 103));
        String dropped = "";
        for (Entity e : world.loadedEntityList) {
            // Drops are matched by exact posX and posZ of 10, the chest block's own coordinates,
            // so only items spawned at the chest count.
            if (e instanceof EntityItem && e.posX == 10 && e.posZ == 10) {
                dropped += ((EntityItem) e).item.itemID + "x" + ((EntityItem) e).item.stackSize + " ";
            }
        }
        assertEquals("82x1 4x16 ", dropped);
    }

    @Test
    public void flintCondensesWhileTheChestItselfHoldsNinetySix() {
        TileEntityAlchest chest = fill(chest(), new iz(mod_EE.eternalDensity, 1, 0), new iz(Item.flint, 64), new iz(Item.flint, 36));
        ticks(2);
        // 32 of the 100 make 24 cobblestone, then 68 is too few; the player holds none
        assertEquals("318x32 318x36 4x24", slot(chest, 1) + " " + slot(chest, 2) + " " + slot(chest, 3));

        // Here the chest holds 95 flint and the player 96 more in hotbar slots 0 and 1. Nothing
        // condenses, so only the chest's own flint counts toward the threshold.
        chest = fill(chest(), new iz(mod_EE.eternalDensity, 1, 0), new iz(Item.flint, 64), new iz(Item.flint, 31));
        game.thePlayer.inventory.mainInventory[0] = new iz(Item.flint, 64);
        game.thePlayer.inventory.mainInventory[1] = new iz(Item.flint, 32);
        game.runTick();
        assertEquals("318x64 318x31 -", slot(chest, 1) + " " + slot(chest, 2) + " " + slot(chest, 3));
    }
}
