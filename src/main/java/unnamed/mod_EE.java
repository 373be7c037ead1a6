package unnamed;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.src.*;

/**
 * The mod as ModLoader loads it: its items, blocks, tile entities, keys and status texts, the
 * input state the items read each tick, and the player and chest helpers they share.
 */
public class mod_EE extends BaseMod {
	public static Item philosopherStone;
	public static Item hyperkineticLens;
	public static ItemVolcanite volcanite;
	public static Item evertide;
	public static Item mobiusFuel;
	public static Item darkMatter;
	public static Item repairCharm;
	public static Item eternalDensity;
	public static Item attractionRing;
	public static Block interdictionTorch;
	public static Block darkMatterBlock;
	public static Block alchemicalChest;
	public static Block darkMatterFurnace;
	public static Block aggregator;
	public static Block obsidianAggregator;
	public static Block darkMatterLocus;

	/** The mod's keys and the game's attack and use bindings, true on the tick they go down. */
	public static boolean chargeItem;
	public static boolean toggleActive;
	public static boolean releaseCharge;
	public static boolean leftMouseClick;
	public static boolean rightMouseClick;
	private static KeyBinding keyCharge;
	private static KeyBinding keyToggle;
	private static KeyBinding keyRelease;
	/**
	 * Keys seen down on an earlier tick. A key leaves the set on the first tick it is seen up, so
	 * the next press counts again.
	 */
	private static final Set<KeyBinding> held = new HashSet<KeyBinding>();

	public void load()
	{
		philosopherStone = new ItemPhilosopherStone(27500);
		hyperkineticLens = new ItemHyperkineticLens(27501);
		volcanite = new ItemVolcanite(27502);
		evertide = new Item(27503);
		mobiusFuel = new Item(27504);
		darkMatter = new Item(27505);
		repairCharm = new Item(27506);
		eternalDensity = new Item(27507);
		attractionRing = new Item(27508);
		interdictionTorch = new Block(160, Material.circuits);
		darkMatterBlock = new Block(161, Material.iron);
		alchemicalChest = new BlockAlchest(162);
		darkMatterFurnace = new BlockDarkMatterFurnace(163);
		aggregator = new BlockMachine(164, TileEntityAggregator::new);
		obsidianAggregator = new BlockObsAggregator(165);
		darkMatterLocus = new BlockMachine(166, TileEntityLocus::new);
		// Saved tile entities are found again by the names registered below, as the save-and-load
		// tests rely on; renaming one breaks loading.
		for(Block block : new Block[] {interdictionTorch, darkMatterBlock, alchemicalChest, darkMatterFurnace, aggregator, obsidianAggregator, darkMatterLocus})
		{
			ModLoader.RegisterBlock(block);
		}
		ModLoader.RegisterTileEntity(TileEntityAlchest.class, "Alchemical Chest");
		ModLoader.RegisterTileEntity(TileEntityDarkMatterFurnace.class, "Dark Matter Furnace");
		ModLoader.RegisterTileEntity(TileEntityAggregator.class, "Aggregator");
		ModLoader.RegisterTileEntity(TileEntityObsAgg.class, "Obsidian Aggregator");
		ModLoader.RegisterTileEntity(TileEntityLocus.class, "Dark Matter Locus");
		keyCharge = new KeyBinding("Charge", 47); // V
		keyToggle = new KeyBinding("Toggle", 34); // G
		keyRelease = new KeyBinding("Release", 19); // R
		ModLoader.RegisterKey(this, keyCharge, false);
		ModLoader.RegisterKey(this, keyToggle, false);
		ModLoader.RegisterKey(this, keyRelease, false);
		ModLoader.AddLocalization("item.cast.modeextend", "Extend mode");
		ModLoader.AddLocalization("item.cast.modecreate", "Create mode");
		ModLoader.AddLocalization("item.cast.blockreset", "Dominant block reset");
	}

	/**
	 * Runs every game tick. Each flag is true for that one tick only, then recomputed. Returning
	 * true keeps the hook being called.
	 */
	public boolean OnTickInGame(Minecraft game)
	{
		chargeItem = newPress(keyCharge);
		toggleActive = newPress(keyToggle);
		releaseCharge = newPress(keyRelease);
		leftMouseClick = newPress(game.gameSettings.keyBindAttack);
		rightMouseClick = newPress(game.gameSettings.keyBindUseItem);
		game.thePlayer.bC = quickBar(volcanite);
		return true;
	}

	/** Whether the key went down since the last tick: a held key is one press until released. */
	private static boolean newPress(KeyBinding key)
	{
		if(!key.pressed)
		{
			held.remove(key);
			return false;
		}
		// add answers true only when the key was not already in the set, so a held key reports a
		// press once.
		return held.add(key);
	}

	public static boolean chargeKey() { return chargeItem; }
	public static boolean toggleActive() { return toggleActive; }
	public static boolean releaseCharge() { return releaseCharge; }
	public static boolean leftClick() { return leftMouseClick; }
	public static boolean rightClick() { return rightMouseClick; }

	/**
	 * Clears both clicks for the rest of the tick, so a later reader in the same tick sees no
	 * click.
	 */
	public static void resetClicks()
	{
		leftMouseClick = false;
		rightMouseClick = false;
	}

	private static EntityPlayer player()
	{
		return ModLoader.getMinecraftInstance().thePlayer;
	}

	/** Whether the held stack is of the item. */
	public static boolean currentItem(Item item)
	{
		ItemStack held = player().inventory.getCurrentItem();
		// A null stack is an empty hand and never matches.
		return held != null && held.getItem() == item;
	}

	/** Whether one of hotbar slots 0-8 holds the item. */
	public static boolean quickBar(Item item)
	{
		for(int slot = 0; slot < 9; slot++)
		{
			ItemStack stack = player().inventory.mainInventory[slot];
			if(stack != null && stack.getItem() == item)
			{
				return true;
			}
		}
		return false;
	}

	public static double playerX() { return player().posX; }
	/** The height of the player's eyes, where the game keeps its own player's y. */
	public static double playerY() { return player().posY + player().getEyeHeight(); }
	public static double playerZ() { return player().posZ; }

	/**
	 * 0 looking down and 1 up (steeper than 45 degrees), else 2 + the quarter the yaw faces: 2 is
	 * +z, 3 is -x, 4 is -z and 5 is +x.
	 */
	public static int direction()
	{
		EntityPlayer player = player();
		// A pitch of exactly 45 or -45 counts as level.
		if(player.rotationPitch > 45F)
		{
			return 0;
		}
		if(player.rotationPitch < -45F)
		{
			return 1;
		}
		// Yaw 0 gives 2, 90 gives 3, 180 gives 4. The & 3 wraps negative and large yaws, so -90
		// gives 5. Yaw 45 rounds up to 3.
		return 2 + ((int)Math.floor(player.rotationYaw * 4F / 360F + 0.5D) & 3);
	}

	/**
	 * Takes that many of the item and damage from the player's main inventory, all or nothing.
	 * The flag is accepted, as in TileEntityAlchest.Consume: there is no pack to draw from.
	 */
	public static boolean Consume(ItemStack itemstack, boolean drawFromPacks)
	{
		// Checked first so that a short supply takes nothing; the loop below then never stops
		// partway.
		if(!HasItem(itemstack))
		{
			return false;
		}
		ItemStack[] inventory = player().inventory.mainInventory;
		int remaining = itemstack.stackSize;
		// Takes from the lowest slots first. An emptied slot becomes null rather than a stack of
		// 0.
		for(int slot = 0; slot < inventory.length && remaining > 0; slot++)
		{
			if(isSame(inventory[slot], itemstack))
			{
				// Wanting 10, with 4 in slot 0 and 64 in slot 3: takes 4, then 6, leaving 58.
				int taken = Math.min(remaining, inventory[slot].stackSize);
				inventory[slot].stackSize -= taken;
				remaining -= taken;
				if(inventory[slot].stackSize < 1)
				{
					inventory[slot] = null;
				}
			}
		}
		return true;
	}

	/** Whether the player's main inventory holds that many of the item and damage. */
	public static boolean HasItem(ItemStack itemstack)
	{
		int count = 0;
		for(ItemStack stack : player().inventory.mainInventory)
		{
			if(isSame(stack, itemstack))
			{
				count += stack.stackSize;
			}
		}
		// A wanted size of 0 or less always passes.
		return count >= itemstack.stackSize;
	}

	private static boolean isSame(ItemStack stack, ItemStack wanted)
	{
		// Damage must match too: charcoal, coal of damage 1, does not count as coal.
		return stack != null && stack.itemID == wanted.itemID && stack.getItemDamage() == wanted.getItemDamage();
	}

	public static boolean putInChest(TileEntityChest chest, ItemStack itemstack)
	{
		return putInInventory(chest, itemstack);
	}

	/**
	 * The stack passed in is only read into a new ItemStack and is left unchanged, whether it fits
	 * or not.
	 */
	public static boolean putInChest(js chest, iz itemstack)
	{
		// Throws ClassCastException when the chest is not a TileEntityChest.
		return putInChest((TileEntityChest)chest, new ItemStack(itemstack.a(), itemstack.a, itemstack.c));
	}

	public static boolean putInAlChest(TileEntityAlchest chest, ItemStack itemstack)
	{
		return putInInventory(chest, itemstack);
	}

	public static boolean putInAlChest(TileEntityAlchest chest, iz itemstack)
	{
		return putInAlChest(chest, new ItemStack(itemstack.a(), itemstack.a, itemstack.c));
	}

	/**
	 * Stores the whole stack, topping up stacks of the same item first and then filling empty
	 * slots, and answers true; where it does not all fit, nothing changes and it answers false.
	 */
	private static boolean putInInventory(IInventory inventory, ItemStack itemstack)
	{
		// With a maximum of 64, one empty slot and a stack of 60 give room 64 + 4 = 68. So 70 is
		// refused and 68 fits.
		int room = 0;
		for(int slot = 0; slot < inventory.getSizeInventory(); slot++)
		{
			ItemStack stack = inventory.getStackInSlot(slot);
			if(stack == null)
			{
				// An empty slot counts at the incoming item's own maximum stack size.
				room += itemstack.getMaxStackSize();
			}
			else if(stack.isItemEqual(itemstack))
			{
				room += stack.getMaxStackSize() - stack.stackSize;
			}
		}
		if(room < itemstack.stackSize)
		{
			return false;
		}
		int remaining = itemstack.stackSize;
		for(int slot = 0; slot < inventory.getSizeInventory() && remaining > 0; slot++)
		{
			ItemStack stack = inventory.getStackInSlot(slot);
			if(stack != null && stack.isItemEqual(itemstack))
			{
				int moved = Math.min(remaining, stack.getMaxStackSize() - stack.stackSize);
				stack.stackSize += moved;
				remaining -= moved;
			}
		}
		// Runs only after every matching stack is topped up, so partial stacks fill before new
		// ones start.
		for(int slot = 0; slot < inventory.getSizeInventory() && remaining > 0; slot++)
		{
			if(inventory.getStackInSlot(slot) == null)
			{
				int moved = Math.min(remaining, itemstack.getMaxStackSize());
				// New stacks are built from the item and damage, not the caller's stack, so the
				// caller's stackSize is never changed.
				inventory.setInventorySlotContents(slot, new ItemStack(itemstack.getItem(), moved, itemstack.getItemDamage()));
				remaining -= moved;
			}
		}
		// Called once after all the slots change, even when the stack was split over several.
		inventory.onInventoryChanged();
		return true;
	}
}
