/*
 * Runs a light-powered converter block with a ten-slot inventory. Items fed into the input slots
 * are turned one at a time into a result item, which goes to an adjacent container or into the
 * output slots. Slot 0 holds the item being consumed, slots 1 and 3–5 are inputs, slot 2 is the
 * main output and slots 6–9 are overflow outputs. Each server tick, updateEntity adds a
 * light-based bonus to aggregatorSunTime and calls aggregate once that reaches 20 *
 * aggregationFactor; canAggregate, which runs first, also refills slot 0, sets the factor for the
 * input and clears slot 2. Pipes insert through addItem from top or bottom and pull outputs
 * through extractItem from the sides, while onInventoryChanged moves accepted items found in
 * output slots back into the inputs.
 */
package unnamed;

import buildcraft.api.ISpecialInventory;
import buildcraft.api.Orientations;
import net.minecraft.src.*;

// TileEntity for the Aggregator Class
public class TileEntityAggregator extends TileEntity implements ISpecialInventory {

    /**
     * Index ranges are hard-coded in every loop below (0–5 without 2 for inputs, 2 and 6–9 for
     * outputs), so the length 10 and this layout must change together.
     */
    private ItemStack aggregatorItemStacks[];
    /**
     * Multiplier for the work threshold 20 * aggregationFactor; canAggregate overwrites it for
     * each slot-0 item with a value from 60 to 250, and it is saved in NBT so progress scaling
     * survives a reload.
     */
    public float aggregationFactor;

    /**
     * Last light sum computed by getSunStatus, overwritten on every call; 60 in creative mode.
     */
    public float currentSunStatus = 0;
    /**
     * Accumulated progress for the current item, raised by getSunBonus on qualifying ticks and
     * reset to 0 on completion or when canAggregate fails; saved under the key "CookTime".
     */
    public float aggregatorSunTime = 0;

    /**
     * aggregationFactor starts at 1, so the threshold is 20 until canAggregate sets the factor for
     * a real input.
     */
    public TileEntityAggregator() {
        aggregatorItemStacks = new ItemStack[10];
        aggregationFactor = 1;
    }

    /**
     * Accepts input only from top or bottom and only for the seven listed IDs; any other side, a
     * null stack or another item returns false. Slots 0, 1, 3, 4, 5 are scanned and the first that
     * is empty or holds the same item below its max size is used. An empty slot takes a copy of
     * the whole stack; a matching slot takes units one by one until it is full or the source runs
     * out. With add false it only reports whether such a slot exists and changes nothing.
     */
    @Override
    public boolean addItem(ItemStack stack, boolean add, Orientations from) {
        switch (from) {
            case YPos:
            case YNeg:
                if (stack != null && (stack.getItem().itemID == Block.w.blockID || stack.getItem().itemID == Block.u.blockID || stack.getItem().itemID == Block.x.blockID || stack.getItem().itemID == Item.aA.itemID || stack.getItem().itemID == Item.aR.itemID || stack.getItem().itemID == Block.bc.blockID || stack.getItem().itemID == Block.bd.blockID))
                    for (int slotCheck = 0; slotCheck <= 5; slotCheck++) {
                        if (slotCheck != 2) {

                            if (aggregatorItemStacks[slotCheck] == null) {
                                if (add) {
                                    aggregatorItemStacks[slotCheck] = stack.copy();

                                    // Drains the caller's stack to 0 so the caller sees every unit
                                    // as taken.
                                    while (stack.stackSize > 0) {
                                        stack.stackSize--;
                                    }

                                }
                                return true;
                            } else if (aggregatorItemStacks[slotCheck].getItem() == stack.getItem() && aggregatorItemStacks[slotCheck].stackSize < aggregatorItemStacks[slotCheck].getMaxStackSize()) {
                                if (add) {
                                    while ((aggregatorItemStacks[slotCheck].stackSize < aggregatorItemStacks[slotCheck].getMaxStackSize()) && stack.stackSize > 0) {
                                        aggregatorItemStacks[slotCheck].stackSize++;
                                        stack.stackSize--;
                                    }

                                }
                                // Returns true after a partial merge too; units that did not fit
                                // stay in the caller's stack.
                                return true;
                            }
                        }
                    }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Pipes on the four sides, or an unknown side, pull from the outputs: slot 2 first, then 6–9,
     * skipping input slots 3–5. The first non-empty slot yields a one-unit stack of its item; with
     * remove true that slot loses one unit and is cleared at 0. Top, bottom and an empty output
     * return null.
     */
    @Override
    public ItemStack extractItem(boolean remove, Orientations from) {
        switch (from) {
            case XPos:
            case XNeg:
            case ZPos:
            case ZNeg:
            case Unknown:
                int slotCheck = 2;

                while (slotCheck <= 9) {

                    if (!(slotCheck > 2 && slotCheck < 6) && aggregatorItemStacks[slotCheck] != null) {
                        // Built from the item alone, so the returned stack has size 1 whatever the
                        // slot holds.
                        ItemStack itemstack = new ItemStack(aggregatorItemStacks[slotCheck].getItem(), 1);

                        if (remove) {
                            aggregatorItemStacks[slotCheck].stackSize--;

                            if (aggregatorItemStacks[slotCheck].stackSize < 1) {
                                aggregatorItemStacks[slotCheck] = null;
                            }

                        }
                        return itemstack;
                    }
                    slotCheck++;
                }


                break;
            case YPos: // Top allows manually adding Items, but does NOT
                // allow manually retriving items.
            default:
                return null;
        }
        return null;
    }

    // Returns the size of the inventory.
    public int getSizeInventory() {
        return aggregatorItemStacks.length;
    }

    // Returns the Itemstack in the slot.
    public ItemStack getStackInSlot(int slot) {
        return aggregatorItemStacks[slot];
    }

    // Decrements the stack size in the slot.
    public ItemStack decrStackSize(int slot, int amount) {
        // When amount covers the whole stack the slot is cleared and its own stack object is
        // returned; otherwise splitStack takes amount off, e.g. 10 units with amount 3 returns 3
        // and leaves 7 in the slot.
        if (aggregatorItemStacks[slot] != null) {
            if (aggregatorItemStacks[slot].stackSize <= amount) {
                ItemStack itemstack = aggregatorItemStacks[slot];
                aggregatorItemStacks[slot] = null;
                return itemstack;
            }
            ItemStack itemstack1 = aggregatorItemStacks[slot].splitStack(amount);

            if (aggregatorItemStacks[slot].stackSize == 0) {
                aggregatorItemStacks[slot] = null;
            }
            return itemstack1;
        } else {
            return null;
        }
    }

    // Sets the inventory slot contents.
    public void setInventorySlotContents(int slot, ItemStack itemstack) {
        aggregatorItemStacks[slot] = itemstack;

        // The clamp changes the same object that was just stored, so the slot itself is capped at
        // 64.
        if (itemstack != null && itemstack.stackSize > getInventoryStackLimit()) {
            itemstack.stackSize = getInventoryStackLimit();
        }

    }

    // Returns the name of the inventory.
    public String getInvName() {
        return "Aggregator";
    }

    // Reads a tile entity from NBT.
    public void readFromNBT(NBTTagCompound nbttagcompound) {
        super.readFromNBT(nbttagcompound);
        NBTTagList nbttaglist = nbttagcompound.getTagList("Items");
        // Reallocates at the current length of 10 and drops any previous contents; saved entries
        // whose byte index is outside 0–9 are skipped.
        aggregatorItemStacks = new ItemStack[getSizeInventory()];

        for (int i = 0; i < nbttaglist.tagCount(); i++) {
            NBTTagCompound nbttagcompound1 = (NBTTagCompound) nbttaglist.tagAt(i);
            byte byte0 = nbttagcompound1.getByte("Slot");

            if (byte0 >= 0 && byte0 < aggregatorItemStacks.length) {
                aggregatorItemStacks[byte0] = new ItemStack(nbttagcompound1);
            }
        }
        // "CookTime" is the key writeToNBT uses for aggregatorSunTime.
        aggregatorSunTime = nbttagcompound.getFloat("CookTime");
        aggregationFactor = nbttagcompound.getFloat("aggregationFactor");
    }

    // Writes a tile entity to NBT.
    public void writeToNBT(NBTTagCompound nbttagcompound) {
        super.writeToNBT(nbttagcompound);
        nbttagcompound.setFloat("CookTime", aggregatorSunTime);
        nbttagcompound.setFloat("aggregationFactor", aggregationFactor);

        NBTTagList nbttaglist = new NBTTagList();

        // Only non-empty slots are written, each tagged with its index as a byte, which
        // readFromNBT uses to put it back in place.
        for (int i = 0; i < aggregatorItemStacks.length; i++) {
            if (aggregatorItemStacks[i] != null) {
                NBTTagCompound nbttagcompound1 = new NBTTagCompound();
                nbttagcompound1.setByte("Slot", (byte) i);
                aggregatorItemStacks[i].writeToNBT(nbttagcompound1);
                nbttaglist.appendTag(nbttagcompound1);
            }
        }

        nbttagcompound.setTag("Items", nbttaglist);
    }

    // Returns the inventory's max stack size.
    public int getInventoryStackLimit() {
        // The same 64 caps slot 2 and the overflow slots in canAggregate and every stack in
        // setInventorySlotContents.
        return 64;
    }

    // Used for gui display of the progress bar of how long till the current
    // item is complete.
    public int getSunProgressScaled(int i) {
        // Progress is sun time over the threshold 20 * aggregationFactor, scaled to i: with factor
        // 60 the threshold is 1200, so 600 sun time and i = 24 give 12.
        return (int) (aggregatorSunTime * i / (20 * aggregationFactor));
    }

    // Returns how much bonus this block is receiving based on sunlight.
    public float getSunStatus(int i) {
        // Creative mode fixes the sum at 60; otherwise it is the sum of the light levels of the
        // six face neighbours.
        if (worldObj.settings.creative) {
            currentSunStatus = 60;
        } else {
            currentSunStatus = worldObj.getLightLevel(xCoord + 1, yCoord, zCoord) + worldObj.getLightLevel(xCoord - 1, yCoord, zCoord) + worldObj.getLightLevel(xCoord, yCoord + 1, zCoord) + worldObj.getLightLevel(xCoord, yCoord - 1, zCoord) + worldObj.getLightLevel(xCoord, yCoord, zCoord + 1) + worldObj.getLightLevel(xCoord, yCoord, zCoord - 1);
        }
        // Divides the sum by 90 and scales by i; with Minecraft light levels of at most 15, six
        // neighbours give at most 90, so the result is at most i. In creative mode, i = 1 gives 60
        // / 90, about 0.67.
        return (currentSunStatus * i) / 90;
    }

    // Returns how much sun-time should be added depending on the total
    // light-level.
    public float getSunBonus() {

        // Doubles the light ratio, so full light adds 2 per tick and creative mode adds about
        // 1.33; at factor 60, full light needs 1200 / 2 = 600 ticks per item.
        return getSunStatus(1) * 2;
    }

    // Returns true if the aggregator is activated.
    public boolean isAggregating() {
        // True whenever any neighbour has light above 0, and always in creative mode.
        return (getSunStatus(1) > 0);
    }

    /**
     * Scans slot 2 and slots 6–9 for any of the seven IDs that addItem accepts, and moves such
     * stacks back into input slots 0, 1, 3, 4, 5. Since aA is turned into aR and aR is itself an
     * accepted input, aR output is moved back into the inputs here. For each unit, the first empty
     * input slot takes the whole remaining stack at once; otherwise the first matching input below
     * its max takes one unit. When no input slot fits, the units stay where they are.
     */
    @Override
    public void onInventoryChanged() {
        super.onInventoryChanged();

        for (int slotSort = 2; slotSort < aggregatorItemStacks.length; slotSort++) {
            if (!(slotSort > 2 && slotSort < 6) && aggregatorItemStacks[slotSort] != null && (aggregatorItemStacks[slotSort].getItem().itemID == Item.aA.itemID || aggregatorItemStacks[slotSort].getItem().itemID == Item.aR.itemID || aggregatorItemStacks[slotSort].getItem().itemID == Block.w.blockID || aggregatorItemStacks[slotSort].getItem().itemID == Block.x.blockID || aggregatorItemStacks[slotSort].getItem().itemID == Block.u.blockID || aggregatorItemStacks[slotSort].getItem().itemID == Block.bc.blockID || aggregatorItemStacks[slotSort].getItem().itemID == Block.bd.blockID)) {
                // slotDrain counts down from the starting size, so at most that many moves are
                // tried even though one whole-stack move can finish the work early.
                for (int slotDrain = aggregatorItemStacks[slotSort].stackSize; slotDrain > 0; slotDrain--) {
                    for (int inputSlot = 0; inputSlot <= 5; inputSlot++) {

                        if (inputSlot != 2) {

                            if (aggregatorItemStacks[inputSlot] == null && aggregatorItemStacks[slotSort] != null) {
                                aggregatorItemStacks[inputSlot] = aggregatorItemStacks[slotSort].copy();
                                aggregatorItemStacks[slotSort] = null;
                                break;
                            } else if (aggregatorItemStacks[slotSort] != null && aggregatorItemStacks[inputSlot].getItem() == aggregatorItemStacks[slotSort].getItem() && aggregatorItemStacks[inputSlot].stackSize < aggregatorItemStacks[inputSlot].getMaxStackSize()) {
                                aggregatorItemStacks[inputSlot].stackSize++;
                                aggregatorItemStacks[slotSort].stackSize--;

                                if (aggregatorItemStacks[slotSort].stackSize < 1) {
                                    aggregatorItemStacks[slotSort] = null;
                                }
                                break;
                            } else if (aggregatorItemStacks[slotSort] == null) {
                                // Stops the scan once the source slot has been emptied by an
                                // earlier move.
                                break;
                            }
                        }
                    }

                }

            }
        }
    }

    @Override
    public void updateEntity() {
        // All work runs on the server side only; clients do nothing here.
        if (!worldObj.isRemote) {
            // canAggregate is more than a check: it may refill slot 0, set aggregationFactor and
            // move slot 2 into the overflow slots. It can run twice in one tick here, because the
            // else branch calls it again.
            if (isAggregating() && canAggregate()) {

                aggregatorSunTime += getSunBonus(); // Adds bonus to cooktime

                // With factor 250 the threshold is 5000, about 2500 ticks in full light.
                if (aggregatorSunTime >= 20 * aggregationFactor) {
                    aggregatorSunTime = 0;
                    aggregate(); // Creates the item.
                }
            } else if (!(canAggregate())) {
                aggregatorSunTime = 0;
                // Hands each full stack in slot 2 or 6–9 to an adjacent container, clearing the
                // slot only when tryDropInChest reports success.
                for (int x = 2; x < 10; x++) {
                    if (!(x > 2 && x < 6)) {
                        if (aggregatorItemStacks[x] != null && aggregatorItemStacks[x].stackSize >= aggregatorItemStacks[x].getMaxStackSize()) {
                            if (tryDropInChest(new ItemStack(aggregatorItemStacks[x].getItem(), aggregatorItemStacks[x].stackSize))) {
                                aggregatorItemStacks[x] = null;
                            }
                        }
                    }
                }
            }
        }
    }

    // Returns true if the Aggregator has the resources to aggregate an item.
    private boolean canAggregate() {
        // Returns whether one more result can be made, and prepares slots for it along the way. An
        // empty slot 0 is refilled with the whole stack from the first non-empty slot among 1, 3,
        // 4, 5 (setting inputcheck to 6 ends the scan), and false is returned if none is found.
        if (aggregatorItemStacks[0] == null) {
            int inputcheck = 1;
            while (inputcheck <= 5) {

                if (inputcheck != 2) {
                    if (aggregatorItemStacks[inputcheck] != null) {
                        aggregatorItemStacks[0] = aggregatorItemStacks[inputcheck].copy();
                        aggregatorItemStacks[inputcheck] = null;
                        inputcheck = 6;

                    }

                }
                inputcheck++;
            }

            if (aggregatorItemStacks[0] == null) {
                return false;
            }

        }

        // Maps the slot-0 item to its factor and result: aA gives aR at factor 60, and every other
        // accepted ID gives be at a factor from 160 to 250; any other item leaves the result null
        // and the method returns false.
        ItemStack itemstack = null;
        if (aggregatorItemStacks[0].getItem().itemID == Item.aA.itemID) {
            aggregationFactor = 60;
            itemstack = new ItemStack(Item.aR, 1);

        } else if (aggregatorItemStacks[0].getItem().itemID == Item.aR.itemID) {
            aggregationFactor = 180;
            itemstack = new ItemStack(Block.be, 1);
        } else if (aggregatorItemStacks[0].getItem().itemID == Block.w.blockID) {
            aggregationFactor = 250;
            itemstack = new ItemStack(Block.be, 1);
        } else if (aggregatorItemStacks[0].getItem().itemID == Block.x.blockID || aggregatorItemStacks[0].getItem().itemID == Block.u.blockID) {
            aggregationFactor = 240;
            itemstack = new ItemStack(Block.be, 1);
        } else if (aggregatorItemStacks[0].getItem().itemID == Block.bc.blockID) {
            aggregationFactor = 210;
            itemstack = new ItemStack(Block.be, 1);
        } else if (aggregatorItemStacks[0].getItem().itemID == Block.bd.blockID) {
            aggregationFactor = 160;
            itemstack = new ItemStack(Block.be, 1);
        }

        if (itemstack == null) {
            return false;
        }

        // An empty main output always has room.
        if (aggregatorItemStacks[2] == null) {
            return true;
        }

        // A slot 2 holding something other than the result is moved out: copied into the first
        // empty overflow slot, or merged one unit at a time into a matching overflow slot up to
        // 64, returning true once slot 2 is empty. If it cannot be emptied, it still differs from
        // the result, so the check below returns false.
        if (!aggregatorItemStacks[2].isItemEqual(itemstack)) {

            for (int outputcheck = 6; outputcheck <= 9; outputcheck++) {
                if (aggregatorItemStacks[outputcheck] == null) {
                    aggregatorItemStacks[outputcheck] = aggregatorItemStacks[2].copy();
                    aggregatorItemStacks[2] = null;
                    outputcheck = 14;
                    return true;
                } else if (aggregatorItemStacks[outputcheck].isItemEqual(aggregatorItemStacks[2])) {
                    // Items move one at a time, up to the stack limit of 64 per overflow slot.
                    while (aggregatorItemStacks[2] != null && aggregatorItemStacks[outputcheck].stackSize < getInventoryStackLimit()) {
                        aggregatorItemStacks[2].stackSize--;
                        aggregatorItemStacks[outputcheck].stackSize++;

                        if (aggregatorItemStacks[2].stackSize == 0) {
                            aggregatorItemStacks[2] = null;
                            outputcheck = 10;
                            return true;
                        }
                    }
                }
            }

        }

        if ((aggregatorItemStacks[2] != null) && !aggregatorItemStacks[2].isItemEqual(itemstack)) {
            return false;
        }

        // Slot 2 has room when it is below both 64 and the item's own max size, e.g. 63 of an item
        // that stacks to 64 passes.
        if (aggregatorItemStacks[2].stackSize < getInventoryStackLimit() && aggregatorItemStacks[2].stackSize < aggregatorItemStacks[2].getMaxStackSize()) {
            return true;
        } else {

            // Slot 2 is full, so full stacks from slot 2 and 6–9 are first offered to an adjacent
            // container, then slot 2 is spilled into the overflow slots as above.
            for (int x = 2; x < 10; x++) {
                if (!(x > 2 && x < 6)) {
                    if (aggregatorItemStacks[x] != null && aggregatorItemStacks[x].stackSize >= aggregatorItemStacks[x].getMaxStackSize()) {
                        if (tryDropInChest(new ItemStack(aggregatorItemStacks[x].getItem(), aggregatorItemStacks[x].stackSize))) {
                            aggregatorItemStacks[x] = null;
                        }
                    }
                }
            }

            if (aggregatorItemStacks[2] == null) {
                return true;
            }
            for (int outputcheck = 6; outputcheck <= 9; outputcheck++) {
                if (aggregatorItemStacks[outputcheck] == null) {
                    aggregatorItemStacks[outputcheck] = aggregatorItemStacks[2].copy();
                    aggregatorItemStacks[2] = null;
                    outputcheck = 10;
                    return true;
                } else if (aggregatorItemStacks[outputcheck].isItemEqual(aggregatorItemStacks[2])) {
                    while (aggregatorItemStacks[2] != null && aggregatorItemStacks[outputcheck].stackSize < getInventoryStackLimit()) {
                        aggregatorItemStacks[2].stackSize--;
                        aggregatorItemStacks[outputcheck].stackSize++;

                        if (aggregatorItemStacks[2].stackSize == 0) {
                            aggregatorItemStacks[2] = null;
                            outputcheck = 10;
                            return true;
                        }
                    }
                }
            }

            // Reached only when slot 2 could not be emptied; it returns true only if partial
            // merges into overflow slots have brought slot 2 below the result's max size.
            return (aggregatorItemStacks[2].stackSize < itemstack.getMaxStackSize());
        }

    }

    // Creates an item, then drops it in an adjacent chest or places it inside slot two
    public void aggregate() {
        // Runs canAggregate again, which may also refill slot 0 or clear slot 2 before the result
        // is made.
        if (!canAggregate()) {
            return;
        }

        // Same mapping as canAggregate: aA gives aR and every other accepted ID gives be.
        ItemStack itemstack = null;
        if (aggregatorItemStacks[0].getItem().itemID == Item.aA.itemID) {
            itemstack = new ItemStack(Item.aR, 1);
        } else if (aggregatorItemStacks[0].getItem().itemID == Block.w.blockID || aggregatorItemStacks[0].getItem().itemID == Block.u.blockID || aggregatorItemStacks[0].getItem().itemID == Block.x.blockID || aggregatorItemStacks[0].getItem().itemID == Block.bc.blockID || aggregatorItemStacks[0].getItem().itemID == Item.aR.itemID) {
            itemstack = new ItemStack(Block.be, 1);
        } else if (aggregatorItemStacks[0].getItem().itemID == Block.bd.blockID) {
            itemstack = new ItemStack(Block.be, 1);
        }

        // A result accepted by an adjacent container never touches the slots; slot 0 still pays
        // one unit.
        if (tryDropInChest(itemstack)) {

            // When the item has a container item, the whole slot-0 stack is replaced by one
            // container item instead of losing a single unit.
            if (aggregatorItemStacks[0].getItem().hasContainerItem()) {
                aggregatorItemStacks[0] = new ItemStack(aggregatorItemStacks[0].getItem().getContainerItem());
            } else {
                aggregatorItemStacks[0].stackSize--;
            }

            if (aggregatorItemStacks[0].stackSize <= 0) {
                aggregatorItemStacks[0] = null;
            }
            return;
        }

        // When canAggregate returned true, slot 2 is either empty or equal to the result, so
        // comparing damage is enough to stack onto it; the else branch returns without consuming
        // slot 0.
        if (aggregatorItemStacks[2] == null) {
            aggregatorItemStacks[2] = itemstack.copy();
        } else if (aggregatorItemStacks[2].itemDamage == itemstack.itemDamage) {
            aggregatorItemStacks[2].stackSize += itemstack.stackSize;

        } else {
            return;
        }

        // When slot 2 has just reached the max size it is copied into the first empty overflow
        // slot, and setting outputcheck2 to 10 ends the loop after one move; with no empty
        // overflow slot the stack stays in slot 2.
        if (aggregatorItemStacks[2].stackSize == itemstack.getMaxStackSize()) {
            for (int outputcheck2 = 6; outputcheck2 <= 9; outputcheck2++) {
                if (aggregatorItemStacks[outputcheck2] == null) {
                    aggregatorItemStacks[outputcheck2] = aggregatorItemStacks[2].copy();
                    aggregatorItemStacks[2] = null;
                    outputcheck2 = 10;
                }
            }
        }

        if (aggregatorItemStacks[0].getItem().hasContainerItem()) {
            aggregatorItemStacks[0] = new ItemStack(aggregatorItemStacks[0].getItem().getContainerItem());
        } else {
            aggregatorItemStacks[0].stackSize--;
        }

        if (aggregatorItemStacks[0].stackSize <= 0) {
            aggregatorItemStacks[0] = null;
        }

    }

    // Checks for a chest adjacent to this block, and if true places itemstack
    // in
    // an adjacent chest.
    public boolean tryDropInChest(ItemStack itemstack) {

        // Checks the six neighbours in a fixed order (above, below, +x, -x, +z, -z), testing a
        // vanilla chest before a TileEntityAlchest at each spot. Only the first container found is
        // offered the stack, and the mod_EE result is returned as is, so a refusal there gives
        // false even if another neighbour has room; it also returns false when no neighbour is a
        // container.
        if (worldObj.getBlockTileEntity(xCoord, yCoord + 1, zCoord) instanceof TileEntityChest) {
            TileEntityChest tileentitychest = (TileEntityChest) worldObj.getBlockTileEntity(xCoord, yCoord + 1, zCoord);

            return mod_EE.putInChest(tileentitychest, itemstack);

        } else if (worldObj.getBlockTileEntity(xCoord, yCoord + 1, zCoord) instanceof TileEntityAlchest) {
            TileEntityAlchest tileentitychest = (TileEntityAlchest) worldObj.getBlockTileEntity(xCoord, yCoord + 1, zCoord);

            return mod_EE.putInAlChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord, yCoord - 1, zCoord) instanceof TileEntityChest) {
            TileEntityChest tileentitychest = (TileEntityChest) worldObj.getBlockTileEntity(xCoord, yCoord - 1, zCoord);

            return mod_EE.putInChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord, yCoord - 1, zCoord) instanceof TileEntityAlchest) {
            TileEntityAlchest tileentitychest = (TileEntityAlchest) worldObj.getBlockTileEntity(xCoord, yCoord - 1, zCoord);

            return mod_EE.putInAlChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord + 1, yCoord, zCoord) instanceof TileEntityChest) {
            TileEntityChest tileentitychest = (TileEntityChest) worldObj.getBlockTileEntity(xCoord + 1, yCoord, zCoord);

            return mod_EE.putInChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord + 1, yCoord, zCoord) instanceof TileEntityAlchest) {
            TileEntityAlchest tileentitychest = (TileEntityAlchest) worldObj.getBlockTileEntity(xCoord + 1, yCoord, zCoord);

            return mod_EE.putInAlChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord - 1, yCoord, zCoord) instanceof TileEntityChest) {
            TileEntityChest tileentitychest = (TileEntityChest) worldObj.getBlockTileEntity(xCoord - 1, yCoord, zCoord);

            return mod_EE.putInChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord - 1, yCoord, zCoord) instanceof TileEntityAlchest) {
            TileEntityAlchest tileentitychest = (TileEntityAlchest) worldObj.getBlockTileEntity(xCoord - 1, yCoord, zCoord);

            return mod_EE.putInAlChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord + 1) instanceof TileEntityChest) {
            TileEntityChest tileentitychest = (TileEntityChest) worldObj.getBlockTileEntity(xCoord, yCoord, zCoord + 1);

            return mod_EE.putInChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord + 1) instanceof TileEntityAlchest) {
            TileEntityAlchest tileentitychest = (TileEntityAlchest) worldObj.getBlockTileEntity(xCoord, yCoord, zCoord + 1);

            return mod_EE.putInAlChest(tileentitychest, itemstack);

        } else if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord - 1) instanceof TileEntityChest) {
            TileEntityChest tileentitychest = (TileEntityChest) worldObj.getBlockTileEntity(xCoord, yCoord, zCoord - 1);

            return mod_EE.putInChest(tileentitychest, itemstack);
        } else if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord - 1) instanceof TileEntityAlchest) {
            TileEntityAlchest tileentitychest = (TileEntityAlchest) worldObj.getBlockTileEntity(xCoord, yCoord, zCoord - 1);

            return mod_EE.putInAlChest(tileentitychest, itemstack);

        }
        return false;
    }

    // True if this isn't too far away.
    public boolean isUseableByPlayer(EntityPlayer entityplayer) {
        // Returns false once the tile at this position is no longer this object, for example after
        // the block is replaced.
        if (worldObj.getBlockTileEntity(xCoord, yCoord, zCoord) != this) {
            return false;
        } else {
            // 64 is 8 squared, so a player within 8 blocks of the block's centre can use it.
            return entityplayer.getDistanceSq(xCoord + 0.5D, yCoord + 0.5D, zCoord + 0.5D) <= 64D;
        }
    }
}
