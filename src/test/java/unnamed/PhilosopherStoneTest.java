/*
 * Runs the stone in a full game and checks what it does. Using it on a block builds a floor or
 * wall from the inventory's dominant block, and the charge key raises a level every 15 ticks and
 * widens the area. One key toggles between create and extend mode, another resets the dominant
 * block, and a left click casts an essence that turns blocks into cobblestone. Tests start a fresh
 * game with start and feed input through KeyBinding, useItem and runTick. They then check world
 * blocks, stack sizes, the item's public fields and the printed "[sound]" and "[status]" lines.
 * Key 47 charges, 34 toggles the mode and 19 resets the dominant block.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.src.*;
import org.junit.After;
import org.junit.Test;

public class PhilosopherStoneTest {
    private static final int COB = Block.cobblestone.blockID;
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Minecraft game;
    private gs player;
    private fd world;

    /** A fresh game, the stone held in slot 0, the stacks in slots 1, 2, ...; looking down. */
    private ItemPhilosopherStone start(iz... stacks) {
        game = new Minecraft();
        player = game.thePlayer;
        world = game.theWorld;
        player.inventory.mainInventory[0] = new iz(mod_EE.philosopherStone);
        for (int i = 0; i < stacks.length; i++) player.inventory.mainInventory[i + 1] = stacks[i];
        player.rotationPitch = 90F;
        game.runTick();
        System.setOut(new PrintStream(out));
        return (ItemPhilosopherStone) mod_EE.philosopherStone;
    }

    @After
    public void restore() { System.setOut(stdout); }

    private void press(int key) { hold(key, true); game.runTick(); hold(key, false); }

    private void hold(int key, boolean down) { KeyBinding.setKeyBindState(key, down); }

    private void set(int x, int y, int z, Block block) { world.setBlockWithNotify(x, y, z, block.blockID); }

    private void ticks(int n) { for (int i = 0; i < n; i++) game.runTick(); }

    /**
     * One press, ticks - 1 ticks and the stopping press make ticks + 1 ticks of charging, so
     * charge(15) runs 16 ticks and lands on level 1.
     */
    private void charge(int ticks) { press(47); ticks(ticks - 1); press(47); }

    /**
     * In these tests side 1 is the clicked block's top face.
     */
    private boolean use(int x, int y, int z, int side) { return player.inventory.getCurrentItem().useItem(player, world, x, y, z, side); }

    /**
     * Scans x and z from 0 to 31 and y from 0 to 19, which holds every area these tests build.
     */
    private int count(int id) {
        int n = 0;
        for (int x = 0; x < 32; x++) for (int y = 0; y < 20; y++) for (int z = 0; z < 32; z++) n += world.getBlockId(x, y, z) == id ? 1 : 0;
        return n;
    }

    private int size(int slot) { return player.inventory.mainInventory[slot].stackSize; }

    @Test
    public void usedOnTheGroundLookingDownItBuildsA3x3FloorOfTheMostNumerousBlock() {
        start(new iz(Block.cobblestone, 20), new iz(Block.dirt, 5));
        // Cobblestone, 20 against 5 dirt, fills the nine cells one above the clicked block,
        // leaving 20 - 9 = 11.
        assertTrue(use(16, 5, 16, 1));
        for (int x = 15; x <= 17; x++) for (int z = 15; z <= 17; z++) assertEquals(COB, world.getBlockId(x, 6, z));
        assertEquals(9, count(COB));
        assertEquals(11, size(1));
        assertEquals(5, size(2));
        assertTrue(out.toString().contains("[sound] wall"));
    }

    @Test
    public void chargeKeyRaisesALevelEvery15TicksLocksAt4AndDischarges() {
        ItemPhilosopherStone stone = start();
        ItemStack held = player.inventory.mainInventory[0];
        press(47);
        // 60 after one tick of charging, then one less per tick, that is 61 minus the ticks
        // charged.
        assertEquals(60, held.getItemDamage());
        ticks(21);
        assertEquals(1, stone.chargeLevel);
        press(47); // stopped at 23 ticks: snaps back to level 1
        // 23 ticks snap back to the 15-tick mark, shown as 61 - 15 = 46.
        assertEquals(15, stone.chargeHeld);
        assertEquals(46, held.getItemDamage());
        ticks(1);
        press(47);
        // Resuming from 15, 1 + 44 more ticks reach 60 ticks, which is level 4, where chargeMax
        // locks the charge.
        ticks(44);
        assertEquals(4, stone.chargeLevel);
        assertTrue(stone.chargeMax);
        ticks(5);
        assertEquals(1, held.getItemDamage());
        // At the locked top a charge press discharges with the break sound.
        press(47);
        assertTrue(out.toString().contains("[sound] break"));
        assertEquals(0, stone.chargeLevel);
        assertEquals(0, held.getItemDamage());
        ticks(1);
        charge(10); // stopped below level 1: all cleared
        assertEquals(0, stone.chargeHeld);
        assertEquals(0, held.getItemDamage());
    }

    @Test
    public void aChargedCastScalesTheAreaAndPaysOneRedstonePer32Cells() {
        start(new iz(Block.cobblestone, 20), new iz(Block.dirt, 5), new iz(Item.redstoneDust, 2));
        charge(15);
        assertTrue(use(16, 5, 16, 1)); // 5x5 area, only 20 cobblestone
        assertEquals(20, count(COB));
        // The partial fill reaches (14, 6, 18) but not (18, 6, 14), so cells are filled in a fixed
        // order until the stack runs out.
        assertEquals(COB, world.getBlockId(14, 6, 18));
        assertEquals(0, world.getBlockId(18, 6, 14));
        // 25 cells need one redstone, taking 2 down to 1, and the dirt is not touched.
        assertEquals(1, size(3));
        assertEquals(5, size(2));

        start(new iz(Block.cobblestone, 20));
        charge(15);
        assertTrue(use(16, 5, 16, 1));
        // Without redstone a charged cast places nothing, though use still returns true.
        assertEquals(0, count(COB));
        assertEquals(20, size(1));

        start(new iz(Block.cobblestone, 64), new iz(Item.redstoneDust, 1));
        charge(30); // level 2: 7x7, but one redstone pays for 32
        use(16, 5, 16, 1);
        // 49 cells, but one redstone covers only 32, so exactly 32 are placed and 64 - 32 = 32
        // remain.
        assertEquals(32, count(COB));
        assertEquals(32, size(1));
    }

    @Test
    public void theDominantBlockSticksUntilReleasedTiesGoToTheLowerSlotAndOresNeverCount() {
        start(new iz(Block.cobblestone, 20), new iz(Block.dirt, 5));
        use(16, 5, 16, 1);
        player.inventory.mainInventory[3] = new iz(Block.dirt, 40);
        // Forty dirt now outnumber the 11 cobblestone left, yet once the cooldown is over the
        // second floor is cobblestone again: 9 + 9 = 18.
        ticks(15);
        use(8, 5, 8, 1);
        assertEquals(18, count(COB));
        // Key 19 clears the stored choice, so the next floor is dirt.
        press(19);
        assertTrue(out.toString().contains("[status] Dominant block reset"));
        ticks(15);
        use(24, 5, 24, 1);
        assertEquals(Block.dirt.blockID, world.getBlockId(24, 6, 24));

        start(new iz(Block.dirt, 9), new iz(Block.cobblestone, 9));
        // With nine of each the tie goes to slot 1, the dirt, and the cobblestone in slot 2 is
        // untouched.
        use(16, 5, 16, 1);
        assertEquals(Block.dirt.blockID, world.getBlockId(16, 6, 16));
        assertEquals(9, size(2));

        start(new iz(Block.oreIron, 20), new iz(Block.oreDiamond, 5));
        // Ores are never chosen, so nothing is built and no ore is spent, though use returns true.
        assertTrue(use(16, 5, 16, 1));
        assertEquals(0, world.getBlockId(16, 6, 16));
        assertEquals(20, size(1));
    }

    @Test
    public void itFillsOnlyReplaceableCellsRefusesContainersAndNonSolidBlocksAndCoolsDown() {
        start(new iz(Block.cobblestone, 64));
        set(15, 6, 15, Block.waterStill);
        set(16, 6, 15, Block.lavaMoving);
        set(17, 6, 15, Block.tallGrass);
        set(15, 6, 16, Block.sapling);
        set(16, 6, 16, Block.glass);
        set(20, 6, 20, Block.chest);
        // Clicking a chest or a non-solid block such as tall grass is refused and spends nothing.
        assertFalse(use(20, 6, 20, 1));
        assertFalse(use(17, 6, 15, 1));
        assertEquals(64, size(1));
        // Water, lava, tall grass and the four empty cells are filled.
        assertTrue(use(16, 5, 16, 1));
        assertEquals(7, count(COB)); // not the sapling nor the glass
        ticks(14);
        assertFalse(use(8, 5, 8, 1)); // cooldown: 15 ticks
        // The fifteenth tick ends the cooldown.
        game.runTick();
        set(8, 6, 8, Block.snow);
        assertTrue(use(8, 6, 8, 1)); // snow: the floor fills the snow's own cell
        assertEquals(COB, world.getBlockId(8, 6, 8));
        assertEquals(0, world.getBlockId(8, 7, 8));
    }

    @Test
    public void toggleKeySwitchesToExtendModeAndTheFaceAndAimShapeTheWall() {
        start(new iz(Block.cobblestone, 64));
        player.rotationPitch = 0F; // facing +z
        set(16, 6, 16, Block.stone);
        assertTrue(use(16, 6, 16, 2)); // create: a 3x3 wall in front of the -z face, ground skipped
        assertEquals(6, count(COB));
        assertEquals(COB, world.getBlockId(15, 7, 15));
        // The toggle prints the new mode as a status line.
        press(34);
        assertTrue(out.toString().contains("[status] Extend mode"));
        // Waits out the cooldown before the next use.
        ticks(15);
        set(8, 6, 8, Block.stone);
        use(8, 6, 8, 1); // extend: from the clicked block's own cell up two, 3 wide
        assertEquals(COB, world.getBlockId(7, 6, 8));
        assertEquals(COB, world.getBlockId(9, 8, 8));
        assertEquals(0, world.getBlockId(8, 9, 8));
        // Extend mode covers 3 by 3 = 9 cells but adds only 8 cobblestone, as the clicked stone
        // keeps its own cell.
        assertEquals(6 + 8, count(COB));
        press(34);
        assertTrue(out.toString().contains("[status] Create mode"));
    }

    @Test
    public void aHeldKeyOrClickActsOnceUntilReleased() {
        ItemPhilosopherStone stone = start();
        player.rotationPitch = 0F;
        // Each of the three inputs is held for four ticks yet acts once: one status line, extend
        // mode on, charging started and one essence spawned.
        int attack = game.gameSettings.keyBindAttack.keyCode;
        for (int key : new int[] {34, 47, attack}) {
            hold(key, true);
            ticks(4);
            hold(key, false);
        }
        assertEquals(1, out.toString().split("\\[status\\]", -1).length - 1);
        assertTrue(stone.extendMode);
        assertTrue(stone.itemCharging);
        assertEquals(2, world.loadedEntityList.size()); // the player and one essence
    }

    @Test
    public void leftClickCastsAnEssenceThatTransmutesACubeSizedByTheCharge() {
        start();
        // At level 1 the essence turns a 3x3 patch of the stone plane at z = 20, from x 15 to 17
        // and y 6 to 8, into cobblestone.
        charge(15);
        player.rotationPitch = 0F;
        for (int x = 12; x <= 20; x++) for (int y = 6; y <= 10; y++) set(x, y, 20, Block.stone);
        press(game.gameSettings.keyBindAttack.keyCode);
        // The transmute sound comes on the press tick; the blocks are checked ten ticks later.
        assertTrue(out.toString().contains("[sound] transmute"));
        ticks(10);
        assertEquals(9, count(COB));
        for (int x = 15; x <= 17; x++) for (int y = 6; y <= 8; y++) assertEquals(COB, world.getBlockId(x, y, 20));
    }

    @Test
    public void aKeyAlreadyHeldWhenSwitchingToTheStoneIsIgnoredOnce() {
        ItemPhilosopherStone stone = start();
        // Key 34 goes down while slot 1 is selected and stays down across the switch to the stone,
        // so that hold must not toggle the mode.
        player.inventory.currentItem = 1;
        hold(34, true);
        game.runTick();
        player.inventory.currentItem = 0;
        game.runTick();
        assertFalse(stone.extendMode);
        hold(34, false);
        game.runTick();
        // After one tick with the key up, a new press toggles as normal.
        press(34);
        assertTrue(stone.extendMode);
    }
}
