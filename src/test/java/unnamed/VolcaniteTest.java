/*
 * Drives the volcanite amulet through whole game ticks. Each test starts a fresh game with the
 * amulet in held slot 0 and optional redstone in slot 5, and presses a key by holding it for one
 * runTick. It then checks blocks, slots, ItemVolcanite's static flags, and sounds printed as
 * "[sound] name" lines to the captured System.out. The tests read id 10 as lava and 9 as water.
 * The player's feet are in cell (16, 6, 16) and its eyes in (16, 7, 16).
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.src.*;
import org.junit.After;
import org.junit.Test;

public class VolcaniteTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Minecraft game;
    private fd world;
    private gs player;

    /** A fresh game, the amulet held in slot 0, redstone in slot 5, the player facing yaw/pitch. */
    private void start(int redstone, float yaw, float pitch) {
        // The flags are static, so they outlive a test; without this reset one test's toggle would
        // leak into the next.
        ItemVolcanite.walkOn = false;
        ItemVolcanite.inLava = false;
        game = new Minecraft();
        world = game.theWorld;
        player = game.thePlayer;
        player.inventory.mainInventory[0] = new iz(mod_EE.volcanite, 1);
        player.inventory.mainInventory[5] = redstone > 0 ? new iz(Item.aA, redstone) : null;
        player.rotationYaw = yaw;
        player.rotationPitch = pitch;
        // Clearing here keeps setup output out of what heard and the fizz count see.
        out.reset();
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    private void press(int key) {
        KeyBinding.setKeyBindState(key, true);
        game.runTick();
        KeyBinding.setKeyBindState(key, false);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) game.runTick();
    }

    /** Charges for that many ticks with the charge key, then stops it with the key. */
    private void charge(int held) {
        press(47);
        // charge(n) runs n + 1 ticks, counting both press ticks. The asserts show the held count
        // snapping down to a multiple of 15 when stopped, so charge(50) keeps 45 and charge(14)
        // keeps 0.
        ticks(held - 1);
        press(47);
    }

    private ItemStack amulet() { return player.inventory.mainInventory[0]; }
    private int redstone() { ItemStack s = player.inventory.mainInventory[5]; return s == null ? 0 : s.stackSize; }
    /**
     * Matching up to the line separator makes a name match only a whole sound line.
     */
    private boolean heard(String sound) { return out.toString().contains("[sound] " + sound + System.lineSeparator()); }

    @Test
    public void chargedRightClickFacingPlusXLaysALineOfLavaPaidInRedstone() {
        // Yaw 270 is the +x facing the test name gives, and 8 redstone is exactly four cells at 2
        // each, the rate the other tests also bear out.
        start(8, 270F, 0F);
        charge(45);
        assertEquals(3, mod_EE.volcanite.chargeLevel);
        // The asserted damage is 61 at level 3 and 1 at level 7, 15 lower per level, and 0 when
        // uncharged.
        assertEquals(61, amulet().itemDamage);
        press(game.gameSettings.keyBindUseItem.keyCode);
        // At level 3 the line holds level + 1 = 4 cells, x = 16 to 19, starting in the feet cell.
        for (int x = 16; x <= 19; x++) assertEquals(10, world.getBlockId(x, 6, 16));
        assertEquals(0, world.getBlockId(20, 6, 16));
        assertEquals(0, redstone());
        assertEquals(0, mod_EE.volcanite.chargeLevel);
        assertEquals(0, amulet().itemDamage);
        assertFalse(heard("break"));
    }

    @Test
    public void chargeGainsALevelEach15TicksLocksAt7AndSnapsOrDropsWhenStopped() {
        start(0, 0F, 0F);
        press(47);
        // 200 ticks would be 13 levels at 15 ticks each, so reaching only 7 shows the lock.
        ticks(200);
        assertEquals(7, mod_EE.volcanite.chargeLevel);
        assertEquals(1, amulet().itemDamage);
        press(47); // at the lock the key resets, with the break sound
        assertTrue(heard("break"));
        assertEquals(0, mod_EE.volcanite.chargeLevel);
        assertEquals(0, amulet().itemDamage);
        ticks(1);
        charge(50);
        assertEquals(3, mod_EE.volcanite.chargeLevel);
        assertEquals(45, mod_EE.volcanite.chargeHeld);
        assertEquals(61, amulet().itemDamage);
        start(0, 0F, 0F);
        charge(14);
        assertEquals(0, mod_EE.volcanite.chargeHeld);
        assertEquals(0, amulet().itemDamage);
    }

    @Test
    public void lookingDownFillsASquareAroundThePlayerAndRunningOutOfRedstoneStopsWithTheBreakSound() {
        start(8, 0F, 90F);
        world.setBlockWithNotify(15, 6, 15, Block.snow.blockID);
        world.setBlockWithNotify(15, 6, 16, Block.cobblestone.blockID);
        charge(15);
        press(game.gameSettings.keyBindUseItem.keyCode);
        assertEquals(10, world.getBlockId(15, 6, 15)); // snow is replaced
        assertEquals(4, world.getBlockId(15, 6, 16)); // stone is not, and costs nothing
        assertEquals(10, world.getBlockId(15, 6, 17));
        assertEquals(10, world.getBlockId(16, 6, 15));
        assertEquals(10, world.getBlockId(16, 6, 16));
        // Snow, (15,6,17), (16,6,15) and (16,6,16) take the 8 redstone at 2 a cell, so (16,6,17)
        // stays air and the break sound plays.
        assertEquals(0, world.getBlockId(16, 6, 17));
        assertEquals(0, redstone());
        assertTrue(heard("break"));
        assertEquals(0, mod_EE.volcanite.chargeLevel);
    }

    @Test
    public void useOnABlockPlacesFromTheClickedFace() {
        start(2, 0F, 0F);
        // Side 1 on (20, 5, 20) puts lava in the cell above; uncharged, one cell costs both
        // redstone.
        assertTrue(amulet().useItem(player, world, 20, 5, 20, 1));
        assertEquals(10, world.getBlockId(20, 6, 20));
        assertEquals(0, redstone());
        assertFalse(amulet().useItem(player, world, 22, 5, 20, 1)); // no redstone left
        assertEquals(0, world.getBlockId(22, 6, 20));
        assertTrue(heard("break"));

        start(8, 180F, 0F); // charged, facing -z, clicking a snow block: the line starts at the snow
        world.setBlockWithNotify(20, 6, 20, Block.snow.blockID);
        charge(15);
        // Though side 5 is passed, x = 21 stays air: the clicked snow cell is itself filled and
        // the level 1 line runs on to z = 19.
        assertTrue(amulet().useItem(player, world, 20, 6, 20, 5));
        assertEquals(10, world.getBlockId(20, 6, 20));
        assertEquals(10, world.getBlockId(20, 6, 19));
        assertEquals(0, world.getBlockId(21, 6, 20));
        assertEquals(4, redstone());
        assertEquals(0, mod_EE.volcanite.chargeLevel);
    }

    private int waterAround() {
        int count = 0;
        for (int x = 8; x <= 24; x++)
            for (int y = 0; y < 16; y++)
                for (int z = 8; z <= 24; z++)
                    if (world.getBlockId(x, y, z) == 9) count++;
        return count;
    }

    @Test
    public void releaseVaporizesTheWaterInACubeGrowingWithTheLevel() {
        for (int level = 0; level <= 2; level += 2) {
            start(0, 0F, 0F);
            for (int x = 8; x <= 24; x++)
                for (int y = 3; y <= 12; y++)
                    for (int z = 8; z <= 24; z++)
                        world.setBlockWithNotify(x, y, z, 9);
            if (level > 0) charge(level * 15);
            int before = waterAround();
            press(19);
            int side = 3 + 2 * level; // the eyes at (16, 7, 16) are the centre
            // Level 0 clears 3 × 3 × 3 = 27 cells and level 2 clears 7 × 7 × 7 = 343.
            assertEquals(side * side * side, before - waterAround());
            // For level 2 the corner (19, 10, 13) must be air and (20, 7, 16), one past the +x
            // face, water, pinning the cube's exact size.
            assertEquals(0, world.getBlockId(16 + 1 + level, 7 + 1 + level, 16 - 1 - level));
            assertEquals(9, world.getBlockId(16 + 2 + level, 7, 16));
            // The limit of -1 keeps trailing empty parts, so parts minus one counts fizz sounds:
            // one per release, whatever the cube's size.
            assertEquals(1, out.toString().split("random.fizz", -1).length - 1);
            assertEquals(level, mod_EE.volcanite.chargeLevel);
        }
    }

    @Test
    public void inTheHotbarItGuardsFromFireAndItsToggleWalksOnLava() {
        start(0, 0F, 0F);
        player.inventory.mainInventory[3] = amulet();
        player.inventory.mainInventory[0] = null;
        KeyBinding.setKeyBindState(34, true); // held while switching to the amulet: ignored
        game.runTick();
        // One tick with the amulet anywhere in slots 0 to 8, even unselected, is expected to set
        // player.bC.
        assertTrue(player.bC);
        player.inventory.currentItem = 3;
        game.runTick();
        KeyBinding.setKeyBindState(34, false);
        // Releasing the key that was held through the switch must not toggle walkOn.
        game.runTick();
        assertFalse(ItemVolcanite.walkOn);

        // A column from y = 3 to 8 puts both the feet and eye cells in lava.
        for (int y = 3; y <= 8; y++) world.setBlockWithNotify(16, y, 16, Block.lavaStill.blockID);
        press(34);
        assertTrue(ItemVolcanite.walkOn);
        player.aQ = -0.3D;
        game.runTick(); // fully in lava: lifted
        assertTrue(ItemVolcanite.inLava);
        assertTrue(player.aQ > 0.0D);
        player.aP = 0.2D;
        player.aR = 0.8D;
        player.bk = 3F;
        game.runTick();
        assertEquals(0.2D / 1.12D, player.aP, 1e-9);
        assertEquals(0F, player.bk, 0F);
        press(34);
        assertFalse(ItemVolcanite.walkOn);
        for (int y = 3; y <= 8; y++) world.setBlockWithNotify(16, y, 16, 0); // walked out of the lava
        player.bk = 3F;
        game.runTick();
        assertFalse(ItemVolcanite.inLava);
        assertEquals(0.2D / 1.12D, player.aP, 1e-9); // no longer steered as in lava
        assertEquals(3F, player.bk, 0F);
    }

    @Test
    public void fireImmunityLastsWhileTheAmuletIsInTheQuickBar() {
        start(0, 0F, 0F);
        player.inventory.mainInventory[20] = amulet();
        player.inventory.mainInventory[0] = null;
        game.runTick();
        assertFalse(player.bC);
        player.inventory.mainInventory[4] = player.inventory.mainInventory[20];
        player.inventory.mainInventory[20] = null;
        game.runTick();
        assertTrue(player.bC);
        player.inventory.mainInventory[20] = player.inventory.mainInventory[4];
        player.inventory.mainInventory[4] = null;
        game.runTick();
        assertFalse(player.bC);
        // A new amulet in slot 4 for one tick, then removed, must leave bC false, so the flag
        // follows the current slots rather than staying set.
        player.inventory.mainInventory[20] = null; // dropped
        player.inventory.mainInventory[4] = new iz(mod_EE.volcanite, 1);
        game.runTick();
        player.inventory.mainInventory[4] = null;
        game.runTick();
        assertFalse(player.bC);
    }

    @Test
    public void leftClickCastsLavaIntoTheLastFreeCellBeforeTheGround() {
        // Left click spawns an EntityLavaEssence after the player at index 0. Ten ticks later it
        // has placed lava at (19, 6, 16), the free cell just above the ground, and left the list.
        start(0, 270F, 30F);
        press(game.gameSettings.keyBindAttack.keyCode);
        assertTrue(world.loadedEntityList.get(1) instanceof EntityLavaEssence);
        ticks(10);
        assertEquals(10, world.getBlockId(19, 6, 16));
        assertEquals(1, world.loadedEntityList.size());
    }
}
