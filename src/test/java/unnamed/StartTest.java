/*
 * Boots a new game, checks that ModLoader's first mod is mod_EE, then sets five machine blocks
 * into the world and checks the exact tile entity class at each cell.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.src.Block;
import net.minecraft.src.ModLoader;
import net.minecraft.src.TileEntity;
import org.junit.Test;

public class StartTest {
    @Test
    public void theGameLoadsTheModAndEachMachineBlockPlacesItsTileEntity() {
        Minecraft game = new Minecraft();
        assertTrue(ModLoader.getLoadedMods().get(0) instanceof mod_EE);
        Block[] blocks = {mod_EE.alchemicalChest, mod_EE.darkMatterFurnace, mod_EE.aggregator, mod_EE.obsidianAggregator, mod_EE.darkMatterLocus};
        Class<?>[] machines = {TileEntityAlchest.class, TileEntityDarkMatterFurnace.class, TileEntityAggregator.class, TileEntityObsAgg.class, TileEntityLocus.class};
        for (int i = 0; i < blocks.length; i++) {
            // Blocks go at x = 1, 3, 5, 7, 9 on y = 6, one above the ground top at y = 5, and
            // index i pairs each block with its class.
            game.theWorld.setBlockWithNotify(2 * i + 1, 6, 1, blocks[i].blockID);
            TileEntity placed = game.theWorld.getBlockTileEntity(2 * i + 1, 6, 1);
            assertSame(machines[i], placed.getClass());
        }
    }
}
