/*
 * Runs a held item's per-tick logic, driven by input flags read from mod_EE, and turns that input
 * into movement changes, block clearing and block placement. Each tick equipCheck refreshes the
 * shared held and quick-bar state. Key presses are then edge-detected through the ignoreFirst
 * flags, and charge is built in doCharge and trimmed in setCharge to a chargeLevel from 0 to 7.
 * That level sizes the area for doVaporize and the line or square that doBreak and the placement
 * method fill with block id 10, each block first costing a ConsumeReagent call. Several flags are
 * static, so every instance shares them.
 */
package unnamed;

import forge.ITextureProvider;
import net.minecraft.src.*;

public class ItemVolcanite extends gm
  implements ITextureProvider
{
  /**
   * tick only advances while walkOn is set; lastPlayTick records when the fizz sound last played,
   * so two plays are at least 16 ticks apart.
   */
  private int tick;
  private int lastPlayTick;
  /**
   * Static: written by the walkOn sampling loop and read on the following tick, when the lava
   * motion scaling runs.
   */
  public static boolean inLava;
  /**
   * itemCharging makes doCharge run every tick; chargeMax is set once chargeLevel reaches 7 and
   * blocks further charging until the charge key resets it.
   */
  public boolean itemCharging;
  public boolean chargeMax;
  /**
   * Both are static and are recomputed by equipCheck on every tick, so the last instance to tick
   * decides their value.
   */
  public static boolean itemOut;
  public static boolean itemEquipped;
  /**
   * Each flag swallows one press: it is set when its key is already down while the item sits in
   * the quick bar but is not held, so a press carried over on switching to the item is ignored,
   * and it clears as soon as the key reads up.
   */
  public boolean ignoreFirstToggle;
  public boolean ignoreFirstCharge;
  public boolean ignoreFirstRelease;
  public boolean ignoreFirstLeftClick;
  public boolean ignoreFirstRightClick;
  public static boolean walkOn;
  /**
   * chargeHeld counts charging ticks; chargeLevel is chargeHeld / 15, taken at each multiple of
   * 15, so it stays between 0 and 7.
   */
  public int chargeLevel;
  public int chargeHeld;

  public String getTextureFile()
  {
    return "eqex/items.png";
  }

  public ItemVolcanite(int id)
  {
    // inLava is static, so building any instance clears it for all instances.
    super(id);
    this.bg = 1;
    this.tick = 0;
    this.lastPlayTick = 0;
    inLava = false;
    e(107);
    this.chargeHeld = 0;
    this.chargeLevel = 0;
  }

  /**
   * Only ever sets ignore flags, never clears them; the tick method clears each one when its key
   * is released.
   */
  public void equipCheck(iz itemstack)
  {
    itemOut = mod_EE.currentItem(itemstack.a());
    itemEquipped = mod_EE.quickBar(itemstack.a());

    if ((itemEquipped) && (!itemOut) && (mod_EE.toggleActive)) {
      this.ignoreFirstToggle = true;
    }
    if ((itemEquipped) && (!itemOut) && (mod_EE.leftMouseClick)) {
      this.ignoreFirstLeftClick = true;
    }
    if ((itemEquipped) && (!itemOut) && (mod_EE.rightMouseClick)) {
      this.ignoreFirstRightClick = true;
    }
    if ((itemEquipped) && (!itemOut) && (mod_EE.chargeItem)) {
      this.ignoreFirstCharge = true;
    }
    if ((itemEquipped) && (!itemOut) && (mod_EE.releaseCharge))
      this.ignoreFirstRelease = true;
  }

  /**
   * Called once per tick while charging. The tick sound's pitch rises 0.0095 per tick and the
   * stack gets 106 - chargeHeld, e.g. 76 after 30 ticks. At 15, 30, ... 105 the level becomes 1 to
   * 7 with a flash pitched 0.5 + level * 0.142. Level 7, reached at 105, sets chargeMax and stops
   * charging, so chargeHeld peaks at 105 and the stack value at 1.
   */
  public void doCharge(iz itemstack, fd world, gs player)
  {
    world.a(ModLoader.getMinecraftInstance().h, "chargetick", 1.0F, 0.5F + this.chargeHeld * 0.0095F);
    this.chargeHeld += 1;
    itemstack.b(106 - this.chargeHeld);
    if ((this.chargeHeld != 0) && (this.chargeHeld % 15 == 0)) {
      this.chargeLevel = (this.chargeHeld / 15);
      world.a(ModLoader.getMinecraftInstance().h, "flash", 0.5F, 0.5F + this.chargeLevel * 0.142F);
    }
    this.itemCharging = true;
    if (this.chargeLevel >= 7) {
      this.chargeMax = true;
      this.itemCharging = false;
    }
  }

  /**
   * Returns every charge field to zero; fade only adds the break sound.
   */
  public void resetCharge(iz itemstack, fd world, gs player, boolean fade) {
    if (fade) {
      world.a(player, "break", 0.5F, 1.0F);
    }
    this.chargeMax = false;
    this.itemCharging = false;
    itemstack.b(0);
    this.chargeHeld = 0;
    this.chargeLevel = 0;
  }

  /**
   * Runs on every non-charging tick and snaps partial progress down to the last full level:
   * chargeHeld 40 gives level 2, so chargeHeld becomes 30 and the stack gets 76. At level 0 it
   * resets fully and silently.
   */
  public void setCharge(iz itemstack, fd world, gs player) {
    if (this.chargeLevel > 0) {
      this.chargeHeld = (this.chargeLevel * 15);
      itemstack.b(106 - this.chargeLevel * 15);
      this.itemCharging = false;
    } else {
      resetCharge(itemstack, world, player, false);
    }
  }

  /**
   * Succeeds only if mod_EE.Consume accepts the reagent stack built here; drawFromPacks is passed
   * on unchanged.
   */
  public boolean ConsumeReagent(boolean drawFromPacks) {
    if (mod_EE.Consume(new iz(gm.aA, 2), drawFromPacks)) {
      return true;
    }

    return false;
  }

  /**
   * Order matters: the stack value is zeroed when there is no charge, equipCheck refreshes state,
   * input is handled only while the item is held, and the movement effects then run whenever it is
   * in the quick bar.
   */
  public void a(iz itemstack, fd world, sn entity, int slot, boolean isSelected) {
    if (this.chargeHeld < 1) {
      if (this.chargeLevel < 1) {
        itemstack.b(0);
      }
    }
    equipCheck(itemstack);

    if (itemOut)
    {
      // Every key below uses the same pattern: act on a press unless its ignore flag is set, which
      // that press clears instead.
      if (mod_EE.leftClick()) {
        if (!this.ignoreFirstLeftClick) {
          world.a(ModLoader.getMinecraftInstance().h, "transmute", 0.6F, 1.0F);
          // Left click spawns the entity at the player and costs neither charge nor reagent.
          world.b(new EntityLavaEssence(world, ModLoader.getMinecraftInstance().h));
        } else {
          this.ignoreFirstLeftClick = false;
        }
      } else this.ignoreFirstLeftClick = false;

      if (mod_EE.toggleActive()) {
        if (!this.ignoreFirstToggle) {
          walkOn = !walkOn;
          // Lava is only looked for while walking on it, so the last sighting is dropped.
          inLava = false;
        } else {
          this.ignoreFirstToggle = false;
        }
      } else this.ignoreFirstToggle = false;

      // Below maximum the charge key starts or pauses charging; at maximum the same key discards
      // the charge with the fade sound.
      if (!this.chargeMax) {
        if (mod_EE.chargeKey()) {
          if (!this.ignoreFirstCharge) {
            this.itemCharging = (!this.itemCharging);
          } else {
            this.ignoreFirstCharge = false;
          }
        } else this.ignoreFirstCharge = false;

        if (this.itemCharging)
          doCharge(itemstack, world, ModLoader.getMinecraftInstance().h);
      }
      else if (mod_EE.chargeKey()) {
        if (!this.ignoreFirstCharge) {
          resetCharge(itemstack, world, ModLoader.getMinecraftInstance().h, true);
        } else {
          this.ignoreFirstCharge = false;
        }
      } else {
        this.ignoreFirstCharge = false;
      }

      // Also runs just after charging pauses, so the level is fixed at the last full multiple of
      // 15 before any release or right click uses it.
      if (!this.itemCharging) {
        setCharge(itemstack, world, ModLoader.getMinecraftInstance().h);
      }

      // Release uses the current level but leaves it in place, so the same charge can be released
      // again.
      if (mod_EE.releaseCharge()) {
        if (!this.ignoreFirstRelease) {
          doVaporize(itemstack, world, ModLoader.getMinecraftInstance().h);
        } else {
          this.ignoreFirstRelease = false;
        }
      } else this.ignoreFirstRelease = false;

      if (mod_EE.rightClick()) {
        if (!this.ignoreFirstRightClick) {
          doBreak(itemstack, world, ModLoader.getMinecraftInstance().h);
        } else {
          this.ignoreFirstRightClick = false;
        }
      } else this.ignoreFirstRightClick = false;

    }

    // Runs whether or not the item is held, as long as it is in the quick bar.
    if (itemEquipped) {
      // bC is forced true on each tick the item is in the quick bar; nothing shown here sets it
      // back.
      if (ModLoader.getMinecraftInstance().h.bC == false) {
        ModLoader.getMinecraftInstance().h.bC = true;
      }

      if (inLava)
      {
        // Horizontal motion is scaled toward a set speed while in lava. It grows by 10% while
        // below the threshold and shrinks by 12% above it, so it hovers around 0.49. Only the z
        // motion is halved in the sum.
        if (Math.abs(ModLoader.getMinecraftInstance().h.aP) + Math.abs(ModLoader.getMinecraftInstance().h.aR) / 2.0D <= 0.49D) {
          ModLoader.getMinecraftInstance().h.aP *= 1.1D;
          ModLoader.getMinecraftInstance().h.aR *= 1.1D;
        } else {
          ModLoader.getMinecraftInstance().h.aP /= 1.12D;
          ModLoader.getMinecraftInstance().h.aR /= 1.12D;
        }

        // While inLava, bk is capped at 0, so positive values are removed and negative ones kept.
        if (ModLoader.getMinecraftInstance().h.bk > 0.0F) {
          ModLoader.getMinecraftInstance().h.bk = 0.0F;
        }
      }

      // The player's box is cut into five vertical slices, each moved down by 0.125 and stretched
      // 1.16 further down. Each slice that passes the world.b check adds 0.2 to fraction, and each
      // slice sets inLava, so inLava ends with the result of the fifth and highest slice.
      if (walkOn) {
        this.tick += 1;
        int segments = 5;
        double fraction = 0.0D;
        for (int s = 0; s < segments; s++) {
          double lowY = 
            ModLoader.getMinecraftInstance().h.aW.b + (ModLoader.getMinecraftInstance().h.aW.e - ModLoader.getMinecraftInstance().h.aW.b) * s / segments - 0.125D;
          double highY = 
            ModLoader.getMinecraftInstance().h.aW.b + (ModLoader.getMinecraftInstance().h.aW.e - ModLoader.getMinecraftInstance().h.aW.b) * (s + 1) / segments - 0.125D;
          eq box = 
            eq.b(ModLoader.getMinecraftInstance().h.aW.a, lowY - 1.16D, ModLoader.getMinecraftInstance().h.aW.c, ModLoader.getMinecraftInstance().h.aW.d, highY, ModLoader.getMinecraftInstance().h.aW.f);
          if (world.b(box, ln.h)) {
            inLava = true;
            fraction += 1.0D / segments;
            if (fraction < 1.0D) {
              // Sound and smoke need tick to be a multiple of a random value from 28 to 39 and at
              // least 16 ticks since the last play.
              if ((this.tick % (world.r.nextInt(12) + 28) == 0) && (this.tick - this.lastPlayTick >= 16)) {
                this.lastPlayTick = this.tick;
                world.a(ModLoader.getMinecraftInstance().h.aM + 0.5D, ModLoader.getMinecraftInstance().h.aN + 0.5D, ModLoader.getMinecraftInstance().h.aO + 0.5D, "random.fizz", 0.5F, 2.6F + (world.r.nextFloat() - world.r.nextFloat()) * 0.8F);
                world.a("smoke", ModLoader.getMinecraftInstance().h.aM + Math.random(), ModLoader.getMinecraftInstance().h.aN - 1.0D + Math.random(), ModLoader.getMinecraftInstance().h.aO + Math.random(), 0.0D, 0.1D, 0.0D);
              }

              // Maps fraction 0.2 to 0.8 onto a push of -0.6 to +0.6. With two matching slices,
              // push is -0.2 and aQ falls by 0.0102, while four give +0.6 and a rise of 0.0306.
              double push = fraction * 2.0D - 1.0D;
              ModLoader.getMinecraftInstance().h.aQ += 0.05100000010593033D * push;
            } else {
              // Once fraction reaches 1.0, a downward aQ is halved before 0.161 is added, giving a
              // strong upward push.
              if (ModLoader.getMinecraftInstance().h.aQ < 0.0D) {
                ModLoader.getMinecraftInstance().h.aQ /= 2.0D;
              }
              ModLoader.getMinecraftInstance().h.aQ += 0.16100000160668373D;
            }
          } else {
            inLava = false;
          }
        }
      }
    }
  }

  public void doVaporize(iz itemstack, fd world, gs player) {
    boolean playOnce = true;
    world.a(player, "transmute", 0.8F, 1.5F);
    // The int casts truncate toward zero, so at negative coordinates the centre block differs from
    // the one under the player.
    int tempXTile = (int)mod_EE.playerX();
    int tempYTile = (int)mod_EE.playerY();
    int tempZTile = (int)mod_EE.playerZ();
    // This scans a cube of half-width 1 + chargeLevel around the player, so level 0 covers 3x3x3
    // and level 7 covers 17x17x17. Only water blocks are set to air. The charge is not reset
    // here.
    for (int tempX = -(1 + this.chargeLevel); tempX <= 1 + this.chargeLevel; tempX++) {
      for (int tempY = -(1 + this.chargeLevel); tempY <= 1 + this.chargeLevel; tempY++) {
        for (int tempZ = -(1 + this.chargeLevel); tempZ <= 1 + this.chargeLevel; tempZ++)
          if (world.f(tempXTile + tempX, tempYTile + tempY, tempZTile + tempZ) == ln.g) {
            world.f(tempXTile + tempX, tempYTile + tempY, tempZTile + tempZ, 0);
            world.a("smoke", tempXTile + tempX, tempYTile + tempY, tempZTile + tempZ, 0.0D, 0.1D, 0.0D);
            if (playOnce) {
              // playOnce limits the fizz to one play per call, however many blocks are cleared;
              // smoke appears at every cleared block.
              world.a(player, "random.fizz", 1.0F, 1.2F / (world.r.nextFloat() * 0.2F + 0.9F));
              playOnce = false;
            }
          }
      }
    }
  }

  /**
   * Does nothing but resetClicks when there is no charge. y is one block below the player.
   */
  public void doBreak(iz itemstack, fd world, gs player)
  {
    mod_EE.resetClicks();
    if (this.chargeLevel > 0) {
      world.a(player, "transmute", 0.8F, 1.5F);
      player.J();
      double aim = mod_EE.direction();

      int x = (int)mod_EE.playerX();
      int y = (int)(mod_EE.playerY() - 1.0D);
      int z = (int)mod_EE.playerZ();

      // Aim 0 fills a square of half-width chargeLevel / 7 + 1, so levels 1 to 6 cover 3x3 and
      // level 7 covers 5x5. Aims 1 to 5 fill a line of chargeLevel + 1 blocks along +y, +z, -x, -z
      // and +x. Only positions where world.a returns 0 or 78 are replaced.
      if (aim == 0.0D) {
        for (int offsetX = -(this.chargeLevel / 7 + 1); offsetX <= this.chargeLevel / 7 + 1; offsetX++) {
          for (int offsetZ = -(this.chargeLevel / 7 + 1); offsetZ <= this.chargeLevel / 7 + 1; offsetZ++) {
            if ((world.a(x + offsetX, y, z + offsetZ) == 0) || (world.a(x + offsetX, y, z + offsetZ) == 78)) {
              // Reagent is taken before each block; if it runs out, blocks already placed stay,
              // the charge is reset with the fade sound and the rest is skipped.
              if (!ConsumeReagent(true)) {
                resetCharge(itemstack, world, player, true);
                return;
              }
              world.f(x + offsetX, y, z + offsetZ, 10);
            }
          }
        }
      } else if (aim == 1.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x, y + offset, z) == 0) || (world.a(x, y + offset, z) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, player, true);
              return;
            }
            world.f(x, y + offset, z, 10);
          }
        }
      } else if (aim == 2.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x, y, z + offset) == 0) || (world.a(x, y, z + offset) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, player, true);
              return;
            }
            world.f(x, y, z + offset, 10);
          }
        }
      } else if (aim == 3.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x - offset, y, z) == 0) || (world.a(x - offset, y, z) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, player, true);
              return;
            }
            world.f(x - offset, y, z, 10);
          }
        }
      } else if (aim == 4.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x, y, z - offset) == 0) || (world.a(x, y, z - offset) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, player, true);
              return;
            }
            world.f(x, y, z - offset, 10);
          }
        }
      } else if (aim == 5.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x + offset, y, z) == 0) || (world.a(x + offset, y, z) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, player, true);
              return;
            }
            world.f(x + offset, y, z, 10);
          }
        }
      }
      // Any other aim value places nothing, but the charge is still spent here.
      resetCharge(itemstack, world, player, false);
    }
  }

  /**
   * Returns true only after a charged fill completes or a single block is placed; it returns false
   * at y 127 or when reagent or placement fails.
   */
  public boolean a(iz itemstack, gs entityplayer, fd world, int x, int y, int z, int side)
  {
    mod_EE.resetClicks();
    uu block = uu.m[10];

    if (this.chargeLevel > 0) {
      world.a(entityplayer, "transmute", 0.8F, 1.5F);
      entityplayer.J();
      double aim = mod_EE.direction();

      // When the clicked block is snow, placement starts at that block itself rather than
      // at the neighbour on the clicked side.
      if (world.a(x, y, z) == uu.aT.bn)
      {
        side = 0;
      } else {
        // Sides 0 to 5 step to the neighbour at -y, +y, -z, +z, -x and +x.
        if (side == 0) {
          y--;
        }if (side == 1) {
          y++;
        }if (side == 2) {
          z--;
        }if (side == 3) {
          z++;
        }if (side == 4) {
          x--;
        }if (side == 5) {
          x++;
        }
      }
      // The adjusted target at y 127 is refused before any reagent is taken.
      if (y == 127) {
        return false;
      }

      // Same fill shapes and reagent rule as doBreak, but anchored at the clicked neighbour
      // instead of below the player.
      if (aim == 0.0D) {
        for (int offsetX = -(this.chargeLevel / 7 + 1); offsetX <= this.chargeLevel / 7 + 1; offsetX++) {
          for (int offsetZ = -(this.chargeLevel / 7 + 1); offsetZ <= this.chargeLevel / 7 + 1; offsetZ++) {
            if ((world.a(x + offsetX, y, z + offsetZ) == 0) || (world.a(x + offsetX, y, z + offsetZ) == 78)) {
              if (!ConsumeReagent(true)) {
                resetCharge(itemstack, world, entityplayer, true);
                return false;
              }
              world.f(x + offsetX, y, z + offsetZ, 10);
            }
          }
        }
      } else if (aim == 1.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x, y + offset, z) == 0) || (world.a(x, y + offset, z) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, entityplayer, true);
              return false;
            }
            world.f(x, y + offset, z, 10);
          }
        }
      } else if (aim == 2.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x, y, z + offset) == 0) || (world.a(x, y, z + offset) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, entityplayer, true);
              return false;
            }
            world.f(x, y, z + offset, 10);
          }
        }
      } else if (aim == 3.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x - offset, y, z) == 0) || (world.a(x - offset, y, z) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, entityplayer, true);
              return false;
            }
            world.f(x - offset, y, z, 10);
          }
        }
      } else if (aim == 4.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x, y, z - offset) == 0) || (world.a(x, y, z - offset) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, entityplayer, true);
              return false;
            }
            world.f(x, y, z - offset, 10);
          }
        }
      } else if (aim == 5.0D) {
        for (int offset = 0; offset <= this.chargeLevel; offset++) {
          if ((world.a(x + offset, y, z) == 0) || (world.a(x + offset, y, z) == 78)) {
            if (!ConsumeReagent(true)) {
              resetCharge(itemstack, world, entityplayer, true);
              return false;
            }
            world.f(x + offset, y, z, 10);
          }
        }
      }
      resetCharge(itemstack, world, entityplayer, false);
      return true;
    }if (this.chargeLevel < 1) {
      if (world.a(x, y, z) == uu.aT.bn)
      {
        side = 0;
      } else {
        if (side == 0) {
          y--;
        }if (side == 1) {
          y++;
        }if (side == 2) {
          z--;
        }if (side == 3) {
          z++;
        }if (side == 4) {
          x--;
        }if (side == 5) {
          x++;
        }
      }
      if (y == 127) {
        return false;
      }

      // Placement needs the world.a check to pass and the target id to be 0; reagent is taken
      // before world.b places the block.
      if (world.a(10, x, y, z, false, side)) {
        if (world.a(x, y, z) == 0) {
          if (ConsumeReagent(true)) {
            if (world.b(x, y, z, 10, b(itemstack.i()))) {
              uu.m[10].e(world, x, y, z, side);
              uu.m[10].a(world, x, y, z, entityplayer);
              // The sound plays at the block's centre, using values read from block.by.
              world.a(x + 0.5F, y + 0.5F, z + 0.5F, block.by.d(), (block.by.b() + 1.0F) / 2.0F, block.by.c() * 0.8F);
              return true;
            }
            return false;
          }
          // Running out of reagent with no charge still calls resetCharge with fade, so only the
          // break sound results.
          resetCharge(itemstack, world, entityplayer, true);
          return false;
        }
      }
    }
    return false;
  }
}
