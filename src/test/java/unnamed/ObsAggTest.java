/*
 * Runs the obsidian aggregator's tile entity in a full game. With a lava source in slot 0 and a
 * water source in slot 1, each charge leaves eight obsidian in slot 2 after a fixed time, and
 * slots from 5 upward take the overflow. The tests cover which buckets are emptied or kept,
 * redstone and coal piped in as a lava source, timing, block metadata, pipe sides and saving.
 * Helpers place a fresh aggregator (start), set a slot and call onInventoryChanged as a player
 * edit would (hand), pipe a stack in from the top (pipe) and step the world (run).
 */
package unnamed;

import static org.junit.Assert.*;

import buildcraft.api.Orientations;
import net.minecraft.client.Minecraft;
import net.minecraft.src.*;
import org.junit.Test;

public class ObsAggTest {
    private static final int X = 10, Y = 6, Z = 10;
    private Minecraft game;
    private TileEntityObsAgg agg;

    private void start() {
        game = new Minecraft();
        game.theWorld.setBlockWithNotify(X, Y, Z, mod_EE.obsidianAggregator.blockID);
        agg = (TileEntityObsAgg) game.theWorld.getBlockTileEntity(X, Y, Z);
    }

    private void hand(int slot, Item item) {
        agg.setInventorySlotContents(slot, new iz(item));
        agg.onInventoryChanged();
    }

    private boolean pipe(Item item, int count) {
        return agg.addItem(new iz(item, count), true, Orientations.YPos);
    }

    private void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.runTick();
        }
    }

    private int count(int slot) {
        return agg.f_(slot) == null ? 0 : agg.f_(slot).a;
    }

    private Item item(int slot) {
        return agg.f_(slot) == null ? null : agg.f_(slot).a();
    }

    @Test
    public void iceAndALavaBucketMakeEightObsidianThatASidePipeTakesOut() {
        start();
        // Ice is accepted from the bottom pipe; one piece is used for water, leaving 1 of 2 after
        // the first tick.
        assertTrue(agg.addItem(new iz(Block.ice, 2), true, Orientations.YNeg));
        hand(0, Item.bucketLava);
        run(1);
        // Metadata 1 marks a charge in progress and goes back to 0 once the obsidian appears; the
        // lava bucket comes back empty.
        assertEquals(1, game.theWorld.getBlockMetadata(X, Y, Z));
        assertSame(Item.bucketEmpty, item(0));
        assertEquals(1, count(1));
        // 1 + 14398 + 1 = 14400 ticks for a charge made with a lava bucket.
        run(14398);
        assertNull(item(2));
        run(1);
        assertEquals(8, count(2));
        assertEquals(0, game.theWorld.getBlockMetadata(X, Y, Z));
        // The top pipe gets nothing; each side call hands out one obsidian until all eight are
        // gone.
        assertNull(agg.extractItem(true, Orientations.YPos));
        for (int i = 0; i < 8; i++) {
            ItemStack out = agg.extractItem(true, Orientations.XPos);
            assertEquals(Block.obsidian.blockID, out.itemID);
            assertEquals(1, ((iz) out).a);
        }
        assertNull(agg.extractItem(true, Orientations.ZNeg));
    }

    @Test
    public void waterBucketIsHandedBackEvertideKeptAndNoWaterMakesNothing() {
        start();
        hand(1, Item.bucketWater);
        run(1000); // water is kept while there is no lava
        // The water bucket comes back empty and its 14400 ticks of water are stored in waterTime.
        assertSame(Item.bucketEmpty, item(1));
        assertEquals(14400, agg.waterTime);
        hand(0, Item.bucketLava);
        run(14400);
        assertEquals(8, count(2));

        start();
        hand(0, Item.bucketLava);
        // Lava alone makes nothing, and the lava bucket is not emptied.
        run(20000);
        assertNull(item(2));
        assertSame(Item.bucketLava, item(0));
        hand(1, mod_EE.evertide);
        run(14400);
        // The evertide stays in its slot instead of being emptied.
        assertSame(mod_EE.evertide, item(1));
        assertEquals(8, count(2));
    }

    @Test
    public void aBucketWithRedstoneAndCoalOrTheVolcaniteWithTwoRedstoneGiveACharge() {
        start();
        hand(1, mod_EE.evertide);
        assertFalse(pipe(Item.redstoneDust, 1)); // no lava item yet
        hand(0, Item.bucketEmpty);
        // An empty bucket in slot 0 lets redstone and coal in; one tick uses both, sets hasLava
        // and leaves the bucket empty, and 1 + 14399 ticks then finish a charge.
        assertTrue(pipe(Item.redstoneDust, 1));
        assertTrue(pipe(Item.coal, 1));
        run(1);
        assertNull(item(3));
        assertNull(item(4));
        assertSame(Item.bucketEmpty, item(0));
        assertTrue(agg.hasLava);
        run(14399);
        assertEquals(8, count(2));

        start();
        hand(1, mod_EE.evertide);
        hand(0, mod_EE.volcanite);
        // With the volcanite, coal is refused and two redstone are needed; the charge then takes
        // 12960 ticks and the volcanite stays.
        assertFalse(pipe(Item.coal, 1));
        assertTrue(pipe(Item.redstoneDust, 1));
        run(5);
        assertFalse(agg.hasLava); // one redstone is not enough
        assertTrue(pipe(Item.redstoneDust, 1));
        run(12960);
        assertEquals(8, count(2));
        assertSame(mod_EE.volcanite, item(0));
        assertNull(item(3));
    }

    @Test
    public void outputOverflowsIntoSlotFiveStaysOutOfTheCatalystSlotsAndGoesToAChest() {
        start();
        hand(1, mod_EE.evertide);
        hand(0, mod_EE.volcanite);
        assertTrue(pipe(Item.redstoneDust, 64));
        // Eight 12960-tick charges give 64 obsidian: 8 stay in slot 2 and 56 overflow into slot 5.
        run(12960 * 8);
        assertEquals(56, count(5));
        assertEquals(8, count(2));
        hand(0, mod_EE.volcanite); // the player touches the window
        assertNull(item(4));
        int out = 0;
        // All 64 leave through a side, one per call.
        while (agg.extractItem(true, Orientations.XNeg) != null) {
            out++;
        }
        assertEquals(64, out);

        start();
        // With a chest on top, the eight obsidian go into it and slot 2 stays empty.
        game.theWorld.setBlockWithNotify(X, Y + 1, Z, Block.chest.blockID);
        hand(1, mod_EE.evertide);
        hand(0, Item.bucketLava);
        run(14400);
        assertNull(item(2));
        ItemStack chest = ((TileEntityChest) game.theWorld.getBlockTileEntity(X, Y + 1, Z)).getStackInSlot(0);
        assertEquals(Block.obsidian.blockID, chest.itemID);
        assertEquals(8, chest.stackSize);
    }

    @Test
    public void aChargeWaitsUntilSlotTwoHasRoomForAllEight() {
        start();
        for (int i = 5; i <= 12; i++) {
            agg.a(i, new iz(Block.obsidian, 64));
        }
        agg.a(2, new iz(Block.obsidian, 60));
        hand(1, mod_EE.evertide);
        hand(0, Item.bucketLava);
        run(20000);
        // Slot 2 is still at 60 after 20000 ticks: no charge starts while its eight obsidian
        // cannot all fit.
        assertEquals(60, count(2));
        for (int i = 0; i < 4; i++) {
            agg.extractItem(true, Orientations.XPos);
        }
        // Four taken out leave 56, and 56 + 8 = 64 lets the charge finish.
        run(14400);
        assertEquals(64, count(2));
    }

    @Test
    public void saveAndLoadKeepSlotsAndTimes() {
        start();
        pipe(Item.itemsList[Block.ice.blockID], 3);
        hand(0, Item.bucketLava);
        run(500);
        NBTTagCompound tag = new NBTTagCompound();
        agg.writeToNBT(tag);
        // The reloaded entity keeps two of the three ice, the empty bucket and the water time.
        agg = (TileEntityObsAgg) TileEntity.createAndLoadEntity(tag);
        assertEquals(2, count(1));
        assertSame(Item.bucketEmpty, item(0));
        assertEquals(28301, agg.waterTime);
        // It must be put back into the world to keep ticking; 500 + 13899 + 1 = 14400 shows the
        // charge's progress survived the save.
        game.theWorld.setBlockTileEntity(X, Y, Z, agg);
        run(13899);
        assertNull(item(2));
        run(1);
        assertEquals(8, count(2));
    }
}
