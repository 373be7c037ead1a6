/*
 * Places a block of the player's most plentiful solid block next to the face of a solid block the
 * player right-clicks. The block count it places grows with a charge the player builds up by
 * holding the stone. onUpdate runs on each update: equipCheck reads hand and quickbar state from
 * mod_EE, then the left-click, toggle, release and charge keys are handled. The charge is kept in
 * chargeHeld and chargeLevel and shown through the item damage. onItemUse picks the dominant
 * block, sizes a box from the aim and the clicked side, and hands it to the doWall method for that
 * side. A cast sets cooldown, and onUpdate counts it down while the stone is on the quickbar.
 */
package unnamed;

import forge.ITextureProvider;
import net.minecraft.src.*;

public class ItemPhilosopherStone extends Item implements ITextureProvider {
	
	/**
	 * Updates left before another cast is allowed; onItemUse sets it to 15 and refuses to cast
	 * while it is above zero.
	 */
	private int cooldown;
	/**
	 * Tally table with 40 rows of {block ID, total count, damage value}; a row whose ID is 0 is
	 * free. It is refilled only when the dominant block has to be recounted.
	 */
	public int[][] wallBlockArray;
	/**
	 * Dominant block ID and damage value remembered between casts. onItemUse reuses them while a
	 * matching stack is still in the main inventory, and doBlockReset clears them.
	 */
	public int lastDomBlock;
	public int lastDomBlockMeta;
	/**
	 * Block ID and damage value used for the current cast; 0 means no block was chosen, and
	 * ConsumeReagent then rejects every placement.
	 */
	public int domBlock;
	public int blockMeta;
	/**
	 * Placements already paid for by redstone in charged casts; one redstone dust buys 32. It is
	 * kept across casts and is decremented by uncharged placements too.
	 */
	public int blockCount;
	/**
	 * True while doCharge should run on each update; the charge key flips it, and reaching charge
	 * level 4 clears it.
	 */
	public boolean itemCharging;
	/**
	 * Set once chargeLevel reaches 4; from then on the charge key discards the charge instead of
	 * toggling charging.
	 */
	public boolean chargeMax;
	/**
	 * Static, so these two hand and quickbar flags are shared by every instance of this class;
	 * equipCheck rewrites them on each update.
	 */
	public static boolean itemOut = false;
	public static boolean itemEquipped = false;
	/**
	 * Set while the stone is on the quickbar but not in hand and the matching key flag is already
	 * on. The first true key result after the stone is taken in hand is then skipped, and any
	 * false result clears the flag.
	 */
	public boolean ignoreFirstToggle;
	public boolean ignoreFirstCharge;
	public boolean ignoreFirstRelease;
	public boolean ignoreFirstLeftClick;
	public boolean ignoreFirstRightClick;
	/**
	 * When true, the fill box is anchored on the clicked block itself instead of the cell in front
	 * of the clicked face.
	 */
	public boolean extendMode;
	/**
	 * Charge level from 0 to 4, equal to chargeHeld / 15 at each multiple of 15. The fill box
	 * bounds are scaled by 1 + chargeLevel.
	 */
	public int chargeLevel;
	/**
	 * Updates spent charging; setCharge snaps it back to chargeLevel * 15 when charging stops.
	 */
	public int chargeHeld;
	
	/**
	 * Creates a single-stack item with max damage 62, so that damage 61 - chargeHeld can show
	 * charge progress. The 40-row tally table is sized here.
	 */
	public ItemPhilosopherStone(int id) {
		super(id);
		maxStackSize = 1;
		cooldown = 0;
        wallBlockArray = new int[40][3];
        setMaxDamage(62);
		lastDomBlock = 0;
		lastDomBlockMeta = 0;
        blockCount = 0;
	}

	@Override
	public String getTextureFile()
	{
	  return "eqex/items.png";
	}
	
	/**
	 * Refreshes itemOut and itemEquipped from mod_EE. Any key flag already on while the stone sits
	 * on the quickbar but out of hand arms the matching ignoreFirst flag, so taking the stone in
	 * hand with a key held does not act on it.
	 */
	public void equipCheck(ItemStack itemstack)
	{
		itemOut = mod_EE.currentItem(itemstack.getItem());
		itemEquipped = mod_EE.quickBar(itemstack.getItem());
		if(itemEquipped && !itemOut && mod_EE.toggleActive)
		{
			ignoreFirstToggle = true;
		}
		if(itemEquipped && !itemOut && mod_EE.leftMouseClick)
		{
			ignoreFirstLeftClick = true;
		}
		if(itemEquipped && !itemOut && mod_EE.rightMouseClick)
		{
			ignoreFirstRightClick = true;
		}
		if(itemEquipped && !itemOut && mod_EE.chargeItem)
		{
			ignoreFirstCharge = true;
		}
		if(itemEquipped && !itemOut && mod_EE.releaseCharge)
		{
			ignoreFirstRelease = true;
		}
	}
	
	/**
	 * Adds one update of charge: it plays a tick sound, increments chargeHeld and writes the
	 * damage as 61 - chargeHeld. Example: after 30 updates, damage is 31 and chargeLevel is 2.
	 */
	public void doCharge(ItemStack itemstack, World world, EntityPlayer player)
	{
		// Pitch rises with the charge, from 0.5 to 0.5 + 60 * 0.0165 = 1.49 at full charge.
		world.playSoundAtEntity(ModLoader.getMinecraftInstance().thePlayer, "chargetick", 1.0F, 0.5F + (chargeHeld*0.0165F));
		chargeHeld++;
		itemstack.setItemDamage(61 - chargeHeld);
		// Each 15th update raises chargeLevel and plays a flash whose pitch climbs 0.25 per level;
		// chargeHeld is never 0 here because it was just incremented.
		if(chargeHeld != 0 && chargeHeld%15 == 0)
		{
			chargeLevel = chargeHeld/15;
			world.playSoundAtEntity(ModLoader.getMinecraftInstance().thePlayer, "flash", 0.5F, 0.5F + (chargeLevel*0.25F));
		}
		itemCharging = true;
		// Level 4 is reached at chargeHeld 60, where the damage is 1; charging then stops and
		// chargeMax locks the charge key into reset mode.
		if(chargeLevel >= 4)
		{
			chargeMax = true;
			itemCharging = false;
		}
	}
	
	/**
	 * Drops the whole charge: it clears both flags and both counters and sets the damage to 0. The
	 * break sound plays only when broke is true, which onUpdate passes when the player discards a
	 * full charge.
	 */
	public void resetCharge(ItemStack itemstack, World world, EntityPlayer player, boolean broke)
	{
		if(broke)
			world.playSoundAtEntity(player, "break", 0.5F, 1.0F);
		chargeMax = false;
		itemCharging = false;
		itemstack.setItemDamage(0);
		chargeHeld = 0;
		chargeLevel = 0;
	}
	
	/**
	 * Called whenever the stone is not charging, so a partly filled level is dropped. Example:
	 * chargeHeld 37 at level 2 becomes 30 with damage 31. With no full level, it falls through to
	 * a silent reset.
	 */
	public void setCharge(ItemStack itemstack, World world, EntityPlayer player)
	{
		if(chargeLevel > 0)
		{
			chargeHeld = chargeLevel*15;
			itemstack.setItemDamage(61 - (chargeLevel*15));
			itemCharging = false;
		}
		else
			resetCharge(itemstack, world, player, false);
	}
	
	/**
	 * Asks mod_EE.Consume about one item of the given block and damage value, with false as its
	 * second argument. ID 0 is rejected up front, so a cast with no dominant block places nothing.
	 */
	public static boolean ConsumeReagent(int blockID, int meta)
	{
		if(blockID == 0)
			return false;
		if(new ItemStack(Block.blocksList[blockID], 1, meta) != null && mod_EE.Consume(new ItemStack(Block.blocksList[blockID], 1, meta), false))
			return true;
		return false;
	}
	
	/**
	 * Passes doIt on to mod_EE.Consume for the given count of redstone dust. The doWall methods
	 * call it with true and one dust to refill blockCount.
	 */
	public static boolean ConsumeRedstone(int quantity, boolean doIt)
	{
		if(mod_EE.Consume(new ItemStack(Item.redstoneDust, quantity), doIt))
			return true;
		return false;
	}
	
	
	/**
	 * Called on each update of the stone. It keeps the damage at 0 while there is no charge and
	 * refreshes the equip flags before handling any key. Key input is handled only while the stone
	 * is in hand.
	 */
	public void onUpdate(ItemStack itemstack, World world, Entity player, int slot, boolean isSelected)
	{
		if(chargeHeld < 1 && chargeLevel < 1)
		{
			itemstack.setItemDamage(0);
		}
		equipCheck(itemstack);
		//Does all the stuff that we want to happen only if the Philosopher Stone is equipped AND in our hand:
		if(itemOut)
		{
			if(mod_EE.leftClick())
			{
				if(!ignoreFirstLeftClick)
				{
					world.playSoundAtEntity(ModLoader.getMinecraftInstance().thePlayer, "transmute", 0.6F, 1.0F);
					// A left click spawns an EntityPhilosopherEssence that carries the current
					// chargeLevel. It does not check or set the cast cooldown.
					world.spawnEntityInWorld(new EntityPhilosopherEssence(world, ModLoader.getMinecraftInstance().thePlayer, chargeLevel));
				}
				else
				{
					ignoreFirstLeftClick = false;
				}
			}
			else
			{
				ignoreFirstLeftClick = false;
			}
			// The toggle key flips between extend and create mode and shows the matching status
			// message.
			if(mod_EE.toggleActive())
			{
				if(!ignoreFirstToggle)
				{
					extendMode = !extendMode;
					if(extendMode)
						ModLoader.getMinecraftInstance().thePlayer.showStatusMessage("item.cast.modeextend");
					else
						ModLoader.getMinecraftInstance().thePlayer.showStatusMessage("item.cast.modecreate");
				}
				else
				{
					ignoreFirstToggle = false;
				}
			}
			else
			{
				ignoreFirstToggle = false;
			}
			// The release key forgets the remembered dominant block, so the next cast recounts the
			// inventory.
			if(mod_EE.releaseCharge())
			{
				if(!ignoreFirstRelease)
					doBlockReset(itemstack, world, ModLoader.getMinecraftInstance().thePlayer);
				else
				{
					ignoreFirstRelease = false;
				}
			}
			else
			{
					ignoreFirstRelease = false;
			}
			// Below full charge the charge key starts or pauses charging, and doCharge then runs
			// on each update until paused or maxed.
			if(!chargeMax)
			{
				if(mod_EE.chargeKey())
				{
					if(!ignoreFirstCharge)
						itemCharging = !itemCharging;
					else
					{
						ignoreFirstCharge = false;
					}
				}
				else
				{
					ignoreFirstCharge = false;
				}
				if(itemCharging)
					doCharge(itemstack, world, ModLoader.getMinecraftInstance().thePlayer);
			}
			else
			{
				// At full charge the charge key throws the charge away with the break sound.
				if(mod_EE.chargeKey())
				{
					if(!ignoreFirstCharge)
						resetCharge(itemstack, world, ModLoader.getMinecraftInstance().thePlayer, true);
					else
					{
						ignoreFirstCharge = false;
					}
				}
				else
				{
					ignoreFirstCharge = false;
				}
			}
			// Any update without active charging, including the one after reaching level 4, snaps
			// the charge down to whole levels through setCharge.
			if(!itemCharging)
			{
				setCharge(itemstack, world, ModLoader.getMinecraftInstance().thePlayer);
			}
		}
		//The cast cooldown only ticks down while the stone is equipped
		if(itemEquipped)
		{
			// Counts down only while the stone is on the quickbar, so a stone kept elsewhere in
			// the inventory stays on cooldown.
			if(cooldown > 0)
			{
			cooldown--;
			}
		}
		}
	
	
	//=========
	// Cast Block
	//=========

	public void doBlockReset(ItemStack itemstack, World world, EntityPlayer entityplayer)
	{
		// Clearing the remembered block makes the next onItemUse fail its search for the last
		// block and tally the inventory afresh.
		lastDomBlock = 0;
		lastDomBlockMeta = 0;
		ModLoader.getMinecraftInstance().thePlayer.showStatusMessage("item.cast.blockreset");
	}
	
	/**
	 * Right-click handler. It returns false without a cast for a non-solid or container target, or
	 * while the cooldown runs. Otherwise it chooses the block to place, sets the cooldown to 15,
	 * builds the box and fills it, and returns true even if nothing could be placed.
	 */
	public boolean onItemUse(ItemStack itemstack, EntityPlayer entityplayer, World world, int px, int py, int pz, int side)
	{
		// Clicks are reset first, before the target checks, whatever the result of this use.
		mod_EE.resetClicks();
		//Block must be solid (so check for world-gen blocks, water, etc. return false without doing anything)
		if(!Block.blocksList[world.getBlockId(px, py, pz)].isSolid())
		{
		return false;
		}
		//If you click on a container block, ignore
		if(Block.isBlockContainer[world.getBlockId(px, py, pz)])
		{
			return false;
		}
		// Same empty-charge damage reset as in onUpdate, because a use can come before the next
		// update.
		if(chargeHeld < 1 && chargeLevel < 1)
		{
			itemstack.setItemDamage(0);
		}
		
		//***************************
		//Search for Dominant block
		//***************************
		//Search for last dominant block.  If not found, search for most numerous block in inventory.
		boolean searchForLast = false;
		// The dominant block is cleared on each use, so it is only ever set from the remembered
		// block or from a fresh tally.
		domBlock = 0;
		blockMeta = 0;
		// Searches every main inventory slot for a stack matching both the remembered ID and its
		// damage value; the first match ends the search.
		for(int lastSearch = 0; lastSearch < entityplayer.inventory.mainInventory.length; lastSearch++)
		{
			if(entityplayer.inventory.getStackInSlot(lastSearch) != null)
			{
				if(entityplayer.inventory.getStackInSlot(lastSearch).itemID == lastDomBlock && entityplayer.inventory.getStackInSlot(lastSearch).getItemDamage() == lastDomBlockMeta)
				{ 
					searchForLast = true;
					break;
				}
			}
		}
		// A remembered block that is still carried is used without a recount.
		if(searchForLast)
		{
			domBlock = lastDomBlock;
			blockMeta = lastDomBlockMeta;
		}
		//IDs past the end of the block list are not blocks
		if(domBlock >= Block.blocksList.length)
		{
			// Keeps IDs beyond the block list out of the later block lookups; such a remembered ID
			// is cleared so a recount follows.
			domBlock = 0;
		}
		if(lastDomBlock >= Block.blocksList.length)
		{
			lastDomBlock = 0;
		}
		//Counter that sifts through inventory to get most numerous solid block for dominant block check
		if(lastDomBlock == 0 || !searchForLast)	{
		//Zero it out!
		for(int i = 0; i <= 39; i++) {
			// Clears all 40 rows so totals from an earlier tally can't carry over.
			wallBlockArray[i][0] = 0;
			wallBlockArray[i][1] = 0;
			wallBlockArray[i][2] = 0;
		}
		
	
		// Adds up the stack sizes of each eligible block, keyed by ID and damage value. Example:
		// stacks of 64 cobblestone, 20 dirt and 30 cobblestone give row 0 = cobblestone 94 and row
		// 1 = dirt 20.
		for(int invSlot = 0; invSlot < entityplayer.inventory.mainInventory.length; invSlot++)
		{
			if(entityplayer.inventory.getStackInSlot(invSlot) != null)
            {
				int currentID = entityplayer.inventory.getStackInSlot(invSlot).itemID;
				int currentDamage = entityplayer.inventory.getStackInSlot(invSlot).getItemDamage();
				//Only solid, non-container blocks that are not ores are counted
				if((currentID < Block.blocksList.length) && (currentID != 0) && (Block.blocksList[currentID].isSolid()) && (Block.isBlockContainer[currentID] == false) && (Block.blocksList[currentID] != Block.oreIron) && (Block.blocksList[currentID] != Block.oreGold) && (Block.blocksList[currentID] != Block.oreCoal) && (Block.blocksList[currentID] != Block.oreRedstone) && (Block.blocksList[currentID] != Block.oreLapis) && (Block.blocksList[currentID] != Block.oreDiamond))
            {
                  //Iterate through wallBlockArray.  If the currentID and currentDamageVal is found, increase its stacksize and break.  
                  //If currentID and damage are not found but there is still no empty element encountered, skip the duplicates and loop again
                  //If currentID and damage are not found and the loop encounters 0 in the WBA before it is found, then add it.
                  for(int q = 0; q <= 39; q++)
                  {
                     // A matching row absorbs the stack. Otherwise the first free row is claimed;
                     // free rows only follow used ones, so no match can sit beyond a free row.
                     // After 40 distinct blocks, any further kinds are not counted.
                     if((wallBlockArray[q][0] == currentID) && (wallBlockArray[q][2] == currentDamage))
                     {
                        wallBlockArray[q][1] += entityplayer.inventory.getStackInSlot(invSlot).stackSize;
                        break;
                     }
                     else if(wallBlockArray[q][0] == 0)
                     {
                        wallBlockArray[q][0] = currentID;
                        wallBlockArray[q][1] = entityplayer.inventory.getStackInSlot(invSlot).stackSize;
                        wallBlockArray[q][2] = currentDamage;
                        break;
                     }
                  }
            }     
         }
      }
      //Now we go through the wallBlockArray.  The ID of the element with the highest value in [i][1] is our dominant block
	
		int topRow = 0;
		// Finds the row with the largest total; the strict greater-than keeps the earliest row on
		// ties.
		int topCount = 0;
		for(int i = 0; i <= 39; i++)
		{
			if(wallBlockArray[i][1] > topCount)
			{
				topRow = i;
				topCount = wallBlockArray[i][1];
			}
		}
		
		//**********************************
		//**********************************
		//Only take the element as dominant block if anything was counted
		if(wallBlockArray[topRow][1] != 0)
		{
			// The winner becomes the block for this cast and is also remembered for the next
			// casts, with its damage value, so colored variants are kept apart.
			domBlock = wallBlockArray[topRow][0];
			lastDomBlock = domBlock;
			//This is for color blocks or other blocks with different damageVals
			blockMeta = wallBlockArray[topRow][2];
			lastDomBlockMeta = blockMeta;
		}
		}
			
		
		//Set aim, will be needed in main method
		double aim = mod_EE.direction();
		
		////////////////////////////////
		//Begin main method of block casting
		if(cooldown == 0) 
		{
         //If a bound is 0, the wall does not extend to that side.
			cooldown = 15;
			// A clicked snow layer moves the base point before the create-mode offset is applied.
			// Example for the top face: py-- then py++ leaves the base in the snow's own cell. For
			// a side face, the base ends up one above the snow.
			if (world.getBlockId(px, py, pz) == Block.snow.blockID)
			{
				if(side == 1)		py--;
				else if(side == 2)	{pz++;py++;}
				else if(side == 3)	{pz--;py++;}
				else if(side == 4)	{px++;py++;}
				else if(side == 5)	{px--;py++;}
			}

			// In create mode the base moves one block off the clicked face into the open cell
			// beside it; in extend mode it stays on the clicked block.
			if(extendMode == false)
			{
			if(side == 0)		py--;
			else if(side == 1)	py++;
			else if(side == 2)	pz--;
			else if(side == 3)	pz++;
			else if(side == 4)	px--;
			else if(side == 5)	px++;
			}
         
         //This is where we actually set up a map of the area that we will fill with blocks
         int xMin = 0;
		 // Box bounds are offsets from the base point, before doWall scales them by 1 +
		 // chargeLevel. Zero on both ends of an axis keeps the box one block thick there.
		 int xMax = 0;
		 int yMin = 0;
		 int yMax = 0;
		 int zMin = 0;
		 int zMax = 0;
         
         //With respect to the aim and side touched
         if(aim == 0 || aim == 1)
         {
         // Top or bottom face with aim 0 or 1 gives a flat 3x3 layer. Example at chargeLevel 2: x
         // and z run -3..3, so 49 cells.
         if(side == 0 || side == 1)
         {
            xMin = -1;
            xMax = 1;
            zMin = -1;
            zMax = 1;
         }
         else if(side == 2)
         {
            // A side face with aim 0 or 1 gives a 3-wide strip that runs three blocks away from
            // the clicked face along the face's axis.
            xMin = -1;
            xMax = 1;
            zMin = -2;
         }
         else if(side == 3)
         {
            xMin = -1;
            xMax = 1;
            zMax = 2;
         }
         else if(side == 4)
         {
            xMin = -2;
            zMin = -1;
            zMax = 1;
         }
         else if(side == 5)
         {
            xMax = 2;
            zMin = -1;
            zMax = 1;
         }
         
         }
         else if(aim == 2 || aim == 4)
         {
         // With aim 2 or 4, the bottom and top faces give a 3-wide column that runs three blocks
         // up or down. Faces 2 and 3 give an upright 3x3 wall in the x-y plane, and faces 4 and 5
         // a 3-deep strip along x.
         if(side == 0)
         {
            xMin = -1;
            xMax = 1;
            yMin = -2;
         }
         else if(side == 1)
         {
            xMin = -1;
            xMax = 1;
            yMax = 2;
         }
         else if(side == 2 || side == 3)
         {
            xMin = -1;
            xMax = 1;
            yMin = -1;
            yMax = 1;
         }
         else if(side == 4)
         {
            xMin = -2;
            yMin = -1;
            yMax = 1;
         }
         else if(side == 5)
         {
            xMax = 2;
            yMin = -1;
            yMax = 1;
         }
         
         }
         else if(aim == 3 || aim == 5)
         {
         	// With aim 3 or 5 the same shapes are built in the z-y plane, with faces 4 and 5
         	// giving the upright 3x3 wall.
         	if(side == 0)
         	{
            zMin = -1;
            zMax = 1;
            yMin = -2;
         	}
         	else if(side == 1)
         	{
            zMin = -1;
            zMax = 1;
            yMax = 2;
         	}
         	else if(side == 2)
         	{
            zMin = -2;
            yMin = -1;
            yMax = 1;
         	}
         	else if(side == 3)
         	{
            zMax = 2;
            yMin = -1;
            yMax = 1;
         	}
         	else if(side == 4 || side == 5)
         	{
            zMin = -1;
            zMax = 1;
            yMin = -1;
            yMax = 1;
         	}
         }
         
         //Now we actually fill a wall with blocks, as far as the reagents last.
         if(side == 0)
            doWall0(world, entityplayer, px, py, pz, xMin, yMin, zMin, xMax, yMax, zMax);
         else if(side == 1)
            doWall1(world, entityplayer, px, py, pz, xMin, yMin, zMin, xMax, yMax, zMax);
         else if(side == 2)
            doWall2(world, entityplayer, px, py, pz, xMin, yMin, zMin, xMax, yMax, zMax);
         else if(side == 3)
            doWall3(world, entityplayer, px, py, pz, xMin, yMin, zMin, xMax, yMax, zMax);
         else if(side == 4)
            doWall4(world, entityplayer, px, py, pz, xMin, yMin, zMin, xMax, yMax, zMax);
         else if(side == 5)
            doWall5(world, entityplayer, px, py, pz, xMin, yMin, zMin, xMax, yMax, zMax);
         // A cast always ends here with true, whether or not the wall placed anything.
         return true;
		}
		else 
		{
		
			// Still on cooldown: nothing is built and false is returned.
			return false;
	
		}
	}
		
		
		//Now the doWalls!  There are 6, one for each side hit; each fills the area with the dominant block.
	public void doWall0(World world, EntityPlayer player, int baseX, int baseY, int baseZ, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax)
	{
		// Ensures the wall sound plays only for the first block placed in this cast.
		boolean doOnce = false;
		// Fills downward from the base, one layer at a time, so the layers nearest the clicked
		// bottom face are built first if reagents or redstone run out.
		for(int y = ((1 + chargeLevel)*yMax); y >= ((1 + chargeLevel)*yMin); y--)
		{
			
			for(int x = ((1 + chargeLevel)*xMin); x <= ((1 + chargeLevel)*xMax); x++)
			{
				for(int z = ((1 + chargeLevel)*zMin); z <= ((1 + chargeLevel)*zMax); z++)
				{
					// Only air, still or flowing water and lava, tall grass and snow are replaced;
					// every other cell in the box is left alone.
					if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == 0 || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.snow.blockID)
					{
						if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID) 
							{
								// Tall grass is dropped as an item, one block above its cell,
								// before it is overwritten.
								Block.blocksList[world.getBlockId(x + baseX, y + baseY, z + baseZ)].dropBlockAsItemWithChance(world, x + baseX, y + baseY + 1, z + baseZ, 1, 1.0F);
							}
						// Charged casts also pay redstone: when the prepaid count is spent, one
						// dust buys 32 more placements. Without dust the method returns, leaving
						// the rest of the box unfilled.
						if(chargeLevel != 0)
						{
							if(blockCount < 1) {
								if(ConsumeRedstone(1, true)) {
									blockCount = 32;
								} 
								else {
									return;
								}
							}
							// The block is placed only when ConsumeReagent accepts the dominant
							// block; a refusal skips this cell and the loop goes on to the next.
							if(ConsumeReagent(domBlock, blockMeta)) 
							{
								if(!doOnce) 
								{
									world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
										doOnce = true;
								}
								world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
								world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
								// The smoke particle is spawned at the base point on each
								// placement, not at the placed block.
								world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
								blockCount--;
							} 
						}
						else if(ConsumeReagent(domBlock, blockMeta)) 
						{
							// Uncharged casts place against reagents alone, with no redstone cost,
							// though blockCount is still decremented.
							if(!doOnce) 
							{
								world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
									doOnce = true;
							}
							world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
							world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
							world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
							blockCount--;
						}
					}
					
				}
			}
		}
	}
	/**
	 * Fills the box for the top face, with the same replace, pay and place rules as doWall0.
	 */
	public void doWall1(World world, EntityPlayer player, int baseX, int baseY, int baseZ, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax)
	{
		boolean doOnce = false;
		// y rises from the base, so the layers nearest the clicked top face are built first.
		for(int y = ((1 + chargeLevel)*yMin); y <= ((1 + chargeLevel)*yMax); y++)
		{
			
			for(int x = ((1 + chargeLevel)*xMin); x <= ((1 + chargeLevel)*xMax); x++)
			{
				for(int z = ((1 + chargeLevel)*zMin); z <= ((1 + chargeLevel)*zMax); z++)
				{
					if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == 0 || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.snow.blockID)
					{
						if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID) 
							{
								Block.blocksList[world.getBlockId(x + baseX, y + baseY, z + baseZ)].dropBlockAsItemWithChance(world, x + baseX, y + baseY + 1, z + baseZ, 1, 1.0F);
							}
						if(chargeLevel != 0)
						{
							if(blockCount < 1) {
								if(ConsumeRedstone(1, true)) {
									blockCount = 32;
								} 
								else {
									return;
								}
							}
							if(ConsumeReagent(domBlock, blockMeta)) 
							{
								if(!doOnce) 
								{
									world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
										doOnce = true;
								}
								world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
								world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
								world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
								blockCount--;
							} 
						}
						else if(ConsumeReagent(domBlock, blockMeta)) 
						{
							if(!doOnce) 
							{
								world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
									doOnce = true;
							}
							world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
							world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
							world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
							blockCount--;
						}
					}
				}
			}
		}
	}
	/**
	 * Fills the box for face 2, the face whose create-mode offset is pz--. The rules are those of
	 * doWall0, with z as the outer loop.
	 */
	public void doWall2(World world, EntityPlayer player, int baseX, int baseY, int baseZ, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax)
	{
		boolean doOnce = false;
		// z falls from 0, starting at the clicked face and moving away from it, so the nearest
		// layer is built first.
		for(int z = ((1 + chargeLevel)*zMax); z >= ((1 + chargeLevel)*zMin); z--)
		{
			for(int x = ((1 + chargeLevel)*xMin); x <= ((1 + chargeLevel)*xMax); x++)
			{
			
				// Within a layer, columns are filled from low to high y.
				for(int y = ((1 + chargeLevel)*yMin); y <= ((1 + chargeLevel)*yMax); y++)	
				{
					if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == 0 || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.snow.blockID)
					{
						if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID) 
						{
								Block.blocksList[world.getBlockId(x + baseX, y + baseY, z + baseZ)].dropBlockAsItemWithChance(world, x + baseX, y + baseY + 1, z + baseZ, 1, 1.0F);
						}
						if(chargeLevel != 0)
						{
							if(blockCount < 1) {
								if(ConsumeRedstone(1, true)) {
									blockCount = 32;
								} 
								else {
									return;
								}
							}
							if(ConsumeReagent(domBlock, blockMeta)) 
							{
								if(!doOnce) 
								{
									world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
										doOnce = true;
								}
								world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
								world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
								world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
								blockCount--;
							} 
						}
						else if(ConsumeReagent(domBlock, blockMeta)) 
						{
							if(!doOnce) 
							{
								world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
									doOnce = true;
							}
							world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
							world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
							world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
							blockCount--;
						}
					}
				}
			}
		}
	}
	/**
	 * Fills the box for face 3, where the create-mode offset is pz++, with z rising from the
	 * clicked face.
	 */
	public void doWall3(World world, EntityPlayer player, int baseX, int baseY, int baseZ, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax)
	{
		boolean doOnce = false;
		// Example at chargeLevel 1 with a strip box of zMax 2: z runs 0..4, nearest layer first.
		for(int z = ((1 + chargeLevel)*zMin); z <= ((1 + chargeLevel)*zMax); z++)
		{
			for(int x = ((1 + chargeLevel)*xMin); x <= ((1 + chargeLevel)*xMax); x++)
			{
			
				for(int y = ((1 + chargeLevel)*yMin); y <= ((1 + chargeLevel)*yMax); y++)	
				{
					if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == 0 || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.snow.blockID)
					{
						if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID)
						{
								Block.blocksList[world.getBlockId(x + baseX, y + baseY, z + baseZ)].dropBlockAsItemWithChance(world, x + baseX, y + baseY + 1, z + baseZ, 1, 1.0F);
						}
						if(chargeLevel != 0)
						{
							if(blockCount < 1) {
								if(ConsumeRedstone(1, true)) {
									blockCount = 32;
								} 
								else {
									return;
								}
							}
							if(ConsumeReagent(domBlock, blockMeta)) 
							{
								if(!doOnce) 
								{
									world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
										doOnce = true;
								}
								world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
								world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
								world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
								blockCount--;
							} 
						}
						else if(ConsumeReagent(domBlock, blockMeta)) 
						{
							if(!doOnce) 
							{
								world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
									doOnce = true;
							}
							world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
							world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
							world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
							blockCount--;
						}
					}
				}
			}
		}
	}
	/**
	 * Fills the box for face 4, where the create-mode offset is px--, with x falling from 0 away
	 * from the face.
	 */
	public void doWall4(World world, EntityPlayer player, int baseX, int baseY, int baseZ, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax)
	{
		boolean doOnce = false;
		// Example at chargeLevel 0 with xMin -2: layers x = 0, -1, -2 are filled in that order.
		for(int x = ((1 + chargeLevel)*xMax); x >= ((1 + chargeLevel)*xMin); x--)
		{
			for(int z = ((1 + chargeLevel)*zMin); z <= ((1 + chargeLevel)*zMax); z++)
			{
			
				for(int y = ((1 + chargeLevel)*yMin); y <= ((1 + chargeLevel)*yMax); y++)	
				{
					if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == 0 || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.snow.blockID)
					{
						if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID)
						{
								Block.blocksList[world.getBlockId(x + baseX, y + baseY, z + baseZ)].dropBlockAsItemWithChance(world, x + baseX, y + baseY + 1, z + baseZ, 1, 1.0F);
						}
						if(chargeLevel != 0)
						{
							if(blockCount < 1) {
								if(ConsumeRedstone(1, true)) {
									blockCount = 32;
								} 
								else {
									return;
								}
							}
							if(ConsumeReagent(domBlock, blockMeta)) 
							{
								if(!doOnce) 
								{
									world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
										doOnce = true;
								}
								world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
								world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
								world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
								blockCount--;
							} 
						}
						else if(ConsumeReagent(domBlock, blockMeta)) 
						{
							if(!doOnce) 
							{
								world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
									doOnce = true;
							}
							world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
							world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
							world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
							blockCount--;
						}
					}
				}
			}
		}
	}
	/**
	 * Fills the box for face 5, where the create-mode offset is px++, with x rising from the
	 * clicked face.
	 */
	public void doWall5(World world, EntityPlayer player, int baseX, int baseY, int baseZ, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax)
	{
		boolean doOnce = false;
		// x is the outer loop, so each whole y-z layer is done before the next one out, under the
		// same redstone and reagent limits as doWall0.
		for(int x = ((1 + chargeLevel)*xMin); x <= ((1 + chargeLevel)*xMax); x++)
		{
			for(int z = ((1 + chargeLevel)*zMin); z <= ((1 + chargeLevel)*zMax); z++)
			{
			
				for(int y = ((1 + chargeLevel)*yMin); y <= ((1 + chargeLevel)*yMax); y++)	
				{
					if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == 0 || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.waterMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaStill.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.lavaMoving.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID || world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.snow.blockID)
					{
						if(world.getBlockId(x + baseX, y + baseY, z + baseZ) == Block.tallGrass.blockID)
						{
								Block.blocksList[world.getBlockId(x + baseX, y + baseY, z + baseZ)].dropBlockAsItemWithChance(world, x + baseX, y + baseY + 1, z + baseZ, 1, 1.0F);
						}
						if(chargeLevel != 0)
						{
							if(blockCount < 1) {
								if(ConsumeRedstone(1, true)) {
									blockCount = 32;
								} 
								else {
									return;
								}
							}
							if(ConsumeReagent(domBlock, blockMeta)) 
							{
								if(!doOnce) 
								{
									world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
										doOnce = true;
								}
								world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
								world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
								world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
								blockCount--;
							} 
						}
						else if(ConsumeReagent(domBlock, blockMeta)) 
						{
							if(!doOnce) 
							{
								world.playSoundAtEntity(player, "wall", 0.8F, 0.8F / (itemRand.nextFloat() * 0.4F + 0.8F));
									doOnce = true;
							}
							world.setBlockWithNotify(x + baseX, y + baseY, z + baseZ, domBlock);
							world.setBlockMetadataWithNotify(x + baseX, y + baseY, z + baseZ, blockMeta);
							world.spawnParticle("largesmoke", baseX, baseY + 1, baseZ, 0.0D, 0.0D, 0.0D);
							blockCount--;
						}
					}
				}
			}
		}
	}	

}
