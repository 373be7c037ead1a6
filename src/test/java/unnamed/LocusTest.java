/*
 * Runs the locus block's tile entity in a full game. It burns fuel kept in slots from 1 upward to
 * copy the target in slot 0, placing the copies in slot 10 or handing them to an adjacent
 * inventory. Tests place a fresh locus with locus(), feed it through addItem and extractItem with
 * an Orientations side, and advance runTick. They then read the slots and the public fields
 * createFactor, locusBurnTime, locusCookTime and currentItemBurnTime. The checked numbers fit
 * together: a fuel item is worth 10240, the burn time drops by half the target's factor per tick,
 * and a copy takes 20 ticks per point of factor, so a diamond with factor 45 takes 900 ticks.
 */
package unnamed;

import static org.junit.Assert.*;

import buildcraft.api.Orientations;
import net.minecraft.client.Minecraft;
import net.minecraft.src.*;
import org.junit.Test;

public class LocusTest {
    private Minecraft game;

    /** A fresh game with a locus placed at (10, 6, 10), its target put in slot 0 by the player's hand. */
    private TileEntityLocus locus(Object target) {
        game = new Minecraft();
        game.theWorld.setBlockWithNotify(10, 6, 10, mod_EE.darkMatterLocus.blockID);
        TileEntityLocus locus = (TileEntityLocus) game.theWorld.getBlockTileEntity(10, 6, 10);
        if (target != null) {
            // A Block target is wrapped as a block stack and anything else is cast to Item, so any
            // other type throws ClassCastException.
            locus.setInventorySlotContents(0, target instanceof Block ? new iz((Block) target, 1) : new iz((Item) target, 1));
            // Mirrors a player's edit; the fuel-in-output check shows this call is also what moves
            // fuel out of slot 10.
            locus.onInventoryChanged();
        }
        return locus;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            game.runTick();
        }
    }

    @Test
    public void aDiamondAndTwoFuelMakeOneDiamondTakenOutThroughASidePipe() {
        TileEntityLocus locus = locus(Item.diamond);
        // Fuel enters from the top; with a diamond target two items are enough for one copy.
        assertTrue(locus.addItem(new iz(mod_EE.mobiusFuel, 2), true, Orientations.YPos));
        // 899 ticks is one short of 45 * 20 = 900.
        ticks(899);
        assertNull(locus.extractItem(true, Orientations.XPos));
        ticks(1);
        ItemStack made = locus.extractItem(true, Orientations.XPos);
        assertEquals(Item.diamond.itemID, made.itemID);
        assertEquals(1, made.stackSize);
        // Two items give 2 * 10240 = 20480 of burn time, used at 45 / 2 = 22.5 per tick, which is
        // too short for a second 900-tick copy.
        ticks(2000);
        assertNull("two fuel items last 910 ticks", locus.extractItem(true, Orientations.XPos));
        assertNull(locus.getStackInSlot(1));
    }

    @Test
    public void pipesTakeOnlyFuelFromTopOrBottomAndHandOutOneItemAtATimeFromASide() {
        TileEntityLocus locus = locus(null);
        iz coal = new iz(Item.coal, 5);
        // Coal is refused even from the top, and fuel is refused from a side; with doAdd false a
        // fitting stack is accepted but no slot changes.
        assertFalse(locus.addItem(coal, true, Orientations.YPos));
        assertFalse(locus.addItem(new iz(mod_EE.mobiusFuel, 3), true, Orientations.XPos));
        assertTrue(locus.addItem(new iz(mod_EE.mobiusFuel, 3), false, Orientations.YNeg));
        for (int i = 1; i <= 10; i++) {
            assertNull(locus.getStackInSlot(i));
        }
        ItemStack fuel = new ItemStack(mod_EE.mobiusFuel, 60);
        assertTrue(locus.addItem(fuel, true, Orientations.YNeg));
        // The accepted items are taken out of the stack that was passed in.
        assertEquals(0, fuel.stackSize);
        // 60 + 10 does not fit in one stack, so the 10 go whole into slot 2; 4 more top up slot 1.
        locus.addItem(new ItemStack(mod_EE.mobiusFuel, 10), true, Orientations.YPos);
        locus.addItem(new ItemStack(mod_EE.mobiusFuel, 4), true, Orientations.YPos);
        assertEquals(64, locus.getStackInSlot(1).stackSize);
        assertEquals(10, locus.getStackInSlot(2).stackSize);
        // Fuel the player's hand puts in the output slot is moved into the fuel slots.
        locus.setInventorySlotContents(10, new iz(mod_EE.mobiusFuel, 60));
        locus.onInventoryChanged();
        // Of the 60 in the output slot, 54 fill slot 2 from 10 to 64 and the remaining 6 start
        // slot 3.
        assertEquals(64, locus.getStackInSlot(2).stackSize);
        assertEquals(6, locus.getStackInSlot(3).stackSize);
        assertNull(locus.getStackInSlot(10));

        locus.setInventorySlotContents(10, new iz(Item.diamond, 2));
        // Output leaves only through the sides, one item per call; with false the item is reported
        // but the slot still holds both.
        assertNull(locus.extractItem(true, Orientations.YPos));
        assertNull(locus.extractItem(true, Orientations.YNeg));
        assertEquals(1, locus.extractItem(false, Orientations.ZNeg).stackSize);
        assertEquals(2, locus.getStackInSlot(10).stackSize);
        assertEquals(1, locus.extractItem(true, Orientations.XNeg).stackSize);
        // Orientations.Unknown counts as a side here.
        assertEquals(1, locus.extractItem(true, Orientations.Unknown).stackSize);
        assertNull(locus.getStackInSlot(10));
        assertNull(locus.extractItem(true, Orientations.ZPos));
    }

    @Test
    public void eachTargetSetsItsFactorAndNoTargetOrAnUnknownOneMakesNothing() {
        new Minecraft(); // loads mod_EE's items, which keep their ids in every later game
        Object[] targets = {Item.diamond, Block.blockDiamond, mod_EE.darkMatter, mod_EE.darkMatterBlock, Item.coal, null};
        // Factors for the first four targets in order; coal and the null target have none.
        int[] factors = {45, 135, 270, 540};
        for (int i = 0; i < targets.length; i++) {
            TileEntityLocus locus = locus(targets[i]);
            locus.addItem(new iz(mod_EE.mobiusFuel, 2), true, Orientations.YPos);
            ticks(2);
            if (i < factors.length) {
                assertEquals(factors[i], locus.createFactor);
                // Two ticks leave one fuel item in slot 1 and a burn time of 10240 minus half the
                // factor, for example 10240 - 22.5 for a diamond.
                assertEquals(10240 - factors[i] / 2F, locus.locusBurnTime, 0F);
                assertEquals(1, locus.getStackInSlot(1).stackSize);
            } else {
                // An unusable or missing target burns nothing, even after 1000 more ticks.
                ticks(1000);
                assertEquals(0F, locus.locusBurnTime, 0F);
                assertEquals(2, locus.getStackInSlot(1).stackSize);
                assertNull(locus.getStackInSlot(10));
            }
        }
        TileEntityLocus locus = locus(Block.blockDiamond);
        locus.addItem(new iz(mod_EE.mobiusFuel, 64), true, Orientations.YPos);
        // A block of diamond, with factor 135, takes 135 * 20 = 2700 ticks.
        ticks(2699);
        assertNull(locus.getStackInSlot(10));
        ticks(1);
        assertEquals(Block.blockDiamond.blockID, locus.getStackInSlot(10).itemID);
    }

    @Test
    public void outputGoesToAnAdjacentChestAndAFullOutputWaitsForOne() {
        TileEntityLocus locus = locus(Item.diamond);
        game.theWorld.setBlockWithNotify(11, 6, 10, Block.chest.blockID);
        locus.addItem(new iz(mod_EE.mobiusFuel, 2), true, Orientations.YPos);
        // With a chest at x + 1 the finished diamond goes straight into it and slot 10 stays
        // empty.
        ticks(900);
        assertNull(locus.getStackInSlot(10));
        IInventory chest = (IInventory) game.theWorld.getBlockTileEntity(11, 6, 10);
        assertEquals(Item.diamond.itemID, chest.getStackInSlot(0).itemID);

        locus = locus(Item.diamond);
        locus.setInventorySlotContents(10, new iz(Item.diamond, 64));
        locus.addItem(new iz(mod_EE.mobiusFuel, 5), true, Orientations.YPos);
        // With slot 10 full at 64 nothing burns and all five fuel items stay.
        ticks(50);
        assertEquals(0F, locus.locusBurnTime, 0F);
        assertEquals(5, locus.getStackInSlot(1).stackSize);
        // An alchemical chest placed below takes the whole 64 in one tick, and burning restarts at
        // once, using one fuel item.
        game.theWorld.setBlockWithNotify(10, 5, 10, mod_EE.alchemicalChest.blockID);
        ticks(1);
        IInventory alchest = (IInventory) game.theWorld.getBlockTileEntity(10, 5, 10);
        assertEquals(64, alchest.getStackInSlot(0).stackSize);
        assertNull(locus.getStackInSlot(10));
        assertEquals(4, locus.getStackInSlot(1).stackSize);
    }

    @Test
    public void saveAndLoadKeepTheSlotsAndTheTimes() {
        TileEntityLocus locus = locus(Item.diamond);
        locus.addItem(new iz(mod_EE.mobiusFuel, 5), true, Orientations.YPos);
        ticks(1000);
        locus.setInventorySlotContents(4, new iz(mod_EE.mobiusFuel, 7));
        NBTTagCompound tag = new NBTTagCompound();
        locus.writeToNBT(tag);
        TileEntityLocus loaded = (TileEntityLocus) TileEntity.createAndLoadEntity(tag);
        for (int i = 0; i < 11; i++) {
            ItemStack was = locus.getStackInSlot(i), is = loaded.getStackInSlot(i);
            assertEquals(was == null, is == null);
            if (was != null) {
                assertEquals(was.itemID, is.itemID);
                assertEquals(was.stackSize, is.stackSize);
            }
        }
        // 1000 ticks with a diamond make one 900-tick copy plus 100 ticks toward the next.
        assertEquals(100, loaded.locusCookTime);
        // The loaded burn time equals the original cut to a whole number, so its fraction is not
        // kept.
        assertEquals((int) locus.locusBurnTime, loaded.locusBurnTime, 0F);
        assertEquals(45, loaded.createFactor);
        // The burn value of one fuel item.
        assertEquals(10240, loaded.currentItemBurnTime);
    }
}
