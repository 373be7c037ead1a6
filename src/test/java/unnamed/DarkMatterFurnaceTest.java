/*
 * Runs TileEntityDarkMatterFurnace in a live game. place() sets the block and returns its tile
 * entity, and addItem feeds it from an Orientations face as a pipe would. The tests check which
 * faces and items are accepted or pulled, and that block metadata tracks burning, so summing it
 * over ticks counts burning time. They also check that smelted output, with its bonus, spreads
 * into overflow and moves to an adjacent chest or Alchemical Chest, and that NBT save and load
 * keep slots and timers.
 */
package unnamed;

import static org.junit.Assert.*;

import buildcraft.api.Orientations;
import net.minecraft.client.Minecraft;
import net.minecraft.src.*;
import org.junit.Test;

public class DarkMatterFurnaceTest {
    /**
     * Each test sets game before place(), which only uses the current world. That lets the last
     * chest test place a second furnace in the same world.
     */
    private Minecraft game;

    private TileEntityDarkMatterFurnace place(int x, int y, int z) {
        game.theWorld.setBlockWithNotify(x, y, z, mod_EE.darkMatterFurnace.blockID);
        return (TileEntityDarkMatterFurnace) game.theWorld.getBlockTileEntity(x, y, z);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            game.runTick();
        }
    }

    @Test
    public void coalAndIronOreThroughTheTopPipeComeOutOfTheSideAsIngots() {
        game = new Minecraft();
        TileEntityDarkMatterFurnace furnace = place(10, 6, 10);
        assertTrue(furnace.addItem(new iz(Item.coal, 2), true, Orientations.YPos));
        // Fuel and ore both enter from the top, and the furnace sorts them itself.
        assertTrue(furnace.addItem(new iz(Block.oreIron, 10), true, Orientations.YPos));
        ticks(1);
        // Metadata is 1 one tick after feeding. By tick 101 it is 0 again, which matches coal's
        // 100 burning ticks in the fuel table below.
        assertEquals(1, game.theWorld.getBlockMetadata(10, 6, 10));
        ticks(100);
        assertEquals(0, game.theWorld.getBlockMetadata(10, 6, 10));
        // The top gives nothing. Ingots come out of a side face.
        assertNull(furnace.extractItem(true, Orientations.YPos));
        int ingots = 0;
        for (ItemStack out; (out = furnace.extractItem(true, Orientations.XPos)) != null; ingots++) {
            assertEquals(Item.ingotIron.itemID, out.itemID);
            assertEquals(1, ((iz) out).a);
        }
        // Ten ore must give between ten and twenty ingots, so the bonus is bounded rather than
        // fixed.
        assertTrue("10 smelted plus bonus: " + ingots, ingots >= 10 && ingots <= 20);
        assertEquals(1, furnace.f_(0).a);
        assertNull(furnace.f_(1));
    }

    @Test
    public void pipesSendSmeltablesToInputAndFuelToSlot0AndRefuseTheRest() {
        game = new Minecraft();
        TileEntityDarkMatterFurnace furnace = place(10, 6, 10);
        // Ore from a side face is refused. Dirt from the top is refused because it neither smelts
        // nor burns.
        assertFalse(furnace.addItem(new iz(Block.oreIron, 5), true, Orientations.XPos));
        assertFalse(furnace.addItem(new iz(Block.dirt, 5), true, Orientations.YPos));
        iz probe = new iz(Block.oreIron, 5);
        // false is a dry run. It answers true while the probe stays at 5 and nothing is stored.
        assertTrue(furnace.addItem(probe, false, Orientations.YPos));
        assertEquals(5, probe.a);
        assertNull(furnace.f_(1));
        assertTrue(furnace.addItem(new iz(Block.wood, 5), true, Orientations.YNeg));
        assertEquals(Block.wood.blockID, furnace.f_(1).itemID);
        assertTrue(furnace.addItem(new iz(Item.stick, 5), true, Orientations.YPos));
        // Two lots of 5 sticks combine to 10, after which coal is refused because another fuel
        // already occupies that place.
        assertTrue(furnace.addItem(new iz(Item.stick, 5), true, Orientations.YPos));
        assertEquals(10, furnace.f_(0).a);
        assertFalse(furnace.addItem(new iz(Item.coal, 1), true, Orientations.YPos));
        // Eight full stacks of sand are taken and a ninth single sand is refused, so room for
        // smeltables ends there.
        for (int i = 0; i < 8; i++) {
            assertTrue(furnace.addItem(new iz(Block.sand, 64), true, Orientations.YPos));
        }
        assertFalse(furnace.addItem(new iz(Block.sand, 1), true, Orientations.YPos));
    }

    @Test
    public void eachFuelBurnsItsValueOverSixteenTicks() {
        Object[] fuels = {Item.stick, Block.sapling, Block.chest, Item.coal, Item.bucketLava, Item.redstoneDust};
        // These are burning ticks per single fuel, with plenty of cobblestone to smelt. They are
        // usual fuel values over 16, rounded down: stick 100/16 to 6, chest 300/16 to 18, coal
        // 1600/16 = 100, lava 20000/16 = 1250. Redstone is no fuel.
        int[] burning = {6, 6, 18, 100, 1250, 0};
        for (int i = 0; i < fuels.length; i++) {
            game = new Minecraft();
            TileEntityDarkMatterFurnace furnace = place(10, 6, 10);
            furnace.setInventorySlotContents(0, fuels[i] instanceof Item ? new iz((Item) fuels[i], 1) : new iz((uu) fuels[i], 1));
            furnace.onInventoryChanged();
            furnace.addItem(new iz(Block.cobblestone, 64), true, Orientations.YPos);
            furnace.addItem(new iz(Block.cobblestone, 64), true, Orientations.YPos);
            int ticks = 0;
            for (int t = 0; t < 1300; t++) {
                game.runTick();
                // Metadata is 1 while burning and 0 otherwise, so the sum counts the burning
                // ticks.
                ticks += game.theWorld.getBlockMetadata(10, 6, 10);
            }
            assertEquals("fuel " + i, burning[i], ticks);
        }
    }

    @Test
    public void outputOverflowsWithBonusAndFullStacksGoToAChestKeepingTheirDamage() {
        game = new Minecraft();
        TileEntityDarkMatterFurnace furnace = place(10, 6, 10);
        furnace.addItem(new iz(Item.bucketLava, 1), true, Orientations.YPos);
        furnace.addItem(new iz(Block.wood, 64), true, Orientations.YPos);
        furnace.addItem(new iz(Block.wood, 64), true, Orientations.YPos);
        // One lava bucket smelts all 128 wood within 700 ticks, and the empty bucket stays behind.
        ticks(700);
        assertEquals(Item.bucketEmpty.itemID, furnace.f_(0).itemID);
        assertNull(furnace.f_(1));
        int charcoal = 0;
        // Indices 10 to 18 gather the charcoal. The total must exceed the 128 smelted and stay
        // within double.
        for (int i = 10; i <= 18; i++) {
            if (furnace.f_(i) != null) {
                assertEquals(1, furnace.f_(i).c);
                charcoal += furnace.f_(i).a;
            }
        }
        assertTrue("128 smelted plus bonus: " + charcoal, charcoal > 128 && charcoal <= 256);
        assertEquals(64, furnace.f_(11).a);
        assertEquals(1, ((iz) furnace.extractItem(true, Orientations.ZNeg)).c);

        // A chest placed above takes a full stack within one tick and keeps damage 1, so the
        // charcoal stays charcoal.
        game.theWorld.setBlockWithNotify(10, 7, 10, Block.chest.blockID);
        TileEntityChest chest = (TileEntityChest) game.theWorld.getBlockTileEntity(10, 7, 10);
        ticks(1);
        assertNull(furnace.f_(11));
        assertEquals(64, chest.getStackInSlot(0).stackSize);
        assertEquals(Item.coal.itemID, chest.getStackInSlot(0).itemID);
        assertEquals(1, chest.getStackInSlot(0).itemDamage);

        // A second furnace beside an Alchemical Chest sends a full 64 iron ingots into its slot 0
        // within 400 ticks.
        TileEntityDarkMatterFurnace second = place(20, 6, 20);
        game.theWorld.setBlockWithNotify(21, 6, 20, mod_EE.alchemicalChest.blockID);
        IInventory alchest = (IInventory) game.theWorld.getBlockTileEntity(21, 6, 20);
        second.addItem(new iz(Item.bucketLava, 1), true, Orientations.YPos);
        second.addItem(new iz(Block.oreIron, 64), true, Orientations.YPos);
        ticks(400);
        assertEquals(Item.ingotIron.itemID, alchest.getStackInSlot(0).itemID);
        assertEquals(64, alchest.getStackInSlot(0).stackSize);
    }

    @Test
    public void anotherItemInSlot10WithFullOverflowKeepsTheOreUntilAChestMakesRoom() {
        game = new Minecraft();
        TileEntityDarkMatterFurnace furnace = place(10, 6, 10);
        for (int i = 11; i <= 18; i++) {
            furnace.a(i, new iz(Block.stone, 64));
        }
        // Full stone from 11 to 18, and stone also at 10, leave no place for gold ingots, a
        // different item.
        furnace.a(10, new iz(Block.stone, 5));
        furnace.addItem(new iz(Item.coal, 1), true, Orientations.YPos);
        furnace.addItem(new iz(Block.oreGold, 5), true, Orientations.YPos);
        // With nowhere for output to go, the 5 ore wait unsmelted and the stone at 10 is
        // untouched.
        ticks(50);
        assertEquals(5, furnace.f_(10).a);
        assertEquals(5, furnace.f_(1).a);
        // A chest above lets the stone move on, so the ore smelts and gold appears at 10.
        game.theWorld.setBlockWithNotify(10, 7, 10, Block.chest.blockID);
        ticks(50);
        assertNull(furnace.f_(1));
        assertEquals(Item.ingotGold.itemID, furnace.f_(10).itemID);
        assertEquals(5, furnace.f_(11).a);
    }

    @Test
    public void saveAndLoadKeepSlotsAndTimes() {
        game = new Minecraft();
        TileEntityDarkMatterFurnace furnace = place(10, 6, 10);
        furnace.addItem(new iz(Item.coal, 3), true, Orientations.YPos);
        furnace.addItem(new iz(Block.oreIron, 20), true, Orientations.YPos);
        furnace.addItem(new iz(Block.wood, 5), true, Orientations.YPos);
        // After 53 ticks with coal, ore and wood loaded, both timers are mid-way, so their save is
        // tested.
        ticks(53);
        NBTTagCompound tag = new NBTTagCompound();
        furnace.writeToNBT(tag);
        TileEntityDarkMatterFurnace loaded = (TileEntityDarkMatterFurnace) TileEntity.createAndLoadEntity(tag);
        for (int i = 0; i < 19; i++) {
            iz was = furnace.f_(i), is = loaded.f_(i);
            assertEquals("slot " + i, was == null, is == null);
            if (was != null) {
                assertEquals(was.itemID, is.itemID);
                assertEquals(was.a, is.a);
                assertEquals(was.c, is.c);
            }
        }
        // Expected timers at tick 53: 48 of the current coal's 100 burn ticks remain, and cook
        // time is at 3.
        assertEquals(48, loaded.furnaceBurnTime);
        assertEquals(3, loaded.furnaceCookTime);
        assertEquals(100, loaded.currentItemBurnTime);
        // The burn gauge scaled to 14 must match, so it depends only on saved fields.
        assertEquals(furnace.getBurnTimeRemainingScaled(14), loaded.getBurnTimeRemainingScaled(14));
    }
}
