package net.minecraft.src;

/**
 * Stand-in: the game's short name for Block. Every block of the game is made here, under both
 * names, so that either class may be the first one touched.
 */
public class uu {
    public static final Block[] m = new Block[256];
    public static final boolean[] isBlockContainer = new boolean[256];

    /**
     * Glass is of rock material here, where the game gives it a glass material of its own.
     */
    public static final Block stone = new Block(1, Material.rock), grass = new Block(2, Material.ground),
            dirt = new Block(3, Material.ground), cobblestone = new Block(4, Material.rock),
            sapling = new Block(6, Material.plants), waterMoving = new Block(8, Material.water),
            waterStill = new Block(9, Material.water), lavaMoving = new Block(10, Material.lava),
            lavaStill = new Block(11, Material.lava), sand = new Block(12, Material.sand),
            gravel = new Block(13, Material.sand), oreGold = new Block(14, Material.rock),
            oreIron = new Block(15, Material.rock), oreCoal = new Block(16, Material.rock),
            wood = new Block(17, Material.wood), glass = new Block(20, Material.rock),
            oreLapis = new Block(21, Material.rock), sandStone = new Block(24, Material.rock),
            tallGrass = new Block(31, Material.plants), obsidian = new Block(49, Material.rock),
            chest = new BlockContainer(54, Material.wood) {
                public TileEntity getBlockEntity() {
                    return new TileEntityChest();
                }
            },
            oreDiamond = new Block(56, Material.rock), blockDiamond = new Block(57, Material.iron),
            oreRedstone = new Block(73, Material.rock), snow = new Block(78, Material.snow),
            ice = new Block(79, Material.ice), blockClay = new Block(82, Material.ground),
            netherrack = new Block(87, Material.rock), soulSand = new Block(88, Material.sand),
            glowStone = new Block(89, Material.rock);
    public static final Block u = stone, w = dirt, x = cobblestone, z = sapling, aq = obsidian, aT = snow,
            aU = ice, bc = netherrack, bd = soulSand, be = glowStone;

    public final int bn;
    public final Material bA;
    /**
     * Every block shares a stone step sound here, while the game gives grass, sand, gravel, wood
     * and glass their own.
     */
    public final StepSound by = new StepSound("stone", 1.0F, 1.0F);

    uu(int id, Material material) {
        bn = id;
        bA = material;
    }

    /** onBlockPlaced: the stand-in's blocks need nothing done when placed. */
    public void e(World world, int x, int y, int z, int side) {
    }

    /** onBlockPlacedBy: the stand-in's blocks do not face their placer. */
    public void a(World world, int x, int y, int z, EntityLiving placer) {
    }
}
