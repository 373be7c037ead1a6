package unnamed;

import forge.ITextureProvider;
import net.minecraft.src.*;

/**
 * Hyperkinetic Lens and its logic handler.
 */
public class ItemHyperkineticLens extends gm implements ITextureProvider {
    public int cooldown; // internal cooldown of the item's usage
    public int chargeHeld; // ticks spent charging (every 20 ticks the charge level increases by 1)
    public int chargeLevel; // max level that user can currently unleash
    public int delayTick; // delay before firing the wall after a right click
    public boolean delayBreak, chargeMax, itemCharging, dontBreak;
    public static boolean itemOut, itemEquipped, ignoreFirstToggle, ignoreFirstCharge, ignoreFirstRelease, ignoreFirstLeftClick, ignoreFirstRightClick;

    // basic item setup
    public ItemHyperkineticLens(int id) {
        super(id);
        e(62);
        bg = 1;
        cooldown = 0;
        chargeHeld = 0;
        chargeLevel = 0;
    }

    public String getTextureFile() {
        return "eqex/items.png";
    }

    // checks to see if this item is currently being held and will clear any 'click'
    // events from before the item was equipped
    public void equipCheck(iz itemstack) {
        itemOut = mod_EE.currentItem(itemstack.a());
        itemEquipped = mod_EE.quickBar(itemstack.a());
        // While the item sits in the quickbar but isn't selected, any key or click still active is
        // flagged. The first press seen after selecting it is then skipped, so it isn't taken as a
        // new command.
        if(itemEquipped && !itemOut && mod_EE.toggleActive) {
            ignoreFirstToggle = true;
        }
        if(itemEquipped && !itemOut && mod_EE.leftMouseClick) {
            ignoreFirstLeftClick = true;
        }
        if(itemEquipped && !itemOut && mod_EE.rightMouseClick) {
            ignoreFirstRightClick = true;
        }
        if(itemEquipped && !itemOut && mod_EE.chargeItem) {
            ignoreFirstCharge = true;
        }
        if(itemEquipped && !itemOut && mod_EE.releaseCharge) {
            ignoreFirstRelease = true;
        }
    }

    public void doCharge(iz itemstack, fd world, gs player) {
        world.a(player, "chargetick", 1.0F, 0.5F + (float)chargeHeld * 0.01625F);
        chargeHeld++;
        // The damage bar counts down as charge builds: 60 at the first tick, 1 at full charge
        // (tick 60).
        itemstack.b(61 - chargeHeld);
        // The level rises every 20 ticks held. The flash pitch uses the old level, so it sounds
        // before chargeLevel is updated; at tick 40 it plays at 0.5 + 1*0.332.
        if(chargeHeld != 0 && chargeHeld % 20 == 0) {
            world.a(player, "flash", 0.5F, 0.5F + (float)chargeLevel * 0.332F);
            chargeLevel = chargeHeld / 20;
        }
        // Charge saturates at level 3: at chargeHeld 60 charging stops, and the charge stays
        // locked until it is unleashed or the charge key resets it.
        if(chargeLevel >= 3) {
            chargeMax = true;
            itemCharging = false;
        }
    }

    public void resetCharge(iz itemstack, fd world, gs player, boolean fade) {
        if(fade) {
            world.a(player, "break", 0.5F, 1.0F);
        }
        chargeMax = false;
        itemCharging = false;
        itemstack.b(0);
        chargeHeld = 0;
        chargeLevel = 0;
    }

    public void setCharge(iz itemstack, fd world, gs player) {
        if(chargeLevel > 0) {
            chargeHeld = chargeLevel * 20;
            // This snaps the bar to the last whole level, so partial ticks past a level are
            // dropped. Level 2 becomes chargeHeld 40 and damage 21.
            itemstack.b(61 - (chargeLevel * 20));
            itemCharging = false;
        }
        else {
            // With no level reached, the partial charge is thrown away silently, with no break
            // sound.
            resetCharge(itemstack, world, player, false);
        }
    }

    // per-tick update of the item while it is in the inventory
    public void a(iz itemstack, fd world, sn entity, int slot, boolean isSelected) {
        // With no charge, the bar is cleared every tick.
        if(chargeHeld < 1 && chargeLevel < 1) {
            itemstack.b(0);
        }

        equipCheck(itemstack);

        // update cooldown
        if(cooldown > 0) {
            cooldown--;
        }

        if(itemOut) { // only react to keys while the item is held

            // if currently charging, increase the charge time. if charged to max, the charge locks until unleashing
            if(!chargeMax) {
                if(mod_EE.chargeKey()) {
                    if(!ignoreFirstCharge) {
                        // This toggles charging rather than holding it, so each tick the key reads
                        // true flips the state.
                        itemCharging = !itemCharging;
                    }
                    else {
                        ignoreFirstCharge = false;
                    }
                }
                else {
                    // Once the key is released, the skip flag is cleared, so only one press is
                    // ever swallowed.
                    ignoreFirstCharge = false;
                }
                if(itemCharging) {
                    doCharge(itemstack, world, ModLoader.getMinecraftInstance().h);
                }
            }
            else {
                if(mod_EE.chargeKey()) {
                    if(!ignoreFirstCharge) {
                        resetCharge(itemstack, world, ModLoader.getMinecraftInstance().h, true);
                    }
                    else {
                        ignoreFirstCharge = false;
                    }
                }
                else {
                    ignoreFirstCharge = false;
                }
            }

            // show how charged the lens is on the damage bar
            if(!itemCharging) {
                // This runs every tick when not charging. It keeps the bar at the stored level and
                // clears a charge that never reached level 1.
                setCharge(itemstack, world, ModLoader.getMinecraftInstance().h);
            }

            // pressing the release key forces the wall to be fired
            if(mod_EE.releaseCharge()) {
                if(!ignoreFirstRelease) {
                    doBreak(itemstack, world, ModLoader.getMinecraftInstance().h);
                }
                else {
                    ignoreFirstRelease = false;
                }
            }
            else {
                ignoreFirstRelease = false;
            }

            // right click stages the wall to fire after delayTick ticks; using the item
            // on a block sets dontBreak, which cancels the staged wall
            if(mod_EE.rightClick()) {
                if(!ignoreFirstRightClick) {
                    delayBreak = true;
                    // With delayTick 1, the staged wall fires two ticks later. That leaves time
                    // for the block-use handler to set dontBreak first.
                    delayTick = 1;
                }
                else {
                    ignoreFirstRightClick = false;
                }
            }
            else {
                ignoreFirstRightClick = false;
            }
        }

        // fire a staged wall once the delay has passed, unless it was cancelled
        if(delayBreak) {
            if(!dontBreak) {
                if(delayTick > 0) {
                    delayTick--;
                }
                else {
                    doBreak(itemstack, world, ModLoader.getMinecraftInstance().h);
                    delayBreak = false;
                }
            }
            else {
                // A block use cancels the staged wall instead of firing it.
                delayBreak = false;
            }
        }
        if(dontBreak) {
            // dontBreak lasts only one tick, so a later right click can stage a wall again.
            dontBreak = false;
        }
    }

    // using the item on a block clears the clicks and cancels a staged wall
    public boolean a(iz itemstack, gs player, fd world, int x, int y, int z, int side) {
        mod_EE.resetClicks();
        // This returns false, so the use on the block is not reported as handled.
        dontBreak = true;
        return false;
    }

    public boolean ConsumeReagent(int amount, boolean drawFromPacks) {
        if(mod_EE.Consume(new iz(gm.aR, amount), drawFromPacks)) {
            return true;
        }
        return false;
    }

    // create the wall; its cost grows with the charge level
    public void doBreak(iz itemstack, fd world, gs player) {
        // Cost by level: 0 gives 1, 1 gives 2, 2 gives 4, 3 gives 6.
        int cost = 1;
        if(chargeLevel > 0) {
            cost++;
        }
        if(chargeLevel > 1) {
            cost+=2;
        }
        if(chargeLevel > 2) {
            cost+=2;
        }
        world.a(player, "wall", 1.0F, 1.0F);
        world.b(new EntityHyperkinesis(world, player, chargeLevel, cost));
        // Unleashing spends the charge, so the next wall has to be charged again.
        resetCharge(itemstack, world, player, false);
    }
}
