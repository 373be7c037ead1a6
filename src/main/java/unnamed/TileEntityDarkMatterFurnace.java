/*
 * Runs a furnace with 19 slots: index 0 takes fuel, 1-9 queue inputs and 10-18 hold results, as
 * the field comment states. Each n_ call counts furnaceBurnTime down, refuels from slot 0 at zero
 * when canSmelt passes, and after five cook ticks calls smeltItem, which turns the slot 1 item
 * into the stack returned by ey.a().a(...) in slot 10. canSmelt changes slots as well as
 * answering: it pulls the next input into slot 1 and pushes slot 10 aside into 11-18. Full stacks
 * leave through tryDropInChest, and addItem/extractItem let neighbours feed the top and bottom and
 * pull from the sides.
 */
package unnamed;

import buildcraft.api.ISpecialInventory;
import buildcraft.api.Orientations;
import net.minecraft.src.*;

public class TileEntityDarkMatterFurnace extends ow implements ISpecialInventory {
    // Slot 0 is fuel, 1-9 are input, 10-18 are output
    private iz[] furnaceItemStacks;

    /**
     * Ticks of fuel left; decremented by n_ while positive, and isBurning reads it.
     */
    public int furnaceBurnTime;
    /**
     * Burn length of the last fuel taken, the denominator in getBurnTimeRemainingScaled; a(nu)
     * rebuilds it from slot 0.
     */
    public int currentItemBurnTime;
    /**
     * Counts from 0 up to 5, where smeltItem runs; n_ resets it to 0 on any tick that cannot
     * smelt.
     */
    public int furnaceCookTime;
    public int nextinstack;
    public int nextoutstack;

    public TileEntityDarkMatterFurnace() {
        furnaceBurnTime = 0;
        currentItemBurnTime = 0;
        furnaceCookTime = 0;
        // Nineteen slots, matching the indices 0, 1-9 and 10-18 used throughout.
        furnaceItemStacks = new iz[19];
    }

    /**
     * Only YPos and YNeg accept anything; every other orientation ends at return false. A stack
     * with a result from ey.a().a(...) goes to slots 1-9, otherwise a stack with nonzero burn time
     * goes to slot 0. With doAdd false the same answer is computed but nothing moves.
     */
    public boolean addItem(iz stack, boolean doAdd, Orientations from){
        switch(from){
            case YPos:
            case YNeg:

                if(stack != null){

                    if(ey.a().a(stack.a().bf) != null){

                        for(int slotcheck = 1; slotcheck <= 9; slotcheck++){

                            if(furnaceItemStacks[slotcheck] != null){

                                // A merge needs the same bf and the whole stack to fit under
                                // stack.c(). A partial fit is skipped, not split: 60 held plus 10
                                // offered with c() of 64 moves on to the next slot.
                                if(furnaceItemStacks[slotcheck].a().bf == stack.a().bf && furnaceItemStacks[slotcheck].a + stack.a <= stack.c()){

                                    if(doAdd){
                                        // The check above made the total fit, so this loop runs
                                        // the incoming stack down to 0.
                                        while(furnaceItemStacks[slotcheck].a < furnaceItemStacks[slotcheck].c() && stack.a >0){
                                            furnaceItemStacks[slotcheck].a++;
                                            stack.a--;
                                        }
                                    }
                                    return true;
                                }
                            }
                            else{

                                if(doAdd){
                                    // A copy is stored and the caller's stack is then run down to
                                    // 0, so the caller sees every item as taken.
                                    furnaceItemStacks[slotcheck] = stack.k();

                                    while(stack.a > 0){
                                        stack.a--;
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    else if(getItemBurnTime(stack) != 0){
                        if(furnaceItemStacks[0] != null){
                            // Fuel matching compares a() directly rather than by bf, with the same
                            // all-or-nothing fit rule as the inputs.
                            if(furnaceItemStacks[0].a() == stack.a() && furnaceItemStacks[0].a + stack.a <= stack.c()){
                                if(doAdd){
                                    while(furnaceItemStacks[0].a < furnaceItemStacks[0].c() && stack.a >0){
                                        furnaceItemStacks[0].a++;
                                        stack.a--;
                                    }
                                }
                                return true;
                            }
                        }
                        else
                        {
                            if(doAdd){
                                furnaceItemStacks[0] = stack.k();
                                while(stack.a > 0){
                                    stack.a--;
                                }
                            }
                            return true;
                        }

                    }
                }
                break;
        }
        return false;
    }

    /**
     * Sides and Unknown scan slots 10-18 in order and hand out one item from the first non-null
     * slot, built from its a() and c. With doRemove false the slot is untouched, so the call only
     * previews.
     */
    public iz extractItem(boolean doRemove, Orientations from){
        switch(from){
            case XPos:
            case XNeg:
            case ZPos:
            case ZNeg:
            case Unknown:
                for (int slotcheck = 10; slotcheck <= 18; slotcheck++){

                    if (furnaceItemStacks[slotcheck] != null){
                        iz itemstack = new iz(furnaceItemStacks[slotcheck].a(), 1, furnaceItemStacks[slotcheck].c);
                        if(doRemove){
                            furnaceItemStacks[slotcheck].a--;
                            // Setting the slot to null lets later scans in canSmelt and smeltItem
                            // treat it as free.
                            if(furnaceItemStacks[slotcheck].a < 1){
                                furnaceItemStacks[slotcheck] = null;
                            }
                        }
                        return itemstack;
                    }
                }
                break;

            case YPos:
            case YNeg:
                return null;
        }
        return null;
    }

    @Override
    public int a() {
        return furnaceItemStacks.length;
    }

    /**
     * Returns the stored stack object itself, so changes made by the caller show up in the
     * furnace.
     */
    public iz f_(int slot) {
        return furnaceItemStacks[slot];
    }

    /**
     * Removes up to amount items from the slot. If it holds no more than that, the whole stack is
     * handed over and the slot is emptied.
     */
    public iz a(int slot, int amount) {
        if (furnaceItemStacks[slot] != null)
        {
            // With 5 stored and amount 8, the stored object itself is handed over and the slot is
            // cleared.
            if (furnaceItemStacks[slot].a <= amount)
            {
                iz itemstack = furnaceItemStacks[slot];
                furnaceItemStacks[slot] = null;
                return itemstack;
            }
            // The stack from a(amount) is what the caller gets; the check after it clears a slot
            // left at 0.
            iz itemstack1 = furnaceItemStacks[slot].a(amount);
            if (furnaceItemStacks[slot].a == 0)
            {
                furnaceItemStacks[slot] = null;
            }
            return itemstack1;
        }
        else
        {
            return null;
        }
    }

    /**
     * A stack larger than the inventory limit (64) is clamped in place before storing.
     */
    public void a(int slot, iz itemstack) {
        furnaceItemStacks[slot] = itemstack;
        if (itemstack != null && itemstack.a > d())
        {
            itemstack.a = d();
        }
    }

    public String c() {
        return "Dark Matter Furnace";
    }

    @Override
    public void a(nu nbttagcompound) {
        super.a(nbttagcompound);
        sp nbttaglist = nbttagcompound.l("Items");
        // Reallocating before reading means any slot absent from the saved list ends up null.
        furnaceItemStacks = new iz[a()];
        for (int i = 0; i < nbttaglist.c(); i++)
        {
            nu nbttagcompound1 = (nu)nbttaglist.a(i);
            byte byte0 = nbttagcompound1.c("Slot");
            // Slot bytes outside 0-18 are skipped, so a bad entry cannot index past the array.
            if (byte0 >= 0 && byte0 < furnaceItemStacks.length)
            {
                furnaceItemStacks[byte0] = new iz(nbttagcompound1);
            }
        }
        furnaceBurnTime = nbttagcompound.d("BurnTime");
        furnaceCookTime = nbttagcompound.d("CookTime");
        // The current item burn time is not saved. It is derived from the fuel in slot 0 on load.
        currentItemBurnTime = getItemBurnTime(furnaceItemStacks[0]) / 16;
    }

    @Override
    public void b(nu nbttagcompound) {
        super.b(nbttagcompound);
        // Both timers are cast to short when written.
        nbttagcompound.a("BurnTime", (short)furnaceBurnTime);
        nbttagcompound.a("CookTime", (short)furnaceCookTime);
        sp nbttaglist = new sp();
        // Only non-null slots are written, each tagged with its index as a byte that a(nu) uses to
        // put it back.
        for (int i = 0; i < furnaceItemStacks.length; i++)
        {
            if (furnaceItemStacks[i] != null)
            {
                nu nbttagcompound1 = new nu();
                nbttagcompound1.a("Slot", (byte)i);
                furnaceItemStacks[i].a(nbttagcompound1);
                nbttaglist.a(nbttagcompound1);
            }
        }
        nbttagcompound.a("Items", nbttaglist);
    }

    public int d() {
        return 64;
    }

    public int getCookProgressScaled(int i) {
        // Scales against the five-tick cycle: i 24 with furnaceCookTime 3 gives 72/5 = 14.
        return (furnaceCookTime * i) / 5;
    }

    public int getBurnTimeRemainingScaled(int i) {
        // Dividing by zero would throw, so 10 is stored in the field instead; furnaceBurnTime 5
        // with i 13 then gives 65/10 = 6.
        if (currentItemBurnTime == 0) {
            currentItemBurnTime = 10;
        }
        return (furnaceBurnTime * i) / currentItemBurnTime;
    }

    public boolean isBurning() {
        return furnaceBurnTime > 0;
    }

    /**
     * Stops at once if the world no longer holds this tile at e, f, g. The countdown runs whatever
     * d.B is, but refuelling, smelting, chest drops and the block state change only when d.B is
     * false, and y_() is called last when anything changed.
     */
    public void n_()
    {
        if (d.b(e, f, g) != this)
        {
            return;
        }

        // Taken before the decrement so the block state is touched only when burning starts or
        // stops.
        boolean wasBurning = furnaceBurnTime > 0;
        boolean changed = false;
        if (furnaceBurnTime > 0)
        {
            furnaceBurnTime--;
        }

        // Smelting, fuel use and block updates run only in a world that is not remote.
        if (!d.B)
        {
            // canSmelt is called here and again below, and each call may move stacks between
            // slots.
            if (furnaceBurnTime == 0 && canSmelt())
            {
                // Fuel gives a sixteenth of its burn value: 1600 becomes 100 ticks, enough for 20
                // five-tick cycles.
                currentItemBurnTime = furnaceBurnTime = getItemBurnTime(furnaceItemStacks[0]) / 16;

                // A value under 16 rounds to 0, so that fuel is not taken and the furnace stays
                // cold.
                if (furnaceBurnTime > 0)
                {
                    changed = true;

                    if (furnaceItemStacks[0] != null)
                    {
                        // Fuel with a container item, such as a lava bucket, is replaced by that
                        // container instead of being decremented.
                        if(furnaceItemStacks[0].a().j()){
                            furnaceItemStacks[0] = new iz(furnaceItemStacks[0].a().i());
                        }
                        else{
                            furnaceItemStacks[0].a--;
                        }

                        if (furnaceItemStacks[0].a == 0)
                        {
                            furnaceItemStacks[0] = null;
                        }
                    }
                }
            }

            if (isBurning() && canSmelt())
            {
                furnaceCookTime++;
                // Five increments per item; the counter is zeroed before smeltItem so the next
                // item starts fresh.
                if (furnaceCookTime >= 5)
                {
                    furnaceCookTime = 0;
                    smeltItem();
                    changed = true;
                }
            }
            else
            {
                // While idle, slots 11-18 whose a has reached c() are offered whole to a neighbour
                // and cleared only if it took them; slot 10 is left out.
                for(int x = 11; x < 19; x++)
                {
                    if(furnaceItemStacks[x] != null)
                    {
                        if(furnaceItemStacks[x].a >= furnaceItemStacks[x].c())
                        {
                            if(tryDropInChest(new iz(furnaceItemStacks[x].a(), furnaceItemStacks[x].a, furnaceItemStacks[x].c)))
                            {
                                furnaceItemStacks[x] = null;
                            }
                        }
                    }
                }
                furnaceCookTime = 0;
            }

            // Compares with the value from before the decrement, so burn time going from 1 to 0
            // and being refilled in the same call counts as no change.
            if (wasBurning != furnaceBurnTime > 0)
            {
                changed = true;
                BlockDarkMatterFurnace.updateFurnaceBlockState(furnaceBurnTime > 0, d, e, f, g);
            }
        }

        if (changed)
        {
            y_();
        }
    }

    /**
     * Fills an empty slot 1 from the first non-null of slots 2-9, then returns false if slot 1 has
     * no result. Slot 10 holding another item is moved or merged into 11-18, and full stacks there
     * are offered to a neighbour. True means slot 10 is empty or ready to take the result.
     */
    private boolean canSmelt()
    {
        if(furnaceItemStacks[1] == null)
        {
            for(int inputcheck = 2; inputcheck <= 9; inputcheck++){
                if(furnaceItemStacks[inputcheck] != null){
                    furnaceItemStacks[1] = furnaceItemStacks[inputcheck].k();
                    furnaceItemStacks[inputcheck] = null;
                    // Pushing the counter past 9 ends the loop after one move, so one stack shifts
                    // per call.
                    inputcheck = 10;
                }
            }
            if(furnaceItemStacks[1] == null)
            {
                return false;
            }
        }

        // Null means slot 1 has no result, so the furnace waits even with fuel burning.
        iz itemstack = ey.a().a(furnaceItemStacks[1].a().bf);
        if (itemstack == null)
        {
            return false;
        }

        if (furnaceItemStacks[10] == null)
        {
            return true;
        }

        // Slot 10 holding something other than the result is moved into the first empty overflow
        // slot, or merged one at a time into a slot that matches it.
        if(!furnaceItemStacks[10].a(itemstack)){
            for(int outputcheck = 11; outputcheck <= 18; outputcheck++){
                if(furnaceItemStacks[outputcheck] == null){
                    furnaceItemStacks[outputcheck] = furnaceItemStacks[10].k();
                    furnaceItemStacks[10] = null;
                    outputcheck = 19;
                    return true;
                }
                else if(furnaceItemStacks[outputcheck].a(furnaceItemStacks[10])){
                    // Merging stops at the overflow slot's stack limit. A partially moved slot 10
                    // leaves the loop and goes on to the checks below.
                    while(furnaceItemStacks[10] != null && furnaceItemStacks[outputcheck].a < furnaceItemStacks[outputcheck].c()){
                        furnaceItemStacks[10].a--;
                        furnaceItemStacks[outputcheck].a++;
                        if(furnaceItemStacks[10].a == 0)
                        {
                            furnaceItemStacks[10] = null;
                            outputcheck = 19;
                            return true;
                        }
                    }
                }
            }
        }

        // Slot 10 holds the result and still has room under both the inventory limit and its own,
        // so smelting can proceed.
        if (furnaceItemStacks[10].a(itemstack) && furnaceItemStacks[10].a < d() && furnaceItemStacks[10].a < furnaceItemStacks[10].c())
        {
            return true;
        }

        // Reached when slot 10 is at a limit or still holds another item: full overflow stacks are
        // offered to a neighbour first to free slots.
        for(int x = 11; x < 19; x++)
        {
            if(furnaceItemStacks[x] != null)
            {
                if(furnaceItemStacks[x].a >= furnaceItemStacks[x].c())
                {
                    if(tryDropInChest(new iz(furnaceItemStacks[x].a(), furnaceItemStacks[x].a, furnaceItemStacks[x].c)))
                    {
                        furnaceItemStacks[x] = null;
                    }
                }
            }
        }

        if(furnaceItemStacks[10] == null)
        {
            return true;
        }

        // A second move-or-merge pass, since the chest drop above may have emptied slots 11-18.
        for(int outputcheck = 11; outputcheck <= 18; outputcheck++)
        {
            if(furnaceItemStacks[outputcheck] == null)
            {
                furnaceItemStacks[outputcheck] = furnaceItemStacks[10].k();
                furnaceItemStacks[10] = null;
                outputcheck = 19;
                return true;
            }
            else if(furnaceItemStacks[outputcheck].a(furnaceItemStacks[10]))
            {
                while(furnaceItemStacks[10] != null && furnaceItemStacks[outputcheck].a < furnaceItemStacks[outputcheck].c())
                {
                    furnaceItemStacks[10].a--;
                    furnaceItemStacks[outputcheck].a++;
                    if(furnaceItemStacks[10].a == 0)
                    {
                        furnaceItemStacks[10] = null;
                        outputcheck = 19;
                        return true;
                    }

                }
            }
        }



        // As a last resort, slot 10 must hold the result with room for at least one more; another
        // item that could not be moved aside makes the furnace wait.
        return furnaceItemStacks[10].a(itemstack) && furnaceItemStacks[10].a < itemstack.c();
    }

    /**
     * Runs canSmelt again, which may shuffle slots, then adds the result for slot 1 to slot 10,
     * with a one-in-three chance of one extra, and uses up one input.
     */
    public void smeltItem()
    {
        if (!canSmelt())
        {
            return;
        }

        // Looked up after canSmelt so it matches the item canSmelt left in slot 1.
        iz itemstack = ey.a().a(furnaceItemStacks[1].a().bf);
        boolean bonusApply = false;

        if (furnaceItemStacks[10] == null)
        {
            furnaceItemStacks[10] = itemstack.k();
            // nextInt(3) == 0 holds one time in three, raising the fresh copy's a by one.
            if(d.r.nextInt(3) == 0){
                furnaceItemStacks[10].a++;
            }
        }
        else if (furnaceItemStacks[10].c == itemstack.c)
        {
            // Comparison is by the damage of the result stack. The result's count is added as a
            // block.
            furnaceItemStacks[10].a += itemstack.a;

            // Below c() the bonus is added at once; at the limit it is kept in bonusApply and
            // becomes a new slot 10 after the full stack leaves.
            if(d.r.nextInt(3) == 0){

                if(furnaceItemStacks[10].a < itemstack.c()){
                    furnaceItemStacks[10].a++;
                }
                else{
                    bonusApply = true;
                }
            }
        }

        // A stack that has reached exactly c() goes to a neighbour or, failing that, the first
        // empty slot of 11-18; if neither takes it, it stays in slot 10.
        if(furnaceItemStacks[10].a == itemstack.c())
        {
            if(tryDropInChest(furnaceItemStacks[10])){
                furnaceItemStacks[10] = null;
                if(bonusApply){
                    // The bonus item starts slot 10 over as a fresh copy of the result.
                    furnaceItemStacks[10] = itemstack.k();
                }
            }
            else{
                for(int outputcheck2 = 11; outputcheck2 <= 18; outputcheck2++)
                {
                    if(furnaceItemStacks[outputcheck2] == null)
                    {
                        furnaceItemStacks[outputcheck2] = furnaceItemStacks[10].k();
                        furnaceItemStacks[10] = null;
                        if(bonusApply){
                            furnaceItemStacks[10] = itemstack.k();
                        }
                        // Ends the loop after the first empty slot so the stack is placed only
                        // once.
                        outputcheck2 = 19;
                    }
                }
            }
        }

        // As with fuel, items with a container item are replaced by it instead of being consumed.
        if(furnaceItemStacks[1].a().j())
        {
            furnaceItemStacks[1] = new iz(furnaceItemStacks[1].a().i());
        }
        else
        {
            furnaceItemStacks[1].a--;
        }

        // Clearing slot 1 lets the next canSmelt pull from slots 2-9.
        if (furnaceItemStacks[1].a < 1)
        {
            furnaceItemStacks[1] = null;
        }
    }

    /**
     * Returns the raw value that callers divide by 16. Checks run in order: null gives 0, an id
     * under 256 whose uu.m entry has bA equal to ln.d gives 300, four fixed ids give their own
     * values, and anything else goes to ModLoader.AddAllFuel.
     */
    private int getItemBurnTime(iz itemstack)
    {
        if (itemstack == null)
        {
            return 0;
        }

        int id = itemstack.a().bf;

        // Ids below 256 are looked up in the block table, and any block made of wood counts as
        // 300.
        if (id < 256 && uu.m[id].bA == ln.d)
        {
            return 300;
        }

        if (id == gm.B.bf)
        {
            return 100;
        }

        if (id == gm.k.bf)
        {
            return 1600;
        }

        if (id == gm.aw.bf)
        {
            return 20000;
        }

        // This check compares against bn of uu.z, not bf.
        if (id == uu.z.bn)
        {
            return 100;
        }

        return ModLoader.AddAllFuel(id);
    }

    /**
     * Probes six neighbours in fixed order, offset f+1, f-1, e+1, e-1, g+1, g-1, testing js before
     * TileEntityAlchest at each. Only the first match is tried and its answer returned even when
     * false, so a full match at f+1 means later neighbours are never tried.
     */
    public boolean tryDropInChest(iz itemstack)
    {
        if(d.b(e, f + 1, g) instanceof js)
        {
            js tileentitychest = (js)d.b(e, f + 1, g);
            return mod_EE.putInChest(tileentitychest, itemstack);
        }
        else if(d.b(e, f + 1, g) instanceof TileEntityAlchest)
        {
            TileEntityAlchest tileentitychest = (TileEntityAlchest)d.b(e, f + 1, g);
            return mod_EE.putInAlChest(tileentitychest, itemstack);
        }
        else if(d.b(e, f - 1, g) instanceof js)
        {
            js tileentitychest1 = (js)d.b(e, f - 1, g);
            return mod_EE.putInChest(tileentitychest1, itemstack);
        }
        else if(d.b(e, f - 1, g) instanceof TileEntityAlchest)
        {
            TileEntityAlchest tileentitychest1 = (TileEntityAlchest)d.b(e, f - 1, g);
            return mod_EE.putInAlChest(tileentitychest1, itemstack);
        }
        else if(d.b(e + 1, f, g) instanceof js)
        {
            js tileentitychest2 = (js)d.b(e + 1, f, g);
            return mod_EE.putInChest(tileentitychest2, itemstack);
        }
        else if(d.b(e + 1, f, g) instanceof TileEntityAlchest)
        {
            TileEntityAlchest tileentitychest2 = (TileEntityAlchest)d.b(e + 1, f, g);
            return mod_EE.putInAlChest(tileentitychest2, itemstack);
        }
        else if(d.b(e - 1, f, g) instanceof js)
        {
            js tileentitychest3 = (js)d.b(e - 1, f, g);
            return mod_EE.putInChest(tileentitychest3, itemstack);
        }
        else if(d.b(e - 1, f, g) instanceof TileEntityAlchest)
        {
            TileEntityAlchest tileentitychest3 = (TileEntityAlchest)d.b(e - 1, f, g);
            return mod_EE.putInAlChest(tileentitychest3, itemstack);
        }
        else if(d.b(e, f, g + 1) instanceof js)
        {
            js tileentitychest4 = (js)d.b(e, f, g + 1);
            return mod_EE.putInChest(tileentitychest4, itemstack);
        }
        else if(d.b(e, f, g + 1) instanceof TileEntityAlchest)
        {
            TileEntityAlchest tileentitychest4 = (TileEntityAlchest)d.b(e, f, g + 1);
            return mod_EE.putInAlChest(tileentitychest4, itemstack);
        }
        else if(d.b(e, f, g - 1) instanceof js)
        {
            js tileentitychest5 = (js)d.b(e, f, g - 1);
            return mod_EE.putInChest(tileentitychest5, itemstack);
        }
        else if(d.b(e, f, g - 1) instanceof TileEntityAlchest)
        {
            TileEntityAlchest tileentitychest5 = (TileEntityAlchest)d.b(e, f, g - 1);
            return mod_EE.putInAlChest(tileentitychest5, itemstack);
        }
        return false;
    }

    @Override
    public boolean a_(gs entityplayer) {
        if (d.b(e, f, g) != this) {
            return false;
        }
        // A player can use the furnace only while this tile is still in the world and the squared
        // distance to the block centre is at most 64.0.
        return entityplayer.g(e + 0.5, f + 0.5, g + 0.5) <= 64.0;
    }

}
