/*
 * Runs TileEntityAggregator in a live game world. Each test places one with place(), feeds it the
 * way a pipe would through addItem with an Orientations face, and advances time with run or
 * runTick. It then reads slots or pulls with extractItem. The tests pin down which inputs are
 * accepted and from which faces, how many ticks each input needs under open sky, walled in, or in
 * creative, where finished output goes, and that NBT save and load keep slots and
 * aggregatorSunTime.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import buildcraft.api.Orientations;
import net.minecraft.client.Minecraft;
import net.minecraft.src.Block;
import net.minecraft.src.Item;
import net.minecraft.src.ItemStack;
import net.minecraft.src.NBTTagCompound;
import net.minecraft.src.TileEntity;
import net.minecraft.src.TileEntityChest;
import net.minecraft.src.iz;
import org.junit.Test;

public class AggregatorTest {
    /**
     * Replaced on each place() call. run, wallIn and every world read act on whichever game was
     * made last.
     */
    private Minecraft game;

    /** A fresh game with an Aggregator on the grass at (10, 6, 10): open sky on five faces, 75 of 90. */
    private TileEntityAggregator place() {
        // A new game for each placement means nothing carries over between the recipes looped
        // through in eachInputHasItsResultAndFactor.
        game = new Minecraft();
        game.theWorld.setBlockWithNotify(10, 6, 10, mod_EE.aggregator.blockID);
        // The tile entity is read back from the world rather than built here, so the test holds
        // the object that the world's ticks update.
        return (TileEntityAggregator) game.theWorld.getBlockTileEntity(10, 6, 10);
    }

    private void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.runTick();
        }
    }

    private void wallIn() {
        // The five faces are +x, -x, above, +z and -z. Below is already grass, so stone on these
        // five closes every face the doc comment counts as open sky.
        int[][] sides = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {0, 0, -1}};
        for (int[] d : sides) {
            game.theWorld.setBlockWithNotify(10 + d[0], 6 + d[1], 10 + d[2], Block.stone.blockID);
        }
    }

    @Test
    public void redstoneFedByPipeUnderOpenSkyBecomesGlowstoneDustPulledOneAtATime() {
        TileEntityAggregator agg = place();
        iz redstone = new iz(Item.redstoneDust, 3);
        // With true, the whole stack is taken, and the caller's stack drops to 0.
        assertTrue(agg.addItem(redstone, true, Orientations.YPos));
        assertEquals(0, redstone.stackSize);
        // 1200 sun-time at 75/90 * 2 a tick: 720 ticks a piece.
        run(719);
        // At one tick short of 720 the output slot is still empty. The next tick yields the first
        // piece.
        assertNull(agg.getStackInSlot(2));
        run(1);
        assertEquals(1, agg.getStackInSlot(2).stackSize);
        // 1440 more ticks are two more 720-tick pieces, which uses up all three redstone.
        run(1440);
        // Top and bottom pulls give nothing. Output leaves only by the sides, one item a pull.
        assertNull(agg.extractItem(true, Orientations.YPos));
        assertNull(agg.extractItem(true, Orientations.YNeg));
        for (int i = 0; i < 3; i++) {
            ItemStack out = agg.extractItem(true, Orientations.XNeg);
            assertEquals(Item.lightStoneDust.itemID, out.itemID);
            assertEquals(1, out.stackSize);
        }
        assertNull(agg.extractItem(true, Orientations.ZPos));
        assertNull(agg.getStackInSlot(0));
    }

    @Test
    public void pipesOnlyPutTheSevenInputsInFromTopOrBottom() {
        TileEntityAggregator agg = place();
        // Coal and sand are not among the seven inputs, so they are refused even from the top and
        // bottom.
        assertFalse(agg.addItem(new iz(Item.coal, 3), true, Orientations.YPos));
        assertFalse(agg.addItem(new iz(Block.sand, 3), true, Orientations.YNeg));
        // Redstone is an accepted input but is refused from a side face.
        assertFalse(agg.addItem(new iz(Item.redstoneDust, 3), true, Orientations.XPos));
        // false is a dry run. It answers true, yet the loop below finds every slot still empty.
        assertTrue(agg.addItem(new iz(Item.redstoneDust, 3), false, Orientations.YNeg));
        for (int slot = 0; slot < agg.getSizeInventory(); slot++) {
            assertNull(agg.getStackInSlot(slot));
        }
        // After 60, only 4 more fit to reach 64. addItem still answers true and leaves 6 in the
        // caller's stack, so a partial take counts as success.
        assertTrue(agg.addItem(new iz(Item.redstoneDust, 60), true, Orientations.YNeg));
        iz more = new iz(Item.redstoneDust, 10);
        assertTrue(agg.addItem(more, true, Orientations.YNeg));
        assertEquals(64, agg.getStackInSlot(0).stackSize);
        assertEquals(6, more.stackSize);
    }

    @Test
    public void eachInputHasItsResultAndFactor() {
        // Each row is input, expected result, and ticks until the first result appears with five
        // open faces. Redstone's 720 is the rate traced in the first test.
        Object[][] recipes = {{Item.redstoneDust, Item.lightStoneDust, 720}, {Item.lightStoneDust, Block.glowStone, 2160},
                {Block.dirt, Block.glowStone, 3001}, {Block.stone, Block.glowStone, 2880}, {Block.cobblestone, Block.glowStone, 2880},
                {Block.netherrack, Block.glowStone, 2520}, {Block.soulSand, Block.glowStone, 1920}};
        for (Object[] r : recipes) {
            TileEntityAggregator agg = place();
            iz in = r[0] instanceof Item ? new iz((Item) r[0], 2) : new iz((Block) r[0], 2);
            assertTrue(agg.addItem(in, true, Orientations.YPos));
            int ticks = 0;
            // The 5000-tick cap ends the loop if nothing is ever produced, so the tick assertion
            // fails instead of hanging.
            while (agg.getStackInSlot(2) == null && ticks < 5000) {
                game.runTick();
                ticks++;
            }
            int id = r[1] instanceof Item ? ((Item) r[1]).itemID : ((Block) r[1]).blockID;
            assertEquals(in.itemID + " ticks", r[2], ticks);
            assertEquals(id, agg.getStackInSlot(2).itemID);
            // Two go in, so exactly one input must remain after the first result.
            assertEquals(1, agg.getStackInSlot(0).stackSize);
        }
    }

    @Test
    public void enclosedItGathersNothingUnlessTheWorldIsCreative() {
        TileEntityAggregator agg = place();
        wallIn();
        agg.addItem(new iz(Item.redstoneDust, 3), true, Orientations.YPos);
        // 3000 ticks is over four redstone pieces under open sky. Walled in, the sun-time stays
        // exactly 0 and all three redstone remain.
        run(3000);
        assertEquals(0F, agg.aggregatorSunTime, 0F);
        assertNull(agg.getStackInSlot(2));
        assertEquals(3, agg.getStackInSlot(0).stackSize);

        agg = place();
        wallIn();
        // Creative is switched on after walling and before feeding. The same enclosed block then
        // makes its first piece on tick 901.
        game.theWorld.settings.creative = true;
        agg.addItem(new iz(Item.redstoneDust, 3), true, Orientations.YPos);
        run(900);
        assertNull(agg.getStackInSlot(2));
        run(1);
        assertEquals(1, agg.getStackInSlot(2).stackSize);
    }

    @Test
    public void outputGoesToAnAdjacentChestOrSpillsIntoSlotsSixToNine() {
        game = new Minecraft();
        // With a chest below, the two results from 1440 ticks both land in chest slot 0, and the
        // aggregator's output slot ends empty.
        game.theWorld.setBlockWithNotify(10, 5, 10, Block.chest.blockID);
        game.theWorld.setBlockWithNotify(10, 6, 10, mod_EE.aggregator.blockID);
        TileEntityAggregator agg = (TileEntityAggregator) game.theWorld.getBlockTileEntity(10, 6, 10);
        agg.addItem(new iz(Item.redstoneDust, 2), true, Orientations.YPos);
        run(1440);
        assertNull(agg.getStackInSlot(2));
        assertEquals(2, ((TileEntityChest) game.theWorld.getBlockTileEntity(10, 5, 10)).getStackInSlot(0).stackSize);

        game = new Minecraft();
        // An Alchemical Chest on the +x side also receives output. One soul sand at 1920 ticks
        // gives glowstone there within 2500.
        game.theWorld.setBlockWithNotify(11, 6, 10, mod_EE.alchemicalChest.blockID);
        game.theWorld.setBlockWithNotify(10, 6, 10, mod_EE.aggregator.blockID);
        agg = (TileEntityAggregator) game.theWorld.getBlockTileEntity(10, 6, 10);
        agg.addItem(new iz(Block.soulSand, 1), true, Orientations.YPos);
        run(2500);
        assertEquals(Block.glowStone.blockID, ((TileEntityAlchest) game.theWorld.getBlockTileEntity(11, 6, 10)).getStackInSlot(0).itemID);

        // A different result moves slot 2 aside; a full slot 2 moves to the first free overflow slot.
        agg = place();
        agg.addItem(new iz(Block.soulSand, 1), true, Orientations.YPos);
        agg.addItem(new iz(Item.redstoneDust, 64), true, Orientations.YPos);
        // The sum is 1920 for the soul sand, plus 64 redstone at 720 each, plus 10 spare.
        // Glowstone goes aside to slot 6, the full 64 of dust to slot 7, and slot 2 ends empty.
        run(1920 + 64 * 720 + 10);
        assertNull(agg.getStackInSlot(2));
        assertEquals(Block.glowStone.blockID, agg.getStackInSlot(6).itemID);
        assertEquals(64, agg.getStackInSlot(7).stackSize);
        int pulled = 0;
        while (agg.extractItem(true, Orientations.ZNeg) != null) {
            pulled++;
        }
        // 65 single pulls are 1 glowstone plus 64 dust, so overflow slots are pulled from the side
        // like slot 2.
        assertEquals(65, pulled);
    }

    @Test
    public void saveAndLoadKeepSlotsAndSunTime() {
        TileEntityAggregator agg = place();
        agg.addItem(new iz(Block.netherrack, 5), true, Orientations.YPos);
        agg.addItem(new iz(Item.redstoneDust, 7), true, Orientations.YPos);
        // 3000 ticks covers one netherrack's 2520 with time to spare. Slot 0 falls from 5 to 4,
        // and some sun-time remains.
        run(3000);
        NBTTagCompound tag = new NBTTagCompound();
        agg.writeToNBT(tag);
        // createAndLoadEntity builds a new tile entity from the tag alone, so these comparisons
        // check only what writeToNBT stored.
        TileEntityAggregator loaded = (TileEntityAggregator) TileEntity.createAndLoadEntity(tag);
        assertEquals(agg.aggregatorSunTime, loaded.aggregatorSunTime, 0F);
        assertTrue(loaded.aggregatorSunTime > 0);
        for (int slot = 0; slot < agg.getSizeInventory(); slot++) {
            ItemStack a = agg.getStackInSlot(slot), b = loaded.getStackInSlot(slot);
            assertEquals(a == null, b == null);
            if (a != null) {
                assertEquals(a.itemID, b.itemID);
                assertEquals(a.stackSize, b.stackSize);
            }
        }
        assertEquals(4, loaded.getStackInSlot(0).stackSize);
    }
}
