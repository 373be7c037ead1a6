/*
 * Runs a whole game tick by tick to check the lens. It covers how the charge key builds charge and
 * snaps it back to a level, and how a shot at the stone wall breaks a square whose size follows
 * the level. It also covers what each shot takes from the stack in slot 1, and how input that was
 * already down gets skipped. Every test builds its game with start and steers it through
 * KeyBinding and runTick. It then judges the result from world blocks, inventory stacks, the lens
 * item's public fields and the "[sound] ..." lines printed to standard output.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.client.Minecraft;
import net.minecraft.src.Block;
import net.minecraft.src.Item;
import net.minecraft.src.KeyBinding;
import net.minecraft.src.fd;
import net.minecraft.src.gs;
import net.minecraft.src.iz;
import org.junit.After;
import org.junit.Test;

public class HyperkineticLensTest {
    /**
     * Key codes fed to KeyBinding.setKeyBindState: CHARGE starts charging on one press and stops
     * it on the next, RELEASE fires, and USE is the input the right-click test sends.
     */
    private static final int CHARGE = 47, RELEASE = 19, USE = -99;
    private final PrintStream stdout = System.out;
    /**
     * Holds everything the test prints, once start has redirected System.out here; the assertions
     * search its text for sound markers.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Minecraft game;
    private fd world;
    private gs player;

    /** A fresh game: the lens held in slot 0, that much glowstone dust in slot 1, facing a stone wall at z = 20. */
    private void start(int dust) {
        game = new Minecraft();
        world = game.theWorld;
        player = game.thePlayer;
        player.inventory.mainInventory[0] = new iz(mod_EE.hyperkineticLens, 1);
        player.inventory.mainInventory[1] = new iz(Item.aR, dust);
        for (int x = 10; x <= 22; x++) {
            for (int y = 6; y <= 12; y++) {
                world.setBlockWithNotify(x, y, 20, Block.stone.blockID);
            }
        }
        game.runTick(); // clears the static skip flags a former test may have left
        // Emptied on every start, so a test that calls start twice does not see sounds printed by
        // its first game.
        out.reset();
        System.setOut(new PrintStream(out));
    }

    /**
     * JUnit runs this after each test, failed or not, so the redirected output never outlives the
     * test that set it up.
     */
    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            game.runTick();
        }
    }

    /**
     * Keeps the key down for exactly one tick and then lets it go; longer charging is built as
     * press, tick(n), press.
     */
    private void press(int key) {
        KeyBinding.setKeyBindState(key, true);
        tick(1);
        KeyBinding.setKeyBindState(key, false);
    }

    /**
     * The charging test expects 60 after the first tick of charging, one less per further tick, 1
     * at the top level and 0 once the charge is gone.
     */
    private int lensDamage() {
        return ((iz) player.inventory.mainInventory[0]).c;
    }

    private int dust() {
        return player.inventory.mainInventory[1] == null ? 0 : player.inventory.mainInventory[1].stackSize;
    }

    /** How many cells of the wall's square of half-width r around (16, 7, 20) are air. */
    private int cleared(int r) {
        int air = 0;
        for (int a = -r; a <= r; a++) {
            for (int b = -r; b <= r; b++) {
                air += world.getBlockId(16 + a, 7 + b, 20) == 0 ? 1 : 0;
            }
        }
        return air;
    }

    @Test
    public void aLevelTwoShotPaysFourDustAndClearsAFiveSquareOrNothingWithoutThem() {
        start(4);
        // One press, 41 ticks and the stopping press make 43 ticks of charging, which snap down to
        // level 2, the level reached at 40 ticks.
        press(CHARGE);
        tick(41);
        press(CHARGE);
        press(RELEASE);
        tick(10);
        assertTrue(out.toString().contains("[sound] wall"));
        assertEquals(25, cleared(2));
        // The 7x7 count equals the 5x5 count, so no block outside the five-square broke; the
        // level-2 shot used all four dust.
        assertEquals(25, cleared(3));
        assertEquals(0, dust());

        // With three dust the level-2 shot cannot be paid: nothing breaks and no dust is taken.
        start(3);
        press(CHARGE);
        tick(41);
        press(CHARGE);
        press(RELEASE);
        tick(10);
        assertEquals(0, cleared(3));
        assertEquals(3, dust());
    }

    @Test
    public void levelZeroCostsOneDustAndClearsOneBlock() {
        start(2);
        // An uncharged shot takes one dust and breaks a single cell of the seven-square.
        press(RELEASE);
        tick(10);
        assertEquals(1, cleared(3));
        assertEquals(1, dust());
    }

    @Test
    public void chargingShowsOnTheBarSnapsToALevelLocksAtThreeAndTheKeyThenResets() {
        start(7);
        press(CHARGE);
        // After one tick of charging the value is 60, so it reads 61 minus the ticks charged.
        assertEquals(60, lensDamage());
        tick(44);
        press(CHARGE); // off at 46 ticks: back to level 2
        tick(1);
        // Stopping after 46 ticks snaps back to the 40-tick mark of level 2, shown as 61 - 40 =
        // 21.
        assertEquals(21, lensDamage());
        press(CHARGE);
        assertEquals(20, lensDamage()); // resumes from 40
        tick(25);
        assertEquals(1, lensDamage()); // level 3, locked
        // At level 3 charging ends by itself, so the flag is false without a second press.
        assertFalse(((ItemHyperkineticLens) mod_EE.hyperkineticLens).itemCharging);
        // A charge press at level 3 discharges: the break sound plays and both the shown value and
        // chargeLevel drop to 0.
        press(CHARGE);
        assertTrue(out.toString().contains("[sound] break"));
        assertEquals(0, lensDamage());
        assertEquals(0, ((ItemHyperkineticLens) mod_EE.hyperkineticLens).chargeLevel);
    }

    @Test
    public void aFullChargeShotClearsASevenSquareAndSpendsTheCharge() {
        start(7);
        // One press plus 59 ticks reach the 60 ticks of level 3, and the lock stops charging
        // without a second press.
        press(CHARGE);
        tick(59);
        assertEquals(1, lensDamage());
        press(RELEASE);
        tick(10);
        // The level-3 shot clears all 49 cells and costs six of the seven dust.
        assertEquals(49, cleared(3));
        assertEquals(1, dust());
        assertEquals(0, lensDamage());
        assertEquals(0, ((ItemHyperkineticLens) mod_EE.hyperkineticLens).chargeLevel);
        // Firing spends the charge without the break sound, which comes only from discharging by
        // key.
        assertFalse(out.toString().contains("[sound] break"));
        world.setBlockWithNotify(16, 7, 21, Block.stone.blockID);
        press(RELEASE); // uncharged again: one dust, one block
        tick(10);
        assertEquals(0, dust());
        assertEquals(0, world.getBlockId(16, 7, 21));
    }

    @Test
    public void aRightClickFiresOnTheNextTickUnlessTheLensIsUsedOnABlockFirst() {
        start(2);
        // The press tick only queues the shot; the wall sound comes one tick later.
        press(USE);
        assertFalse(out.toString().contains("[sound] wall"));
        tick(1);
        assertTrue(out.toString().contains("[sound] wall"));
        tick(10);
        assertEquals(1, cleared(0));

        start(2);
        press(USE);
        // Using the lens on a block before the queued shot goes off returns false and cancels the
        // shot: no sound, no broken block, and both dust are kept.
        assertFalse(player.inventory.getCurrentItem().useItem(player, world, 16, 5, 16, 1));
        tick(10);
        assertFalse(out.toString().contains("[sound] wall"));
        assertEquals(0, cleared(0));
        assertEquals(2, dust());
    }

    @Test
    public void aKeyHeldBeforeTheLensIsSelectedIsSkippedOnce() {
        start(2);
        player.inventory.mainInventory[2] = new iz(Item.stick, 1);
        player.inventory.currentItem = 2;
        // The key goes down while the stick is held and is still down when slot 0 becomes current,
        // so that press must be skipped.
        KeyBinding.setKeyBindState(RELEASE, true);
        tick(1);
        player.inventory.currentItem = 0;
        tick(1);
        assertFalse(out.toString().contains("[sound] wall"));
        // Once the game has seen the key up, the next press fires normally.
        KeyBinding.setKeyBindState(RELEASE, false);
        tick(1);
        press(RELEASE);
        assertTrue(out.toString().contains("[sound] wall"));
    }
}
