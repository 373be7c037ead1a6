package unnamed;

import buildcraft.api.ISpecialInventory;
import buildcraft.api.Orientations;
import net.minecraft.src.Block;
import net.minecraft.src.EntityPlayer;
import net.minecraft.src.IInventory;
import net.minecraft.src.Item;
import net.minecraft.src.ItemStack;
import net.minecraft.src.NBTTagCompound;
import net.minecraft.src.NBTTagList;
import net.minecraft.src.TileEntity;
import net.minecraft.src.TileEntityChest;

public class TileEntityLocus extends TileEntity implements ISpecialInventory
{
	/**
	 * Slot layout: 0 holds the item to create, 1 the fuel being burned, 2 to 9 the inputs, 10 the
	 * output.
	 */
	private ItemStack locusItemStacks[];

	/**
	 * Float so that the per-tick drain of createFactor/2 can be fractional, e.g. 22.5 for a factor
	 * of 45.
	 */
	public float locusBurnTime; //Burning in this context is slightly different from vanilla.

	public int currentItemBurnTime;
	
	public int locusCookTime;
	
	/**
	 * Ticks per created item are 20*createFactor, and fuel drains at createFactor/2 per tick, so
	 * both scale with the target item.
	 */
	public int createFactor;

	public TileEntityLocus()
{
	locusItemStacks = new ItemStack[11];
	//First stack is the item to create.
	//Second stack is the fuel.
	//Third through tenth stacks are input slots.
	//Eleventh stack is output.
	locusBurnTime = 0;
	currentItemBurnTime = 0;
	locusCookTime = 0;
	createFactor = 1; //Is a starting base.
}

	@Override
	public int getSizeInventory()
	{
		return locusItemStacks.length;
	}

	@Override
	public ItemStack getStackInSlot(int slot)
	{
		return locusItemStacks[slot];
	}
	
	/**
	 * Only the top and bottom faces accept items, and only the fuel item. Slots 1 to 9 are
	 * scanned, so the fuel slot itself can be filled.
	 */
	public boolean addItem(ItemStack itemstack, boolean doAdd, Orientations from) //Input goes into the fuel and input slots.
    {
        switch (from)
        {
        case YPos:
        case YNeg:
        	if(itemstack != null && itemstack.getItem().shiftedIndex == mod_EE.mobiusFuel.shiftedIndex) //Fuel is the only addon allowed.
        	{
        		for(int slotCheck = 1; slotCheck <= 9; slotCheck++)
        		{
        			if(locusItemStacks[slotCheck] != null)
        			{
       		        	// A stack merges only if all of it fits, so a partial fit moves on to the
       		        	// next slot instead of splitting.
       		        	if(locusItemStacks[slotCheck].getItem() == itemstack.getItem() && locusItemStacks[slotCheck].stackSize + itemstack.stackSize <=itemstack.getMaxStackSize())
		        		{
        		        	if(doAdd) //Only do this if actually adding.
        		        	{
	                		    while (locusItemStacks[slotCheck].stackSize < locusItemStacks[slotCheck].getMaxStackSize() && itemstack.stackSize > 0)
	                		    {
	                		        locusItemStacks[slotCheck].stackSize++;
	                		        itemstack.stackSize--;
	                		    }
        		        	}
	                		// Returns true even when doAdd is false, so callers can test for
	                		// acceptance without changing anything.
	                		return true;
		        		}
        			}
        			else
        			{//Else, add to an empty slot, then stop.
        	        	if(doAdd)
        	        	{
        	        		locusItemStacks[slotCheck] = itemstack.copy();
        				    // The slot keeps a copy, and the caller's stack is drained to zero to
        				    // show that all of it was taken.
        				    while(itemstack.stackSize > 0)
        				    {
        				    	itemstack.stackSize--;
        				    }
        	        	}
        				return true;
        			}
        		}
        	}
            return false;

        default: return false;
        }
    }
    	
	/**
	 * Any side face or Unknown extracts from slot 10, one item per call. The returned stack is
	 * built from the item alone.
	 */
	public ItemStack extractItem(boolean doRemove, Orientations from) //Auto-output is on the eleventh slot.
    {
		ItemStack extractedItem = null;
        switch (from)
        {
        case XPos:
        case XNeg:
        case ZPos:
        case ZNeg:
        case Unknown:
        	if(locusItemStacks[10] != null)
        	{
        		extractedItem = new ItemStack(locusItemStacks[10].getItem(), 1);
        		if(doRemove)
        		{
        			locusItemStacks[10].stackSize = locusItemStacks[10].stackSize -1;
        			if(locusItemStacks[10].stackSize < 1)
        			{
        				locusItemStacks[10] = null;
        			}
        		}
        		return extractedItem;
        	}
        	break;
        case YPos:
        	return null; //No output to the top!
        default: return null;
        }
		return null; //If it got here, none were right.
    }
	
	@Override
	public ItemStack decrStackSize(int slot, int amount)
	{
		if(locusItemStacks[slot] != null)
		{
			if(locusItemStacks[slot].stackSize <= amount)
			{
				ItemStack itemstack = locusItemStacks[slot];
				locusItemStacks[slot] = null;
				return itemstack;
			}
			// splitStack takes amount items off this slot. A slot left at zero is cleared so no empty
			// stack stays behind.
			ItemStack itemstack1 = locusItemStacks[slot].splitStack(amount);
			if(locusItemStacks[slot].stackSize == 0)
			{
				locusItemStacks[slot] = null;
			}
			return itemstack1;
		}
		else
		{
			return null;
		}
	}

	@Override
	public void setInventorySlotContents(int slot, ItemStack itemstack)
	{
		locusItemStacks[slot] = itemstack;
		// The given stack itself is clamped to 64, so the caller's object is changed too.
		if(itemstack != null && itemstack.stackSize > getInventoryStackLimit())
		{
			itemstack.stackSize = getInventoryStackLimit();
		}
	}

	@Override
	public String getInvName()
	{
		return "DM Locus";
	}
	
	@Override
	public void readFromNBT(NBTTagCompound nbttagcompound) 
	{
		super.readFromNBT(nbttagcompound);
		NBTTagList nbttaglist = nbttagcompound.getTagList("Items");
		// The array is replaced, so slots missing from the saved list come back empty.
		locusItemStacks = new ItemStack[getSizeInventory()];
		for(int i = 0; i < nbttaglist.tagCount(); i++)
		{
			NBTTagCompound nbttagcompound1 = (NBTTagCompound)nbttaglist.tagAt(i);
			byte byte0 = nbttagcompound1.getByte("Slot");
			// Slot bytes outside 0 to 10 are skipped rather than thrown on.
			if(byte0 >= 0 && byte0 < locusItemStacks.length)
			{
				locusItemStacks[byte0] = new ItemStack(nbttagcompound1);
			}
		}
		locusBurnTime = nbttagcompound.getShort("BurnTime");
		locusCookTime = nbttagcompound.getShort("CookTime");
		createFactor = nbttagcompound.getShort("CreateFactor");
		// currentItemBurnTime is not saved. It is rebuilt from the fuel slot for the burn gauge.
		currentItemBurnTime = getItemBurnTime(locusItemStacks[1]);
    }

	@Override
	public void writeToNBT(NBTTagCompound nbttagcompound) 
	{
		super.writeToNBT(nbttagcompound);
		// Stored as shorts. A full fuel item's 10240 fits, and any fraction of the burn time is
		// dropped.
		nbttagcompound.setShort("BurnTime", (short)locusBurnTime);
		nbttagcompound.setShort("CookTime", (short)locusCookTime);
		nbttagcompound.setShort("CreateFactor", (short)createFactor);
		NBTTagList nbttaglist = new NBTTagList();
		for(int i = 0; i < locusItemStacks.length; i++)
		{
			if(locusItemStacks[i] != null)
			{
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.setByte("Slot", (byte)i);
				locusItemStacks[i].writeToNBT(nbttagcompound1);
				nbttaglist.setTag(nbttagcompound1);
			}
		}
		nbttagcompound.setTag("Items", nbttaglist);
    }

	@Override
	public int getInventoryStackLimit()
	{
		return 64;
	}

	public int getCookProgressScaled(int i)
	{
		// For example, cookTime 450, i = 24 and factor 45 give 450*24/900 = 12, half the bar.
		return ((locusCookTime*i)/(20*createFactor));
	}
	
	@Override
	public void onInventoryChanged()
	{
		super.onInventoryChanged();

		// Only slots 0 and 10 are checked, for fuel put into the target or output slot. The jump
		// skips slots 1 to 9.
		for(int stackCheck = 0; stackCheck <= 10; stackCheck++) //Check the start and end looking for fuel.
		{
			if(stackCheck == 1) //If we come to the fuel slot, jump to the output slot.
			{
				stackCheck = 10;
			}
			if(locusItemStacks[stackCheck] != null && locusItemStacks[stackCheck].getItem().shiftedIndex == mod_EE.mobiusFuel.shiftedIndex) //If we find fuel.
			{
				for(int slotSort = 1; slotSort <= 9; slotSort++) //Check every input slot to try and consolidate stacks.
					{
					// Fuel goes into the first empty input slot, or tops up matching stacks in
					// order until the stray stack is used up.
					if(locusItemStacks[slotSort] == null && locusItemStacks[stackCheck] != null)
					{ //If stack is null, copy.
						locusItemStacks[slotSort] = locusItemStacks[stackCheck].copy();
						locusItemStacks[stackCheck] = null;
					}
					else if(locusItemStacks[stackCheck] != null && locusItemStacks[slotSort] != null && locusItemStacks[slotSort].getItem().shiftedIndex == locusItemStacks[stackCheck].getItem().shiftedIndex)
					{//Else if they're both not null and they're the same thing, increase stack.
						int fuelStackSize = locusItemStacks[stackCheck].stackSize;
						for(int count = fuelStackSize; count > 0; count--)
						{
							if(locusItemStacks[slotSort].stackSize < locusItemStacks[slotSort].getMaxStackSize())
							{
								locusItemStacks[slotSort].stackSize++;
								locusItemStacks[stackCheck].stackSize--;
								// Once the stray stack is empty the slot is cleared and the method
								// returns, so later loops never see an emptied stack.
								if(locusItemStacks[stackCheck].stackSize < 1) //Kludgy way to get it to stop infinite looping.
								{
									locusItemStacks[stackCheck] = null;
									return; //We're done here.
								}
							}
						}
						if(locusItemStacks[stackCheck] == null) //If this happens, we're done here.
						{
							break; //Stops after a single pass of the field.
						}
					}
				}
				if(locusItemStacks[stackCheck] == null) //Checking if at any point we sorted off the entire "fuel pile"
				{
					return; //Then we're done here.
				}
			}
		}
	}

	public int getBurnTimeRemainingScaled(int i)
	{
		// A zero divisor is replaced with 1, so the gauge shows raw burn time instead of throwing.
		if(currentItemBurnTime == 0) //If something goes horribly wrong, prevents interface from dropping.
		{
			currentItemBurnTime = 1;
		}
		return (int)locusBurnTime * i / currentItemBurnTime;
	}

	public boolean isBurning()
	{
		if(locusBurnTime > 0)
		{
			return true;
		}
		return false;
	}
		
	@Override
	public void updateEntity()
	{	
		float drainDivisor = 2.0F;
		if(locusBurnTime > 0) //Affects burning.
		{
			// The drain runs on clients too, so the burn gauge moves between server updates. With
			// diamond, 10240 / 22.5 is about 455 ticks per fuel item.
			locusBurnTime -= (createFactor/drainDivisor);
			if(locusBurnTime <= 0)
			{
				locusBurnTime = 0;
			}
		}
		if(!worldObj.multiplayerWorld) //Don't bother doing any of this on clients.
		{
			// canCreate runs before refuelling because it may first move a stack from slots 2 to 9
			// into the empty fuel slot.
			if(locusBurnTime == 0 && canCreate()) //When nothing's burning.
			{
				locusBurnTime = getItemBurnTime(locusItemStacks[1]);
				currentItemBurnTime = (int)locusBurnTime;

				if(locusBurnTime > 0 && locusItemStacks[1] != null) //Make sure it has something to burn.
				{
					locusItemStacks[1].stackSize--;
					if(locusItemStacks[1].stackSize == 0)
					{
						locusItemStacks[1] = null;
					}
				}
			}
	
			if(isBurning() && canCreate()) //While creating.
			{
				locusCookTime++;
				// With diamond, 20*45 = 900 ticks per item, so one item uses about two fuel items.
				if(locusCookTime >= (20*createFactor)) //Creates at a linear rate regardless of leftover fuel.
				{
					locusCookTime = 0;
					createItem();
				}
			}
			else //When not creating.
			{
				// Progress is kept while a target is present, so a pause from lack of fuel or a
				// full output does not reset it.
				if(locusItemStacks[0] == null)
				{
					locusCookTime = 0;
				}
			}
		}
	}

	/**
	 * Neighbours are tried above, below, then +x, -x, +z, -z, and a chest before an alchest at
	 * each spot. The first inventory found decides the result, even if it refuses the item.
	 */
	public boolean tryDropInChest(ItemStack itemstack)
	{
		if(worldObj.getBlockTileEntity(xCoord, yCoord+1, zCoord) instanceof TileEntityChest)
		{
			TileEntityChest tileentitychest = (TileEntityChest)worldObj.getBlockTileEntity(xCoord, yCoord+1, zCoord);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}
			
		if(worldObj.getBlockTileEntity(xCoord, yCoord+1, zCoord) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)worldObj.getBlockTileEntity(xCoord, yCoord+1, zCoord);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}
			
		if(worldObj.getBlockTileEntity(xCoord, yCoord-1, zCoord) instanceof TileEntityChest)
		{
			TileEntityChest tileentitychest = (TileEntityChest)worldObj.getBlockTileEntity(xCoord, yCoord-1, zCoord);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}
			
		if(worldObj.getBlockTileEntity(xCoord, yCoord-1, zCoord) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)worldObj.getBlockTileEntity(xCoord, yCoord-1, zCoord);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}
		
		if(worldObj.getBlockTileEntity(xCoord+1, yCoord, zCoord) instanceof TileEntityChest)
		{
			TileEntityChest tileentitychest = (TileEntityChest)worldObj.getBlockTileEntity(xCoord+1, yCoord, zCoord);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}
			
		if(worldObj.getBlockTileEntity(xCoord+1, yCoord, zCoord) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)worldObj.getBlockTileEntity(xCoord+1, yCoord, zCoord);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}

		if(worldObj.getBlockTileEntity(xCoord-1, yCoord, zCoord) instanceof TileEntityChest)
		{
			TileEntityChest tileentitychest = (TileEntityChest)worldObj.getBlockTileEntity(xCoord-1, yCoord, zCoord);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}
			
		if(worldObj.getBlockTileEntity(xCoord-1, yCoord, zCoord) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)worldObj.getBlockTileEntity(xCoord-1, yCoord, zCoord);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}
			
		if(worldObj.getBlockTileEntity(xCoord, yCoord, zCoord+1) instanceof TileEntityChest)
		{
			TileEntityChest tileentitychest = (TileEntityChest)worldObj.getBlockTileEntity(xCoord, yCoord, zCoord+1);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}
		
		if(worldObj.getBlockTileEntity(xCoord, yCoord, zCoord+1) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)worldObj.getBlockTileEntity(xCoord, yCoord, zCoord+1);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}
		
		if(worldObj.getBlockTileEntity(xCoord, yCoord, zCoord-1) instanceof TileEntityChest)
		{
			TileEntityChest tileentitychest = (TileEntityChest)worldObj.getBlockTileEntity(xCoord, yCoord, zCoord-1);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}

		if(worldObj.getBlockTileEntity(xCoord, yCoord, zCoord-1) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)worldObj.getBlockTileEntity(xCoord, yCoord, zCoord-1);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}
		
		return false; //For some reason it found no appropriate inventory.
	}
	
	/**
	 * Not a pure check. It may move a stack into the fuel slot, set createFactor, and empty a full
	 * output into a chest.
	 */
	private boolean canCreate()
	{
		if(locusItemStacks[1] == null) //Look for fuel.
		{
			for(int inputcheck = 2; inputcheck <=9; inputcheck++)
			{
				// The first non-empty input slot is moved whole, whatever its item is. Setting
				// inputcheck to 10 ends the loop.
				if(locusItemStacks[inputcheck] != null) //Move input fuel to fuel slot.
				{
					locusItemStacks[1] = locusItemStacks[inputcheck].copy();
					locusItemStacks[inputcheck] = null;
					inputcheck = 10;
				}
			}
			if(locusItemStacks[1] == null && !isBurning()) //If it didn't find fuel, that's bad!
			{
				return false;
			}
		}

		ItemStack itemstack = null;
		// The target in slot 0 is never used up. It only picks the item made and its createFactor.
		if(locusItemStacks[0] == null) //Then look for the item to create.
		{
			return false;
		}
		else //Check what it is, and quality.
		{
			if(locusItemStacks[0].getItem().shiftedIndex == Item.diamond.shiftedIndex) //If it's diamond, normal.
			{
				itemstack = locusItemStacks[0];
				createFactor = 45;
			}
			else if(locusItemStacks[0].getItem().shiftedIndex == Block.blockDiamond.blockID) //Diamond block, three times the previous time.
			{
				itemstack = locusItemStacks[0];
				createFactor = 135;
			}
			else if(locusItemStacks[0].getItem().shiftedIndex == mod_EE.darkMatter.shiftedIndex) //Dark matter, six times.
			{
				itemstack = locusItemStacks[0];
				createFactor = 270;
			}
			else if(locusItemStacks[0].getItem().shiftedIndex == mod_EE.darkMatterBlock.blockID) //Block of Dark matter... TWELVE times!
			{
				itemstack = locusItemStacks[0];
				createFactor = 540;
			}
		}
		if(itemstack == null) //If it somehow gets no valid item, bad!
		{
			return false;
		}
		
		if(locusItemStacks[10] == null) //If the output is empty, good!
		{
			return true;
		}
		
		if(!locusItemStacks[10].isItemEqual(itemstack)) //If we try to change the stack, bad!
		{
			return false;
		}

		int result = locusItemStacks[10].stackSize + 1;
		if (result <= getInventoryStackLimit() && result <= locusItemStacks[10].getMaxStackSize()) //If it can stack, good!
		{ 
			return true;
		}

			// A full output stack is handed to an adjacent chest as a new stack of the same item
			// and count, and the slot is cleared only if that works.
			if(locusItemStacks[10] != null && locusItemStacks[10].stackSize >= locusItemStacks[10].getMaxStackSize()) //If it's full...
			{
				if(tryDropInChest(new ItemStack(locusItemStacks[10].getItem(),locusItemStacks[10].stackSize))) //Try to dump a copy of the full stack into a chest.
				{
					locusItemStacks[10] = null;
					return true; //Dumped into an adjacent chest, good!
				}
			}
			if(locusItemStacks[10].stackSize < itemstack.getMaxStackSize ())
			{
				return true;
			}
		return false; //Output is full, bad.
	}

	public void createItem() 
	{
		// canCreate runs again here, so its side effects can happen twice in one tick.
		if(!canCreate()) //Check if it can create.
		{
			return;
		}
		
		ItemStack itemstack = new ItemStack(locusItemStacks[0].getItem(), 1);
	
		//Try putting it into an adjacent chest first, otherwise put it in the output
		if(tryDropInChest(itemstack))
		{
			return;
		}
		else
		{
			if(locusItemStacks[10] == null)
		    {
		        locusItemStacks[10] = itemstack.copy(); //Output is in slot 10.
		    }
		    else if(locusItemStacks[10].itemDamage == itemstack.itemDamage)
		    {
		    	locusItemStacks[10].stackSize = locusItemStacks[10].stackSize + itemstack.stackSize;
		    }
		}
	}
	
	private int getItemBurnTime(ItemStack itemstack) //Fuel
	{
		if(itemstack == null)
		{
			return 0;
		}
		else
		{
			int id = itemstack.getItem().shiftedIndex;
			if(id == mod_EE.mobiusFuel.shiftedIndex)
			{
				// Only the fuel item burns. Anything else gives 0, so no burn starts from it.
				return 10240;
			}
		}
		return 0;
	}

	@Override
	public boolean isUseableByPlayer(EntityPlayer entityplayer)
	{
		if(worldObj.getBlockTileEntity(xCoord, yCoord, zCoord) != this)
		{
			return false;
		}
		// 64 is the square of 8, so the player must be within 8 blocks of the block's centre.
		return entityplayer.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64D;
	}
}
