/*
 * Runs a 104-slot storage block whose behaviour depends on which special items sit in it: it
 * repairs the listed tools and armour, condenses common materials into rarer ones, pulls in and
 * absorbs dropped items nearby, and pushes mobs and projectiles away. onInventoryChanged scans the
 * slots and sets four feature flags and a charge level. updateEntity reads those flags on each
 * call and runs doRepair, doCondense, doAttraction and doInterdiction. The condensing recipes
 * remove input through ConsumeMaterial and Consume and add output through PushStack, which also
 * receives absorbed items. Flags and charge level are saved with the slots in NBT, and the
 * interdiction block state is pushed to the block on the first update after loading.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import net.minecraft.src.*;

public class TileEntityAlchest extends TileEntity implements IInventory
{
	/**
	 * Slot loops use getSizeInventory (104) as their bound, and readFromNBT replaces the array
	 * with one of that length.
	 */
	private ItemStack[] chestContents = new ItemStack[113];
	/**
	 * Counts doRepair calls; a repair pass runs once it reaches 20, and then the count restarts.
	 */
	private int repairTimer = 0;
	/**
	 * Tier set from the eternalDensity item's damage in onInventoryChanged; doCondense unlocks
	 * recipe groups at 0, 1, 2 and 3. It keeps its last value when that item is removed.
	 */
	private int chargeLevel;
	/**
	 * True while an attractionRing is in the chest; enables doAttraction.
	 */
	private boolean voidOn;
	/**
	 * True while a repairCharm is in the chest; enables doRepair.
	 */
	private boolean repairOn;
	/**
	 * True while an eternalDensity is in the chest; enables doCondense.
	 */
	private boolean condenseOn;
	/**
	 * True while an interdictionTorch is in the chest; enables doInterdiction and is mirrored to
	 * the block state.
	 */
	private boolean interdictionOn;
	/**
	 * Not saved, so after each load the first updateEntity pushes interdictionOn to the block
	 * once.
	 */
	private boolean init;

	public TileEntityAlchest()
	{
	}

	/**
	 * Slot indices 0 to 103 are valid, and PushStack treats 103 as the last slot.
	 */
	public int getSizeInventory()
	{
		return 104;
	}

	public ItemStack getStackInSlot(int slot)
	{
		return chestContents[slot];
	}

	/**
	 * A stack no larger than amount is taken whole and its slot cleared; otherwise splitStack
	 * takes amount, so 10 items with amount 3 returns 3 and leaves 7. An empty slot gives null.
	 */
	public ItemStack decrStackSize(int slot, int amount)
	{
		if (chestContents[slot] != null)
		{
			if (chestContents[slot].stackSize <= amount)
			{
				ItemStack itemstack = chestContents[slot];
				chestContents[slot] = null;
				onInventoryChanged();
				return itemstack;
			}

			ItemStack itemstack1 = chestContents[slot].splitStack(amount);

			if (chestContents[slot].stackSize == 0)
			{
				chestContents[slot] = null;
			}

			onInventoryChanged();
			return itemstack1;
		} else
		{
			return null;
		}
	}

	/**
	 * Stores the given stack object itself, then trims that same object to 64 if it is larger, so
	 * the caller's stack changes too.
	 */
	public void setInventorySlotContents(int slot, ItemStack itemstack)
	{
		chestContents[slot] = itemstack;

		if (itemstack != null && itemstack.stackSize > getInventoryStackLimit())
		{
			itemstack.stackSize = getInventoryStackLimit();
		}

		onInventoryChanged();
	}

	public String getInvName()
	{
		return "Chest";
	}

	/**
	 * Flags come from the saved values rather than from a rescan of the items; the interdiction
	 * block state is pushed later by updateEntity's init step.
	 */
	public void readFromNBT(NBTTagCompound nbttagcompound)
	{
		super.readFromNBT(nbttagcompound);
		NBTTagList nbttaglist = nbttagcompound.getTagList("Items");
		chestContents = new ItemStack[getSizeInventory()];

		for (int i = 0; i < nbttaglist.tagCount(); i++)
		{
			NBTTagCompound nbttagcompound1 = (NBTTagCompound)nbttaglist.tagAt(i);
			// The slot was written as a signed byte; masking with 0xff turns it back into a
			// non-negative index, and indices past the array length are dropped.
			int slot = nbttagcompound1.getByte("Slot") & 0xff;

			if (slot >= 0 && slot < chestContents.length)
			{
				chestContents[slot] = new ItemStack(nbttagcompound1);
			}
		}
		
		voidOn = nbttagcompound.getBoolean("voidOn");
		condenseOn = nbttagcompound.getBoolean("condenseOn");
		repairOn = nbttagcompound.getBoolean("repairOn");
		chargeLevel = nbttagcompound.getShort("chargeLevel");
		interdictionOn = nbttagcompound.getBoolean("interdictionOn");
	}

	/**
	 * Saves the flags, the charge level as a short, and one compound per occupied slot with its
	 * index stored as a byte.
	 */
	public void writeToNBT(NBTTagCompound nbttagcompound)
	{
		super.writeToNBT(nbttagcompound);
		nbttagcompound.setBoolean("voidOn", voidOn);
		nbttagcompound.setBoolean("condenseOn", condenseOn);
		nbttagcompound.setBoolean("repairOn", repairOn);
		nbttagcompound.setShort("chargeLevel", (short) chargeLevel);
		nbttagcompound.setBoolean("interdictionOn", interdictionOn);
		NBTTagList nbttaglist = new NBTTagList();

		for (int i = 0; i < chestContents.length; i++)
		{
			if (chestContents[i] != null)
			{
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.setByte("Slot", (byte)i);
				chestContents[i].writeToNBT(nbttagcompound1);
				nbttaglist.appendTag(nbttagcompound1);
			}
		}

		nbttagcompound.setTag("Items", nbttaglist);
	}

	public int getInventoryStackLimit()
	{
		return 64;
	}

	/**
	 * Rescans every slot and sets each flag to whether its item is present, so taking the item out
	 * turns the feature off. Consume and PushStack change slots without calling this.
	 */
	public void onInventoryChanged()
	{		
		super.onInventoryChanged();

		boolean foundRepairCharm = false;
		boolean foundEternalDensity = false;
		boolean foundAttractionRing = false;
		boolean foundInterdictionTorch = false;
		
		for(int slotCheck = 0; slotCheck < getSizeInventory(); slotCheck++)
		{
			if(chestContents[slotCheck] != null)
			{
				if(chestContents[slotCheck].getItem().itemID == mod_EE.repairCharm.itemID)
				{
					foundRepairCharm = true;
				}
				
				if(chestContents[slotCheck].getItem().itemID == mod_EE.eternalDensity.itemID)
				{
					if(chestContents[slotCheck].getItemDamage() == 0)
					{
						chargeLevel = 0;
					} else
					{
						// Higher damage gives a lower tier through integer division: damage 1
						// gives 45/15 = 3, 16 gives 2, 31 gives 1 and 46 gives 0. With several
						// such items, the last slot scanned sets the value.
						chargeLevel = (46 - chestContents[slotCheck].getItemDamage()) / 15;
					}
					
					foundEternalDensity = true;
				}
				
				if(chestContents[slotCheck].getItem().itemID == mod_EE.attractionRing.itemID)
				{
					foundAttractionRing = true;
				}
				
				// This item is compared against a block ID rather than an item ID.
				if(chestContents[slotCheck].getItem().itemID == mod_EE.interdictionTorch.blockID)
				{
					foundInterdictionTorch = true;
				}
			}
		}

		if(foundRepairCharm != repairOn)
		{
			repairOn = foundRepairCharm;
		}
		
		if(foundEternalDensity != condenseOn)
		{
			condenseOn = foundEternalDensity;
		}
		
		if(foundAttractionRing != voidOn)
		{
			voidOn = foundAttractionRing;
		}
		
		// Only a change in this flag is passed on to the block, through
		// BlockAlchest.updateChestBlockState.
		if(foundInterdictionTorch != interdictionOn)
		{
			interdictionOn = foundInterdictionTorch;
			BlockAlchest.updateChestBlockState(interdictionOn, worldObj, xCoord, yCoord, zCoord);
		}
	}

	/**
	 * After a pass the timer is reset and then incremented to 1, so later passes come every 20
	 * calls; the first comes on the 21st call from zero. Each pass lowers the damage of each
	 * listed item by 1, and the inner break stops after a match, so a stack is repaired at most
	 * once per pass.
	 */
	public void doRepair()
	{
		if(repairTimer >= 20)
		{
			ItemStack itemstack = null;
			
			for(int slotCheck = 0; slotCheck < getSizeInventory(); slotCheck++)
			{
				for(int j = 0; j < repairItemArray.length; j++)
				{
					itemstack = chestContents[slotCheck];
					if(itemstack != null)
					{
						if(itemstack.getItem() == repairItemArray[j])
						{
							if(itemstack.getItemDamage() >= 1)
							{
								itemstack.setItemDamage(itemstack.getItemDamage() - 1);
								break;
							}
						}
					}
				}
			}
			repairTimer = 0;
		}
		repairTimer++;
	}
	
	/**
	 * These tiers are independent ifs, so one call can run several of them: 62 dirt loses 32, 16,
	 * 8, 4 and 2, leaving 0, and yields 8 redstone ore, 7 cobblestone and 1 clay.
	 */
	public void TransmuteDirt()
	{
		if(ConsumeMaterial(new ItemStack(Block.dirt, 32)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 8));
		}
		if(ConsumeMaterial(new ItemStack(Block.dirt, 16)))
		{
			PushStack(new ItemStack(Block.cobblestone, 4));
		}
		if(ConsumeMaterial(new ItemStack(Block.dirt, 8)))
		{
			PushStack(new ItemStack(Block.cobblestone, 2));
		}
		if(ConsumeMaterial(new ItemStack(Block.dirt, 4)))
		{
			PushStack(new ItemStack(Block.cobblestone, 1));
		}
		if(ConsumeMaterial(new ItemStack(Block.dirt, 2)))
		{
			PushStack(new ItemStack(Block.blockClay, 1));
		}
	}
	
	/**
	 * In an else-if chain, only the largest tier that Consume can fill runs per call, so 40
	 * sandstone loses 32 and gives 4 redstone ore.
	 */
	public void TransmuteSandstone()
	{
			if(ConsumeMaterial(new ItemStack(Block.sandStone, 32)))
			{
				PushStack(new ItemStack(Block.oreRedstone, 4));
				
			}else if(ConsumeMaterial(new ItemStack(Block.sandStone, 16)))
			{
				PushStack(new ItemStack(Block.oreRedstone, 2));
				
			}else if(ConsumeMaterial(new ItemStack(Block.sandStone, 8)))
			{
				PushStack(new ItemStack(Block.oreRedstone, 1));
				
			}else if(ConsumeMaterial(new ItemStack(Block.sandStone, 4)))
			{
				PushStack(new ItemStack(Block.cobblestone, 4));
				
			}else if(ConsumeMaterial(new ItemStack(Block.sandStone, 2)))
			{
				PushStack(new ItemStack(Block.cobblestone, 2));
				
			}else if(ConsumeMaterial(new ItemStack(Block.sandStone, 1)))
			{
				PushStack(new ItemStack(Block.cobblestone, 1));
			}
	}

	public void TransmuteFlint()
	{
		// Flint is converted only while this chest holds at least 96.
		int flintHeld = 0;
		for(int slotCheck = 0; slotCheck < getSizeInventory(); slotCheck++)
		{
			if(chestContents[slotCheck] != null && chestContents[slotCheck].getItem() == Item.flint)
			{
				flintHeld += chestContents[slotCheck].stackSize;
			}
		}
		// Example: 100 flint of damage 0 loses 32 and gives 24 cobblestone; the next call stops
		// here because 68 is under 96.
		if(flintHeld < 96)
		{
			return;
		}else
		{
			if(ConsumeMaterial(new ItemStack(Item.flint, 32)))
			{
				PushStack(new ItemStack(Block.cobblestone, 24));
				
			}else if(ConsumeMaterial(new ItemStack(Item.flint, 16)))
			{
				PushStack(new ItemStack(Block.cobblestone, 12));
				
			}else if(ConsumeMaterial(new ItemStack(Item.flint, 8)))
			{
				PushStack(new ItemStack(Block.cobblestone, 6));
				
			}else if(ConsumeMaterial(new ItemStack(Item.flint, 4)))
			{
				PushStack(new ItemStack(Block.cobblestone, 3));
				
			}else if(ConsumeMaterial(new ItemStack(Item.flint, 2)))
			{
				PushStack(new ItemStack(Block.blockClay, 3));
				
			}else if(ConsumeMaterial(new ItemStack(Item.flint, 1)))
			{
				PushStack(new ItemStack(Block.dirt, 3));
			}
		}
	}

	/**
	 * One tier per call; a single gravel still converts, into 1 clay.
	 */
	public void TransmuteGravel()
	{
		if(ConsumeMaterial(new ItemStack(Block.gravel, 32)))
		{
			PushStack(new ItemStack(Block.cobblestone, 16));
			
		}else if(ConsumeMaterial(new ItemStack(Block.gravel, 16)))
		{
			PushStack(new ItemStack(Block.cobblestone, 8));
			
		}else if(ConsumeMaterial(new ItemStack(Block.gravel, 8)))
		{
			PushStack(new ItemStack(Block.cobblestone, 4));

		}else if(ConsumeMaterial(new ItemStack(Block.gravel, 4)))
		{
			PushStack(new ItemStack(Block.cobblestone, 2));

		}else if(ConsumeMaterial(new ItemStack(Block.gravel, 2)))
		{
			PushStack(new ItemStack(Block.cobblestone, 1));
			
		}else if(ConsumeMaterial(new ItemStack(Block.gravel, 1)))
		{
			PushStack(new ItemStack(Block.blockClay, 1));
		}
	}

	/**
	 * The smallest tier turns 1 sand into 1 dirt, which TransmuteDirt only sees on a later
	 * doCondense call because it runs earlier.
	 */
	public void TransmuteSand()
	{
		if(ConsumeMaterial(new ItemStack(Block.sand, 32)))
		{
			PushStack(new ItemStack(Block.cobblestone, 8));
			
		}else if(ConsumeMaterial(new ItemStack(Block.sand, 16)))
		{
			PushStack(new ItemStack(Block.cobblestone, 4));
			
		}else if(ConsumeMaterial(new ItemStack(Block.sand, 8)))
		{
			PushStack(new ItemStack(Block.cobblestone, 2));
			
		} else if(ConsumeMaterial(new ItemStack(Block.sand, 4)))
		{
			PushStack(new ItemStack(Block.cobblestone, 1));
			
		}else if(ConsumeMaterial(new ItemStack(Block.sand, 2)))
		{
			PushStack(new ItemStack(Block.blockClay, 1));
			
		}else if(ConsumeMaterial(new ItemStack(Block.sand, 1)))
		{
			PushStack(new ItemStack(Block.dirt, 1));
		}
	}

	/**
	 * At least 2 clay are needed, so a single clay block stays.
	 */
	public void TransmuteClay()
	{
		if(ConsumeMaterial(new ItemStack(Block.blockClay, 32)))
		{
			PushStack(new ItemStack(Block.cobblestone, 16));

		}else if(ConsumeMaterial(new ItemStack(Block.blockClay, 16)))
		{
			PushStack(new ItemStack(Block.cobblestone, 8));
			
		}else if(ConsumeMaterial(new ItemStack(Block.blockClay, 8)))
		{
			PushStack(new ItemStack(Block.cobblestone, 4));
			
		}else if(ConsumeMaterial(new ItemStack(Block.blockClay, 4)))
		{
			PushStack(new ItemStack(Block.cobblestone, 2));
			
		}else if(ConsumeMaterial(new ItemStack(Block.blockClay, 2)))
		{
			PushStack(new ItemStack(Block.cobblestone, 1));
		}
	}

	/**
	 * Independent tiers: 56 cobblestone loses 32, 16 and 8 and gives 7 redstone ore in one call.
	 */
	public void TransmuteCobblestone()
	{
		if(ConsumeMaterial(new ItemStack(Block.cobblestone, 32)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 4));
		}
		if(ConsumeMaterial(new ItemStack(Block.cobblestone, 16)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 2));
		}
		if(ConsumeMaterial(new ItemStack(Block.cobblestone, 8)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 1));
		}
	}
	
	/**
	 * Same independent tiers as TransmuteCobblestone: 56 netherrack gives 7 redstone ore.
	 */
	public void TransmuteNetherrack()
	{
		if(ConsumeMaterial(new ItemStack(Block.netherrack, 32)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 4));
		}
		if(ConsumeMaterial(new ItemStack(Block.netherrack, 16)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 2));
		}
		if(ConsumeMaterial(new ItemStack(Block.netherrack, 8)))
		{
			PushStack(new ItemStack(Block.oreRedstone, 1));
		}
	}
	
	/**
	 * Two separate chains, for damage 1 and damage 0 coal, so both kinds can convert in one call.
	 * Consume matches the damage exactly, and fewer than 4 of a kind stay.
	 */
	public void TransmuteCoal()
	{
		if(ConsumeMaterial(new ItemStack(Item.coal, 32, 1)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 8));

		}else if(ConsumeMaterial(new ItemStack(Item.coal, 16, 1)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 4));
		}else if(ConsumeMaterial(new ItemStack(Item.coal, 8, 1)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 2));
		}else if(ConsumeMaterial(new ItemStack(Item.coal, 4, 1)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 1));
		}
		
		if(ConsumeMaterial(new ItemStack(Item.coal, 32, 0)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 8));

		}else if(ConsumeMaterial(new ItemStack(Item.coal, 16, 0)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 4));
		}else if(ConsumeMaterial(new ItemStack(Item.coal, 8, 0)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 2));
		}else if(ConsumeMaterial(new ItemStack(Item.coal, 4, 0)))
		{
			PushStack(new ItemStack(Item.lightStoneDust, 1));
		}
	}
	
	/**
	 * One tier per call; fewer than 4 redstone ore stay.
	 */
	public void TransmuteRedstoneOre()
	{
		if(ConsumeMaterial(new ItemStack(Block.oreRedstone, 32)))
		{
			PushStack(new ItemStack(Block.oreIron, 8));
		}else if(ConsumeMaterial(new ItemStack(Block.oreRedstone, 16)))
		{
			PushStack(new ItemStack(Block.oreIron, 4));
		}else if(ConsumeMaterial(new ItemStack(Block.oreRedstone, 8)))
		{
			PushStack(new ItemStack(Block.oreIron, 2));
		}else if(ConsumeMaterial(new ItemStack(Block.oreRedstone, 4)))
		{
			PushStack(new ItemStack(Block.oreIron, 1));
		}
	}
	
	public void TransmuteObsidian()
	{
		if(ConsumeMaterial(new ItemStack(Block.obsidian, 32)))
		{
			PushStack(new ItemStack(Block.oreLapis, 4));
		}else if(ConsumeMaterial(new ItemStack(Block.obsidian, 16)))
		{
			PushStack(new ItemStack(Block.oreLapis, 2));
		}else if(ConsumeMaterial(new ItemStack(Block.obsidian, 8)))
		{
			PushStack(new ItemStack(Block.oreLapis, 1));
		}
	}

	/**
	 * Only dye powder of damage 4 is taken, since Consume matches the damage exactly.
	 */
	public void TransmuteLapis()
	{
		if(ConsumeMaterial(new ItemStack(Item.dyePowder, 32, 4)))
		{
			PushStack(new ItemStack(Block.oreLapis, 4));
		}else if(ConsumeMaterial(new ItemStack(Item.dyePowder, 16, 4)))
		{
			PushStack(new ItemStack(Block.oreLapis, 2));
		}else if(ConsumeMaterial(new ItemStack(Item.dyePowder, 8, 4)))
		{
			PushStack(new ItemStack(Block.oreLapis, 1));
		}
	}

	/**
	 * Independent tiers: 28 iron ore loses 16, 8 and 4 and gives 7 gold ore in one call.
	 */
	public void TransmuteIronOre()
	{
		if(ConsumeMaterial(new ItemStack(Block.oreIron, 16)))
		{
			PushStack(new ItemStack(Block.oreGold, 4));
		}
		if(ConsumeMaterial(new ItemStack(Block.oreIron, 8)))
		{
			PushStack(new ItemStack(Block.oreGold, 2));
		}
		if(ConsumeMaterial(new ItemStack(Block.oreIron, 4)))
		{
			PushStack(new ItemStack(Block.oreGold, 1));
		}
	}

	/**
	 * At most one diamond per call, however many lapis ore are held.
	 */
	public void TransmuteLapisOre()
	{
		if(ConsumeMaterial(new ItemStack(Block.oreLapis, 4)))
		{
			PushStack(new ItemStack(Item.diamond, 1));
		}
	}

	/**
	 * At most one diamond ore per call.
	 */
	public void TransmuteGoldOre()
	{
		if(ConsumeMaterial(new ItemStack(Block.oreGold, 4)))
		{
			PushStack(new ItemStack(Block.oreDiamond, 1));
		}
	}

	/**
	 * Tiers add up, so level 2 runs the first three groups and a negative level runs none. Order
	 * matters within a call: clay from dirt and gravel is condensed by TransmuteClay in the same
	 * call, and redstone, iron and gold ore made earlier feed the later groups. Dirt made by sand
	 * or flint waits for the next call.
	 */
	public void doCondense()
	{
		if(chargeLevel >= 0)
		{
			TransmuteDirt();
			TransmuteGravel();
			TransmuteClay();
			TransmuteFlint();
			TransmuteSand();
		}
		if(chargeLevel >= 1)
		{
			TransmuteCobblestone();
			TransmuteSandstone();
			TransmuteNetherrack();
			TransmuteRedstoneOre();
			TransmuteCoal();
		}
		if(chargeLevel >= 2)
		{
			TransmuteObsidian();
			TransmuteLapis();
			TransmuteIronOre();
		}
		if(chargeLevel >= 3)
		{
			TransmuteLapisOre();
			TransmuteGoldOre();
		}
	}
	
	/**
	 * Passes false as Consume's second argument.
	 */
	public boolean ConsumeMaterial(ItemStack itemstack)
	{
		if(Consume(itemstack, false))
		{
			return true;
		}
		
		return false;
	}

	// Removes the requested amount, from a single stack if one is large enough, otherwise spread over several stacks
	public boolean Consume(ItemStack itemstack, boolean unused)
	{
		int amountRemaining = itemstack.stackSize;
		boolean ignoreDamage = false;
		
		// A requested damage of -1 matches stacks of any damage; the recipes here pass 0 or a
		// fixed value, so they match exactly.
		if(itemstack.getItemDamage() == -1)
		{
			ignoreDamage = true;
		}
		// Holds, per slot, the item ID and size of each matching stack too small to pay alone;
		// zeros mark slots that were not recorded.
		int[][] inventoryMemory = new int[104][2];

		for(int inventoryMemoryCheck = 0; inventoryMemoryCheck < getSizeInventory(); inventoryMemoryCheck++)
		{
			inventoryMemory[inventoryMemoryCheck][0] = 0;
			inventoryMemory[inventoryMemoryCheck][1] = 0;
		}

		for(int stackCheck = 0; stackCheck < getSizeInventory(); stackCheck++)
		{
			if(chestContents[stackCheck] != null)
			{
				if(chestContents[stackCheck].getItem() == itemstack.getItem())
				{
					if(chestContents[stackCheck].getItemDamage() == itemstack.getItemDamage() || ignoreDamage)
					{
						// The first stack big enough pays the whole cost and the method returns,
						// even if smaller stacks were recorded before it.
						if(chestContents[stackCheck].stackSize >= amountRemaining)
						{
							chestContents[stackCheck].stackSize -= amountRemaining;
							if(chestContents[stackCheck].stackSize < 1)
							{
								chestContents[stackCheck] = null;
							}
							return true;
						}else
						{
							inventoryMemory[stackCheck][0] = chestContents[stackCheck].getItem().itemID;
							inventoryMemory[stackCheck][1] = chestContents[stackCheck].stackSize;
						}
					}
				}
			}
		}
		
		// Stacks are only drained when the recorded ones hold enough together, so nothing is taken
		// when the total falls short. Example: 32 requested from stacks of 20 and 15 gives a total
		// of 35, which is enough.
		int tempCount = 0;
		boolean doConsume = false;
		
		for(int inventoryDeplete = 0; inventoryDeplete < getSizeInventory(); inventoryDeplete++)
		{
			if(inventoryMemory[inventoryDeplete][0] == itemstack.getItem().itemID)
			{
				tempCount += inventoryMemory[inventoryDeplete][1];
				if(tempCount >= amountRemaining)
				{
					doConsume = true;
				}
			}
		}

		if(doConsume)
		{
			for(int inventoryDeplete = 0; inventoryDeplete < getSizeInventory(); inventoryDeplete++)
			{
				if(inventoryMemory[inventoryDeplete][0] == itemstack.getItem().itemID)
				{
					// Takes one item at a time from each recorded slot in order, up to the
					// requested item's max stack size per slot, and returns once the cost is paid.
					// In the example it takes 20 and then 12, leaving 3.
					for(int stackCount = 0; stackCount < itemstack.getMaxStackSize(); stackCount++)
					{
						if(amountRemaining <= 0)
						{
							return true;
						}else
						{
							if(chestContents[inventoryDeplete] != null)
							{
								if(chestContents[inventoryDeplete].stackSize > 0)
								{
									chestContents[inventoryDeplete].stackSize--;
									amountRemaining--;
	
									if(chestContents[inventoryDeplete].stackSize < 1)
									{
										chestContents[inventoryDeplete] = null;
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached when the recorded stacks together hold less than requested.
		return false;
	}

	public void updateEntity()
	{
		// Skips a stale tile entity that is no longer the one at its position; after that, each
		// enabled feature runs once per call in this order.
		if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord) != this)
		{
			return;
		}
		
		if(!init)
		{
			// readFromNBT only sets the field, so the block is updated here once.
			BlockAlchest.updateChestBlockState(interdictionOn, worldObj, xCoord, yCoord, zCoord);
			
			init = true;	
		}
		
		if(repairOn)
		{
			doRepair();
		}
		
		if(condenseOn)
		{
			doCondense();
		}
		
		if(voidOn)
		{
			doAttraction();
		}
		
		if(interdictionOn)
		{
			doInterdiction(worldObj, xCoord, yCoord, zCoord, false);
		}
	}
	
	/**
	 * Collects living entities, arrows and fireballs in a box reaching 3 blocks each way from the
	 * given position and pushes each one away.
	 */
	public void doInterdiction(World world, int x, int y, int z, boolean superInterdiction)
	{
		float range = 3F;
		
		List list = world.getEntitiesWithinAABB(EntityLiving.class, AxisAlignedBB.getBoundingBoxFromPool(x - range, y - range, z - range, x + range, y + range, z + range));
        
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
			Entity entity = (Entity)iterator.next();
			PushEntities(entity, x, y, z);
        }
        
		List listArrow = world.getEntitiesWithinAABB(EntityArrow.class, AxisAlignedBB.getBoundingBoxFromPool(x - range, y - range, z - range, x + range, y + range, z + range));
		
		for(Iterator iteratorArrow = listArrow.iterator(); iteratorArrow.hasNext();)
        {
			Entity arrowEntity = (Entity)iteratorArrow.next();
			PushEntities(arrowEntity, x, y, z);
        }

		List listFireball = world.getEntitiesWithinAABB(EntityFireball.class, AxisAlignedBB.getBoundingBoxFromPool(x - range, y - range, z - range, x + range, y + range, z + range));
		
		for(Iterator iteratorFireball = listFireball.iterator(); iteratorFireball.hasNext();)
        {
			Entity fireballEntity = (Entity)iteratorFireball.next();
			PushEntities(fireballEntity, x, y, z);
        }
	}
	
	private void PushEntities(Entity entity, int x, int y, int z)
	{
		// Players and dropped items are left alone.
		if(!(entity instanceof EntityPlayer))
		{
			if(!(entity instanceof EntityItem))
			{
				double dx = (float)x - entity.posX;
				double dy = (float)y - entity.posY;
				double dz = (float)z - entity.posZ;
				double dist = dx * dx + dy * dy + dz * dz;

	    		// dist becomes the fourth power of the distance to the block's corner coordinates,
	    		// so comparing it with 6^4 = 1296 means within 6 blocks.
	    		dist = dist * dist;

	    		if (dist <= Math.pow(6D, 4D))
	    		{
	    			// The raw push points away from the block, but on X and Z only its sign is
	    			// kept, and the value is set to ±0.22. For example, 2 blocks east gives
	    			// 0.02*2/16*216 = 0.54 before clamping.
	    			double pushX = -((dx * 0.02F) / dist) * Math.pow(6D, 3D);
	    			double pushY = -((dy * 0.02F) / dist) * Math.pow(6D, 3D);
	    			double pushZ = -((dz * 0.02F) / dist) * Math.pow(6D, 3D);

	    			if(pushX > 0.0D)
	    			{
	    				pushX = 0.22D;
	    			} else if(pushX < 0.0D)
	    			{
	    				pushX = -0.22D;
	    			}
	    			
	    			// A vertical push between -0.1 and 0.2 is kept; anything outside that range
	    			// becomes an upward 0.12, so a downward push is at most 0.1.
	    			if(pushY > 0.2D)
	    			{
	    				pushY = 0.12000000000000001D;
	    			} else if(pushY < -0.1D)
	    			{
	    				pushY = 0.12000000000000001D;
	    			}
	    			
	    			if(pushZ > 0.0D)
	    			{
	    				pushZ = 0.22D;
	    			} else if(pushZ < 0.0D)
	    			{
	    				pushZ = -0.22D;
	    			}
	    			
	    			entity.motionX += pushX;
	    			entity.motionY += pushY;
	    			entity.motionZ += pushZ;
	    		}
			}
		}
	}
	
	/**
	 * Items within 10 blocks each way are pulled toward the chest first, and then items within 2
	 * blocks are absorbed, so one item can be both pulled and absorbed in the same call.
	 */
	public void doAttraction()
	{
        List list = worldObj.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBoxFromPool(xCoord - 10, yCoord - 10, zCoord - 10, xCoord + 10, yCoord + 10, zCoord + 10));
        
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
			Entity ientity = (Entity)iterator.next();
			PullItems(ientity);
        }
        

        List list1 = worldObj.getEntitiesWithinAABB(EntityItem.class, AxisAlignedBB.getBoundingBoxFromPool(xCoord - 2, yCoord - 2, zCoord - 2, xCoord + 2, yCoord + 2, zCoord + 2));
        
        for(Iterator iterator1 = list1.iterator(); iterator1.hasNext();)
        {
			Entity ientity1 = (Entity)iterator1.next();
			GrabItems((EntityItem)ientity1);
        }
	}
	
	private void PullItems(Entity ientity)
	{
		// Only exact EntityItem instances are pulled, not subclasses. The pull aims at the block
		// centre and, as in PushEntities, only applies within 6 blocks.
		if(ientity.getClass().equals(EntityItem.class))
		{
			EntityItem entityitem = (EntityItem)ientity;

			double dx = (xCoord + 0.5D) - entityitem.posX;
			double dy = (yCoord + 0.5D) - entityitem.posY;
			double dz = (zCoord + 0.5D) - entityitem.posZ;
			double dist = dx * dx + dy * dy + dz * dz;

	    	dist = dist * dist;

	    	if (dist <= Math.pow(6D, 4D))
	    	{
				// Strength falls with the cube of distance: 3 blocks away gives 3*0.02/81*216 =
				// 0.16, clamped to 0.1, while 6 blocks gives 0.02.
				double pullX = ((dx * 0.02F / dist) * Math.pow(6D, 3D));
				double pullY = ((dy * 0.02F / dist) * Math.pow(6D, 3D));
				double pullZ = ((dz * 0.02F / dist) * Math.pow(6D, 3D));
				
				if(pullX > 0.1D)
				{
					pullX = 0.1D;
				} else if(pullX < -0.1D)
				{
					pullX = -0.1D;
				}
				
				if(pullY > 0.1D)
				{
					pullY = 0.1D;
				} else if(pullY < -0.1D)
				{
					pullY = -0.1D;
				}
				
				if(pullZ > 0.1D)
				{
					pullZ = 0.1D;
				} else if(pullZ < -0.1D)
				{
					pullZ = -0.1D;
				}

				// Vertical pull is scaled more than horizontal, giving at most 0.18 sideways and
				// 0.28 up or down per call.
				entityitem.motionX += pullX * 1.8D;
				entityitem.motionY += pullY * 2.8D;
				entityitem.motionZ += pullZ * 1.8D;
			}
		}
	}
	
	private void GrabItems(EntityItem ientity)
	{
		if(ientity != null)
		{
			// The entity's own stack is handed over, so PushStack shrinks it; the entity is then
			// removed, because anything that does not fit is dropped again by PushStack.
			ItemStack itemstack = ientity.item;
			PushStack(itemstack);
			
			ientity.setDead();
		}
	}
	
	public void PushStack(ItemStack itemstack)
	{
		// Merges into matching stacks from slot 0 upward and puts the rest, as a copy, into the
		// first empty slot, so an empty slot ahead of a matching stack takes the whole remainder.
		// Example: 8 cobblestone with 60 in slot 0 and slot 1 empty fills slot 0 to 64 and puts 4
		// in slot 1.
		for(int slotCheck = 0; slotCheck < getSizeInventory(); slotCheck++)
		{
			if(itemstack != null)
			{
				if(chestContents[slotCheck] == null)
				{
					chestContents[slotCheck] = itemstack.copy();
					return;
				}else
				{
					if(chestContents[slotCheck].isItemEqual(itemstack))
					{
						// Tops up a stack of the same item and damage value. Any remainder
						// carries on to later slots.
						while((chestContents[slotCheck].stackSize < chestContents[slotCheck].getMaxStackSize()) && itemstack.stackSize > 0)
						{
							chestContents[slotCheck].stackSize++;
							itemstack.stackSize--;
							if (itemstack.stackSize < 1)
							{
								return;
							}
						}
					}
					// Whatever is left past the last slot is dropped in the world at the chest.
					if(slotCheck == 103)
					{
						// Spawned at the block's corner coordinates with a pickup delay of 1.
						EntityItem entityitem = new EntityItem(worldObj, xCoord, yCoord, zCoord, itemstack);
						entityitem.delayBeforeCanPickup = 1;
						worldObj.spawnEntityInWorld(entityitem);
						return;
					}
				}
			}
		}		
	}

	public boolean isUseableByPlayer(EntityPlayer entityplayer)
	{
		// Players within 8 blocks of the block centre (squared distance 64) may use it, and only
		// while this object is still the tile entity at that position.
		if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord) != this)
		{
			return false;
		}

		return entityplayer.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64D;
		
	}

	/**
	 * The items doRepair heals, compared by identity with each stack's item; the static block
	 * below fills all 48 entries.
	 */
	public static Item repairItemArray[] = new Item[48];

    static
    {
    	// Wood
        repairItemArray[0] = Item.pickaxeWood;
        repairItemArray[1] = Item.shovelWood;
        repairItemArray[2] = Item.swordWood;
        repairItemArray[3] = Item.axeWood;
        repairItemArray[4] = Item.hoeWood;
        
    	// Stone
        repairItemArray[5] = Item.pickaxeStone;
        repairItemArray[6] = Item.shovelStone;
        repairItemArray[7] = Item.swordStone;
        repairItemArray[8] = Item.axeStone;
        repairItemArray[9] = Item.hoeStone;
	        	
    	// Iron
        repairItemArray[10] = Item.pickaxeIron;
        repairItemArray[11] = Item.shovelIron;
        repairItemArray[12] = Item.swordIron;
        repairItemArray[13] = Item.axeIron;
        repairItemArray[14] = Item.hoeIron;

    	// Gold
        repairItemArray[15] = Item.pickaxeGold;
        repairItemArray[16] = Item.shovelGold;
        repairItemArray[17] = Item.swordGold;
        repairItemArray[18] = Item.axeGold;
        repairItemArray[19] = Item.hoeGold;

    	// Diamond
        repairItemArray[20] = Item.pickaxeDiamond;
        repairItemArray[21] = Item.shovelDiamond;
        repairItemArray[22] = Item.swordDiamond;
        repairItemArray[23] = Item.axeDiamond;
        repairItemArray[24] = Item.hoeDiamond;

    	// Leather
        repairItemArray[25] = Item.helmetLeather;
        repairItemArray[26] = Item.plateLeather;
        repairItemArray[27] = Item.legsLeather;
        repairItemArray[28] = Item.bootsLeather;

    	// Iron
        repairItemArray[29] = Item.helmetIron;
        repairItemArray[30] = Item.plateIron;
        repairItemArray[31] = Item.legsIron;
        repairItemArray[32] = Item.bootsIron;

    	// Chain
        repairItemArray[33] = Item.helmetChain;
        repairItemArray[34] = Item.plateChain;
        repairItemArray[35] = Item.legsChain;
        repairItemArray[36] = Item.bootsChain;

    	// Gold
        repairItemArray[37] = Item.helmetGold;
        repairItemArray[38] = Item.plateGold;
        repairItemArray[39] = Item.legsGold;
        repairItemArray[40] = Item.bootsGold;

    	// Diamond
        repairItemArray[41] = Item.helmetDiamond;
        repairItemArray[42] = Item.plateDiamond;
        repairItemArray[43] = Item.legsDiamond;
        repairItemArray[44] = Item.bootsDiamond;
        
        repairItemArray[45] = Item.flintAndSteel;
        repairItemArray[46] = Item.fishingRod;
        repairItemArray[47] = Item.shears;
    }

}
