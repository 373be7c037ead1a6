/*
 * Runs a 13-slot inventory that turns three inputs into output batches: slot 1 feeds waterTime,
 * and slot 0 together with the items in slots 3 and 4 feeds a charge (hasLava with aggFactor).
 * While both are present, n_ counts aggTime up to 144 * aggFactor, and then aggregateItem makes 8
 * uu.aq, sending them to an adjacent chest if one accepts them and to slot 2 otherwise. addItem
 * and extractItem serve the BuildCraft ISpecialInventory interface, and y_ moves stray items into
 * slots 1, 3 and 4. canAggregate and slotClear are checks with side effects: they consume inputs
 * or move slot 2 into slots 5 to 12, so the order in which n_ and aggregateItem call them matters.
 * a(nu) and b(nu) restore and save the slots and timers under fixed keys.
 */
package unnamed;

import buildcraft.api.ISpecialInventory;
import buildcraft.api.Orientations;
import net.minecraft.src.*;

public class TileEntityObsAgg extends ow implements ISpecialInventory
{
	/*
	slot 0 is the lava input, slot 1 is the water input, slot 2 is the output, slots 3 and 4 are the catalyst inputs,
	and extra storage slots 5 through 12 hold output that does not fit in slot 2
	*/
	private iz aggItemStacks[] = new iz[13];
	/**
	 * Drops by one per n_ call, but only while hasLava is set; once it reaches 0, n_ reloads it
	 * from slot 1 through getItemAggTime, and isAggregating treats any positive value as water
	 * being present.
	 */
	public int waterTime = 0;
	/**
	 * Holds the full value waterTime was last loaded with and serves as the divisor in
	 * getAggTimeRemainingScaled; it is not saved, and a(nu) recomputes it from slot 1.
	 */
	public int currentItemAggTime = 0;
	/**
	 * Counts progress; a cycle ends when it reaches 144 * aggFactor, and n_ resets it to 0
	 * whenever no charge is active.
	 */
	public int aggTime = 0;
	/**
	 * Sets the cycle length; canAggregate sets it to 100 or 90 depending on what slot 0 held when
	 * the charge was taken.
	 */
	public int aggFactor = 1;
	public boolean hasWater;
	/**
	 * Is true while a charge taken by canAggregate is active; n_ clears it after one finished
	 * cycle, so each charge yields one aggregateItem call.
	 */
	public boolean hasLava;
	/**
	 * Keeps hasLava's value from the end of the previous n_ call, so the block update runs only
	 * when that value changes.
	 */
	public boolean hadLava;
	
	/**
	 * Accepts items only from YNeg or YPos; every other orientation gets false. With doAdd false
	 * it only reports whether the item would fit and changes nothing; with doAdd true the accepted
	 * units are taken out of the caller's stack by lowering item.a, down to 0 when the whole stack
	 * is copied in with k(). uu.aU.bn items go to slot 1, and gm.k or gm.aA items go to slots 3
	 * and 4, but only once slot 0 is occupied.
	 */
	@Override
	public boolean addItem(iz item, boolean doAdd, Orientations from)
	{
		switch (from)
		{
			case YNeg:
			case YPos:
			{
				if (item != null)
				{
					if (item.a().bf == uu.aU.bn)
					{
						if (aggItemStacks[1] != null)
						{
							// A merge is accepted only when both counts fit under item.c()
							// together; if c() returns 64, then 40 held plus 20 incoming passes
							// and all 20 move one unit at a time, while 50 plus 20 is refused as a
							// whole.
							if (aggItemStacks[1].a() == item.a() && (aggItemStacks[1].a + item.a <= item.c()))
							{
								if (doAdd)
								{
									while (aggItemStacks[1].a < aggItemStacks[1].c() && item.a > 0)
									{
										aggItemStacks[1].a++;
										item.a--;
									}
								}
								return true;
							}
						}
						else
						{
							if (doAdd)
							{
								aggItemStacks[1] = item.k();
								while (item.a > 0)
								{
									item.a--;
								}
							}
							return true;
						}
					} 
					else if ((item.a().bf == gm.k.bf || item.a().bf == gm.aA.bf) && aggItemStacks[0] != null)
					{
						if (aggItemStacks[0].a().bf == mod_EE.volcanite.bf)
						{
							// With volcanite in slot 0 coal is refused, since only redstone is
							// consumed in that mode.
							if (item.a().bf == gm.k.bf)
							{
								return false;
							} 
							else if (item.a().bf == gm.aA.bf)
							{
								// Tries slot 3 and then slot 4, taking the first that is empty or
								// that holds the same item with room for the whole incoming count.
								for (int slotCheck = 3; slotCheck <= 4; slotCheck++)
								{
									if (aggItemStacks[slotCheck] == null)
									{
										if (doAdd)
										{
											aggItemStacks[slotCheck] = item.k();
											while (item.a > 0)
											{
												item.a--;
											}
										}
										return true;
									}
									else if (aggItemStacks[slotCheck].a().bf == item.a().bf && aggItemStacks[slotCheck].a() == item.a() && (aggItemStacks[slotCheck].a + item.a <= item.c()))
									{
										if (doAdd)
										{
											while (aggItemStacks[slotCheck].a < aggItemStacks[slotCheck].c() && item.a > 0)
											{
												aggItemStacks[slotCheck].a++;
												item.a--;
											}
										}
										return true;
									}
								}
							}
						}
						else if (aggItemStacks[0].a().bf == gm.au.bf || aggItemStacks[0].a().bf == gm.aw.bf)
						{
							if (aggItemStacks[3] == null)
							{
								if (aggItemStacks[4] == null)
								{
									if (doAdd)
									{
										aggItemStacks[3] = item.k();
										while (item.a > 0)
										{
											item.a--;
										}
									}
									return true;
								}
								else
								{
									if (aggItemStacks[4].a().bf == item.a().bf)
									{
										if (aggItemStacks[4].a() == item.a() && (aggItemStacks[4].a + item.a <= item.c()))
										{
											if (doAdd)
											{
												while (aggItemStacks[4].a < aggItemStacks[4].c() && item.a > 0)
												{
													aggItemStacks[4].a++;
													item.a--;
												}
											}
											return true;
										}
									}
									else
									{
										// Slot 4 holds a different item, so the incoming item
										// takes the empty slot 3 beside it.
										if (doAdd)
										{
											aggItemStacks[3] = item.k();
											while (item.a > 0)
											{
												item.a--;
											}
										}
										return true;
									}
								}
							}
							else
							{
								if (aggItemStacks[3].a().bf == item.a().bf)
								{
									if (aggItemStacks[3].a() == item.a() && (aggItemStacks[3].a + item.a <= item.c()))
									{
										if (doAdd)
										{
											while (aggItemStacks[3].a < aggItemStacks[3].c() && item.a > 0)
											{
												aggItemStacks[3].a++;
												item.a--;
											}
										}
										return true;
									}
								}
								else
								{
									if (aggItemStacks[4] == null)
									{
										if (doAdd)
										{
											aggItemStacks[4] = item.k();
											while (item.a > 0)
											{
												item.a--;
											}
										}
										return true;
									}
									else if (aggItemStacks[4].a() == item.a() && (aggItemStacks[4].a + item.a <= item.c()))
									{
										if (doAdd)
										{
											while (aggItemStacks[4].a < aggItemStacks[4].c() && item.a > 0)
											{
												aggItemStacks[4].a++;
												item.a--;
											}
										}
										return true;
									}
								}
							}
						}
					}
				}
				// Any case not accepted above falls through to return false, including a null item
				// and gm.k or gm.aA while slot 0 is empty.
				break;
			}
		}
		return false;
	}

	/**
	 * Hands out one unit per call as a new stack built from the slot's a(), taking from slot 2
	 * first and then from slots 5 through 12 in order. Only the five listed orientations are
	 * served, so YPos and YNeg always get null. With doRemove false the slot is left unchanged,
	 * which lets a caller look before taking.
	 */
	@Override
	public iz extractItem(boolean doRemove, Orientations from)
	{
		switch (from)
		{
			case YPos:
			{
				break;
			}
			case XNeg:
			case ZNeg:
			case Unknown:
			case XPos:
			case ZPos:
			{
				// slots 3 and 4 are inputs and are never extracted
				for (int slotCheck = 2; slotCheck <= 12; slotCheck++)
				{
					if ((slotCheck <= 2 || slotCheck >= 5) && aggItemStacks[slotCheck] != null)
					{
						iz itemstack = new iz(aggItemStacks[slotCheck].a(), 1);
						if (doRemove)
						{
							aggItemStacks[slotCheck].a--;
							if (aggItemStacks[slotCheck].a < 1)
							{
								aggItemStacks[slotCheck] = null;
							}
						}
						return itemstack;
					}
				}
				break;
			}
		}
		return null;
	}
	
	@Override
	public int a()
	{
		// Reports the 13 slots of aggItemStacks; a(nu) also uses this value to size the reloaded
		// array.
		return aggItemStacks.length;
	}

	public iz f_(int slot)
	{
		// Returns the slot's stack object itself, so a caller's changes to it land directly in the
		// inventory.
		return aggItemStacks[slot];
	}

	/**
	 * When the slot holds no more than amount, the whole stack object is handed over and the slot
	 * is emptied. Otherwise the stack's own a(amount) supplies the result, and the slot is cleared
	 * if its count ends at 0. An empty slot gives null.
	 */
	public iz a(int slot, int amount)
	{
		if (aggItemStacks[slot] != null)
		{
			if (aggItemStacks[slot].a <= amount)
			{
				iz itemstack = aggItemStacks[slot];
				aggItemStacks[slot] = null;
				return itemstack;
			}
			iz itemstack1 = aggItemStacks[slot].a(amount);
			if (aggItemStacks[slot].a == 0)
			{
				aggItemStacks[slot] = null;
			}
			return itemstack1;
		}
		else
		{
			return null;
		}
	}

	public void a(int slot, iz itemstack)
	{
		aggItemStacks[slot] = itemstack;
		if (itemstack != null && itemstack.a > d())
		{
			itemstack.a = d();
		}
	}

	public String c()
	{
		return "Aggregator";
	}

	@Override
	public void a(nu nbttagcompound)
	{
		super.a(nbttagcompound);
		sp nbttaglist = nbttagcompound.l("Items");
		// The array is rebuilt at the current length, so slots absent from the saved list stay
		// null; entries whose Slot byte falls outside 0 to 12 are skipped.
		aggItemStacks = new iz[a()];
		for (int i = 0; i < nbttaglist.c(); i++)
		{
			nu nbttagcompound1 = (nu)nbttaglist.a(i);
			byte byte0 = nbttagcompound1.c("Slot");
			if (byte0 >= 0 && byte0 < aggItemStacks.length)
			{
				aggItemStacks[byte0] = new iz(nbttagcompound1);
			}
		}
		waterTime = nbttagcompound.d("waterTime");
		aggTime = nbttagcompound.d("aggTime");
		aggFactor = nbttagcompound.d("aggregationFactor");
		hasLava = nbttagcompound.m("hasLava");
		hadLava = nbttagcompound.m("hadLava");
		hasWater = nbttagcompound.m("hasWater");
		// currentItemAggTime is never written out, so it is recomputed from whatever slot 1 holds
		// now.
		currentItemAggTime = getItemAggTime(aggItemStacks[1]);
	}

	@Override
	public void b(nu nbttagcompound)
	{
		super.b(nbttagcompound);
		// The timers are written as shorts; their largest values, 28800 from getItemAggTime and
		// 144 * 100 = 14400 for aggTime, stay under the short limit of 32767.
		nbttagcompound.a("waterTime", (short)waterTime);
		nbttagcompound.a("aggTime", (short)aggTime);
		nbttagcompound.a("aggregationFactor", (short)aggFactor);
		nbttagcompound.a("hasLava", hasLava);
		nbttagcompound.a("hadLava", hadLava);
		nbttagcompound.a("hasWater", hasWater);
		// Only occupied slots are written, each tagged with its index as a Slot byte that a(nu)
		// uses to put it back in place.
		sp nbttaglist = new sp();
		for (int i = 0; i < aggItemStacks.length; i++)
		{
			if (aggItemStacks[i] != null)
			{
				nu nbttagcompound1 = new nu();
				nbttagcompound1.a("Slot", (byte)i);
				aggItemStacks[i].a(nbttagcompound1);
				nbttaglist.a(nbttagcompound1);
			}
		}
		nbttagcompound.a("Items", nbttaglist);
	}

	public int d()
	{
		// Caps the count of any slot; a(int, iz) and the moves from slot 2 into slots 5 to 12 both
		// use it.
		return 64;
	}

	public int getAggProgressScaled(int i)
	{
		// Gives the finished fraction of the cycle times i; for example, aggFactor 90, aggTime
		// 6480 and i 24 give 6480 * 24 / 12960 = 12.
		return (aggTime * i) / (144 * aggFactor);
	}

	public int getAggTimeRemainingScaled(int i)
	{
		// A zero divisor is replaced by one full cycle length before dividing; for example,
		// waterTime 7200 out of 28800 with i 14 gives 100800 / 28800 = 3 after integer division.
		if (currentItemAggTime == 0)
		{
			currentItemAggTime = 144 * aggFactor;
		}
		return (waterTime * i) / currentItemAggTime;
	}

	public boolean isAggregating()
	{
		return waterTime > 0;
	}

	/**
	 * Runs the superclass update first and then sorts slots from 0 upward.
	 */
	@Override
	public void y_()
	{
		super.y_();
		// Catalyst items found in any slot are shuffled into slots 3 and 4; from slot 3 the scan
		// goes on at slot 5, checked like any other, so slot 3 is never drained into itself.
		for (int slotSort = 0; slotSort < aggItemStacks.length; slotSort++)
		{
			if (aggItemStacks[slotSort] != null)
			{
				// Each unit of a stray gm.aA or gm.k stack goes to the first catalyst slot that is
				// either empty, in which case it takes the rest of the stack at once, or holds the
				// same item with room. For example, 10 gm.k in slot 7, 60 in slot 3 and an empty
				// slot 4 (with c() at 64) move 4 units into slot 3 one by one, and then the
				// remaining 6 move into slot 4.
				if (aggItemStacks[slotSort].a().bf == gm.aA.bf || aggItemStacks[slotSort].a().bf == gm.k.bf)
				{
					if (slotSort == 3)
					{
						slotSort = 4; continue;
					}
					int slotDrain = 0;
					if (aggItemStacks[slotSort] != null)
					{
						slotDrain = aggItemStacks[slotSort].a;
					}
					// The loop runs at most as many times as the stray stack's starting count, so
					// it ends even when neither catalyst slot can take more.
					while (slotDrain > 0)
					{
						for (int catalystSlot = 3; catalystSlot <= 4; catalystSlot++)
						{
							if (aggItemStacks[catalystSlot] == null && aggItemStacks[slotSort] != null)
							{
								aggItemStacks[catalystSlot] = aggItemStacks[slotSort].k();
								aggItemStacks[slotSort] = null;
								break;
							}
							if (aggItemStacks[slotSort] != null && aggItemStacks[catalystSlot].a() == aggItemStacks[slotSort].a() && aggItemStacks[catalystSlot].a < aggItemStacks[catalystSlot].c())
							{
								aggItemStacks[catalystSlot].a++;
								aggItemStacks[slotSort].a--;
								if (aggItemStacks[slotSort].a < 1)
								{
									aggItemStacks[slotSort] = null;
								}
								break;
							}
							if (aggItemStacks[slotSort] == null)
							{
								break;
							}
						}
						if (aggItemStacks[slotSort] == null)
						{
							break;
						}
						slotDrain--;
					}
					continue;
				}
				// A uu.aU.bn item outside slot 1 moves there only when slot 1 is empty, and the
				// return ends this call, so stacks in later slots wait for the next call.
				if (aggItemStacks[slotSort].a().bf == uu.aU.bn && slotSort != 1 && aggItemStacks[1] == null)
				{
					aggItemStacks[1] = aggItemStacks[slotSort].k();
					aggItemStacks[slotSort] = null;
					return;
				}
			}
		}
	}

	public void n_()
	{
		// Does nothing unless d.b(e, f, g) returns this object.
		if (d.b(e, f, g) != this)
		{
			return;
		}
		// waterTime runs down only while a charge is active, so water is not used up while no
		// charge is held.
		if (waterTime > 0)
		{
			hasWater = true;
			if(hasLava)
			{
				waterTime--;
			}
		}
		if (!d.B)
		{
			if (waterTime == 0)
			{
				// A new water item is consumed only after the current waterTime has run out; a
				// water bucket is replaced by an empty bucket instead of being used up.
				waterTime = getItemAggTime(aggItemStacks[1]);
				currentItemAggTime = waterTime;
				if (waterTime > 0)
				{
					hasWater = true;
					// Only uu.aU.bn and gm.av items are removed or swapped. An item with
					// mod_EE.evertide's id gives 14400 and stays in slot 1, so it is read again
					// each time waterTime runs out.
					if (aggItemStacks[1] != null)
					{
						if (aggItemStacks[1].a().bf == uu.aU.bn)
						{
							aggItemStacks[1].a--;
							if (aggItemStacks[1].a < 1)
							{
								aggItemStacks[1] = null;
							}
						}
						else if(aggItemStacks[1].a().bf == gm.av.bf)
						{
							aggItemStacks[1] = null;
							aggItemStacks[1] = new iz(gm.au, 1);
						}
					}
				}
				else
				{
					hasWater = false;
				}
			}
			// isAggregating is checked first, so without water canAggregate never runs and no
			// inputs are spent. canAggregate runs before slotClear, so a charge may be taken even
			// when the output then turns out to be blocked.
			if (isAggregating() && canAggregate() && slotClear())
			{
				aggTime++;
				// One uu.aU.bn unit's 28800 of waterTime covers at most two factor-100 cycles (2 *
				// 14400), or about 2.2 factor-90 cycles (28800 / 12960).
				if (aggTime >= 144 * aggFactor)
				{
					aggTime = 0;
					aggregateItem();
					// Clearing hasLava here means that the next cycle needs canAggregate to take a
					// fresh charge.
					hasLava = false;
				}
			}
			else if (!hasLava)
			{
				aggTime = 0;
				// dumping routine
				for (int x = 2; x < 13; x++)
				{
					if (((x > 2) && (x <  5)) || (aggItemStacks[x] == null))
					{
						continue;
					}
					else if (aggItemStacks[x].a < aggItemStacks[x].c())
					{
						continue;
					}
					// A stack is cleared only when tryDropInChest returns true, so a refused stack
					// stays where it is.
					if (tryDropInChest(new iz(aggItemStacks[x].a(), aggItemStacks[x].a)))
					{
						aggItemStacks[x] = null;
					}
				}
				//end dumping routine
			}
			
			// d.j and updateAggBlockState run only when hasLava differs from the previous call;
			// hadLava is updated afterwards even when d.B is set.
			if (hadLava != hasLava)
			{
				d.j(e, f, g);
				BlockObsAggregator.updateAggBlockState(hasLava, d, e, f, g);
			}
		}
		hadLava = hasLava;
	}

	/**
	 * Returns whether a charge is active or can be taken, and takes it as a side effect by
	 * consuming inputs, changing slot 0 and setting hasLava and aggFactor.
	 */
	private boolean canAggregate()
	{
		//first check for the two-catalyst combination as special
		if (aggItemStacks[0] != null)
		{
			// This pairing runs on every call, even while a charge is active. It turns slot 0 into
			// gm.aw, which the same call then takes as a charge if none is active. For example,
			// gm.au in slot 0 with 5 gm.aA in slot 3 and 3 gm.k in slot 4 ends with 4 and 2,
			// hasLava set, aggFactor 100 and one gm.au back in slot 0.
			if (aggItemStacks[0].a() == gm.au && aggItemStacks[3] != null && aggItemStacks[4] != null)
			{
				// Without parentheses && binds tighter than ||, so this reads as (3 is redstone and 4
				// is coal) or (4 is redstone and 3 is coal); both orders are accepted.
				if (aggItemStacks[3].a() == gm.aA && aggItemStacks[4].a() == gm.k || aggItemStacks[4].a() == gm.aA && aggItemStacks[3].a() == gm.k)
				{
					aggItemStacks[3].a--;
					aggItemStacks[4].a--;
					if (aggItemStacks[3].a < 1)
					{
						aggItemStacks[3] = null;
					}
					if (aggItemStacks[4].a < 1)
					{
						aggItemStacks[4] = null;
					}
					aggItemStacks[0] = null;
					aggItemStacks[0] = new iz(gm.aw);
				}
			}
		}
		
		// An active charge returns here, so no further inputs are taken from slot 0 or from the
		// redstone checks until n_ clears hasLava.
		if (hasLava)
		{
			return true;
		}
		if (aggItemStacks[0] == null)
		{
			return false;
		}
		// A lava bucket gives one charge at factor 100, so a cycle takes 144 * 100 = 14400 ticks,
		// and slot 0 is swapped back to a single empty bucket.
		if (aggItemStacks[0].a() == gm.aw)
		{
			hasLava = true;
			aggFactor = 100;
			aggItemStacks[0] = null;
			aggItemStacks[0] = new iz(gm.au, 1);
			return true;
		}
		else if (aggItemStacks[0].a() == mod_EE.volcanite)
		{
			// Volcanite needs two redstone per charge, either one from each slot or two from a
			// single slot; factor 90 gives 144 * 90 = 12960 ticks per cycle.
			if (aggItemStacks[3] != null && aggItemStacks[4] != null)
			{
				if (aggItemStacks[3].a() == gm.aA && aggItemStacks[4].a() == gm.aA)
				{
					hasLava = true;
					aggFactor = 90;
					aggItemStacks[3].a--;
					aggItemStacks[4].a--;
					if (aggItemStacks[3].a < 1)
					{
						aggItemStacks[3] = null;
					}
					if (aggItemStacks[4].a < 1)
					{
						aggItemStacks[4] = null;
					}
					return true;
				}
			}
			if (aggItemStacks[3] != null)
			{
				if (aggItemStacks[3].a() == gm.aA && aggItemStacks[3].a >= 2)
				{
					hasLava = true;
					aggFactor = 90;
					aggItemStacks[3].a -= 2;
					if (aggItemStacks[3].a < 1)
					{
						aggItemStacks[3] = null;
					}
					return true;
				}
			}
			if (aggItemStacks[4] != null)
			{
				if (aggItemStacks[4].a() == gm.aA && aggItemStacks[4].a >= 2)
				{
					hasLava = true;
					aggFactor = 90;
					aggItemStacks[4].a -= 2;
					if (aggItemStacks[4].a < 1)
					{
						aggItemStacks[4] = null;
					}
					return true;
				}
			}
		}
		if (aggItemStacks[0].a() == mod_EE.volcanite && aggItemStacks[0].a() == gm.aw && aggItemStacks[0].a() == gm.au)
		{
			iz itemstack = new iz(uu.aq, 8);
			if (aggItemStacks[2] == null)
			{
				return true;
			}
			if (!aggItemStacks[2].a(itemstack))
			{
				for (int outputcheck = 5; outputcheck <= 12; outputcheck++)
				{
					if (aggItemStacks[outputcheck] == null)
					{
						aggItemStacks[outputcheck] = aggItemStacks[2].k();
						aggItemStacks[2] = null;
						outputcheck = 13;
						return true;
					}
					if (aggItemStacks[outputcheck].a(aggItemStacks[2]))
					{
						while (aggItemStacks[2] != null && aggItemStacks[outputcheck].a < d())
						{
							aggItemStacks[2].a--;
							aggItemStacks[outputcheck].a++;
							if (aggItemStacks[2].a == 0)
							{
								aggItemStacks[2] = null;
								outputcheck = 13;
								return true;
							}
						}
					}
				}
			}
			if (!(aggItemStacks[2].a >= d()) && !(aggItemStacks[2].a >= aggItemStacks[2].c()) && !((aggItemStacks[2].a + itemstack.a) >= aggItemStacks[2].c()))
			{
				return true;
			}
			else
			{
				// dumping routine
				for (int x = 5; x < 13; x++)
				{
					if ((aggItemStacks[x] == null))
					{
						continue;
					}
					else if (aggItemStacks[x].a < aggItemStacks[x].c())
					{
						continue;
					}
					if (tryDropInChest(new iz(aggItemStacks[x].a(), aggItemStacks[x].a)))
					{
						aggItemStacks[x] = null;
					}
				}
				//end dumping routine
				if (aggItemStacks[2] == null)
				{
					return true;
				}
				for (int outputcheck = 5; outputcheck <= 12; outputcheck++)
				{
					if (aggItemStacks[outputcheck] == null)
					{
						aggItemStacks[outputcheck] = aggItemStacks[2].k();
						aggItemStacks[2] = null;
						outputcheck = 13;
						return true;
					}
					if (aggItemStacks[outputcheck].a(aggItemStacks[2]))
					{
						while (aggItemStacks[2] != null && aggItemStacks[outputcheck].a < d())
						{
							aggItemStacks[2].a--;
							aggItemStacks[outputcheck].a++;
							if (aggItemStacks[2].a == 0)
							{
								aggItemStacks[2] = null;
								outputcheck = 13;
								return true;
							}
						}
					}
				}
			}
			return (aggItemStacks[2].a < itemstack.c());
		}
		// Reached when volcanite lacks two gm.aA units in slots 3 and 4, or when slot 0 holds any
		// other item; no charge is taken.
		return false;
	}
	
	/**
	 * Returns whether slot 2 can take another output of 8, and may move slot 2's contents to make
	 * room, so calling it changes the inventory.
	 */
	public boolean slotClear()
	{
		iz itemstack = new iz(uu.aq, 8);
		if (aggItemStacks[2] == null)
		{
			return true;
		}
		// When slot 2's a(itemstack) is false, its stack goes to the first of slots 5 to 12 that
		// is empty, as a whole, or for which a(slot 2) is true, one unit at a time up to d(). A
		// partly moved stack goes on to the next slot.
		if (!aggItemStacks[2].a(itemstack))
		{
			for (int outputcheck = 5; outputcheck <= 12; outputcheck++)
			{
				if (aggItemStacks[outputcheck] == null)
				{
					aggItemStacks[outputcheck] = aggItemStacks[2].k();
					aggItemStacks[2] = null;
					outputcheck = 13;
					return true;
				}
				if (aggItemStacks[outputcheck].a(aggItemStacks[2]))
				{
					while (aggItemStacks[2] != null && aggItemStacks[outputcheck].a < d())
					{
						aggItemStacks[2].a--;
						aggItemStacks[outputcheck].a++;
						if (aggItemStacks[2].a == 0)
						{
							aggItemStacks[2] = null;
							outputcheck = 13;
							return true;
						}
					}
				}
			}
		}
		// The quick path needs room to spare. With c() at 64, a count of 40 passes because 48 is
		// below 64. A count of 56 fails because 56 + 8 = 64 is not below 64, and it goes on to the
		// dumping below.
		if (!(aggItemStacks[2].a >= d()) && !(aggItemStacks[2].a >= aggItemStacks[2].c()) && !((aggItemStacks[2].a + itemstack.a) >= aggItemStacks[2].c()))
		{
			return true;
		}
		else
		{
			// dumping routine
			for (int x = 2; x < 13; x++)
			{
				// Only stacks at their c() limit in slot 2 and slots 5 to 12 are offered to a
				// chest; slots 3 and 4 are skipped.
				if (((x > 2) && (x <  5)) || (aggItemStacks[x] == null))
				{
					continue;
				}
				else if (aggItemStacks[x].a < aggItemStacks[x].c())
				{
					continue;
				}
				if (tryDropInChest(new iz(aggItemStacks[x].a(), aggItemStacks[x].a)))
				{
					aggItemStacks[x] = null;
				}
			}
			//end dumping routine
			if (aggItemStacks[2] == null)
			{
				return true;
			}
			// Slot 2 is moved whole into an empty overflow slot even when it is not full; for
			// example, 56 units go into an empty slot 5 and the method returns true.
			for (int outputcheck = 5; outputcheck <= 12; outputcheck++)
			{
				if (aggItemStacks[outputcheck] == null)
				{
					aggItemStacks[outputcheck] = aggItemStacks[2].k();
					aggItemStacks[2] = null;
					outputcheck = 13;
					return true;
				}
				if (aggItemStacks[outputcheck].a(aggItemStacks[2]))
				{
					while (aggItemStacks[2] != null && aggItemStacks[outputcheck].a < d())
					{
						aggItemStacks[2].a--;
						aggItemStacks[outputcheck].a++;
						if (aggItemStacks[2].a == 0)
						{
							aggItemStacks[2] = null;
							outputcheck = 13;
							return true;
						}
					}
				}
			}
		}
		// A charge is made only when slot 2 has room for all 8 of it.
		return (aggItemStacks[2].a + itemstack.a <= itemstack.c());
	}

	/**
	 * Both checks repeat here. Since n_ calls this while hasLava is still set, canAggregate
	 * returns true after its pairing step without reaching the slot 0 charge branches.
	 */
	public void aggregateItem()
	{
		if (!canAggregate())
		{
			return;
		}
		if (!slotClear())
		{
			return;
		}
		iz itemstack = new iz(uu.aq, 8);
		// The 8 units go to an adjacent chest first; a true result ends the call here, leaving
		// slot 2 untouched.
		if (tryDropInChest(itemstack))
		{
			return;
		}
		if (aggItemStacks[2] == null)
		{
			aggItemStacks[2] = itemstack.k();
		}
		else if ((aggItemStacks[2].c == itemstack.c))
		{
			aggItemStacks[2].a += itemstack.a;
		}
	}

	/**
	 * Maps slot 1's item to a waterTime budget by id: gm.av and mod_EE.evertide give 14400, which
	 * equals one cycle at aggFactor 100, and uu.aU.bn gives 28800. null and any other item give 0,
	 * which n_ reads as no water.
	 */
	private int getItemAggTime(iz itemstack)
	{
		if (itemstack == null)
		{
			return 0;
		}
		else
		{
			int id = itemstack.a().bf;
			if (id == gm.av.bf)
			{
				return 14400;
			}
			if (id == mod_EE.evertide.bf)
			{
				return 14400;
			}
			if (id == uu.aU.bn)
			{
				return 28800;
			}
			return 0;
		}
	}

	/**
	 * Checks d.b at six offsets in a fixed order, f + 1, f - 1, e + 1, e - 1, g + 1, g - 1, and at
	 * each offset tests js before TileEntityAlchest. The first match alone decides: its putInChest
	 * or putInAlChest result is returned, and later offsets are not tried even when that one
	 * refuses.
	 */
	public boolean tryDropInChest(iz itemstack)
	{
		if (d.b(e, f + 1, g) instanceof js)
		{
			js tileentitychest = (js)d.b(e, f + 1, g);
			return mod_EE.putInChest(tileentitychest, itemstack);
		}
		else if (d.b(e, f + 1, g) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest = (TileEntityAlchest)d.b(e, f + 1, g);
			return mod_EE.putInAlChest(tileentitychest, itemstack);
		}
		else if (d.b(e, f - 1, g) instanceof js)
		{
			js tileentitychest1 = (js)d.b(e, f - 1, g);
			return mod_EE.putInChest(tileentitychest1, itemstack);
		}
		else if (d.b(e, f - 1, g) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest1 = (TileEntityAlchest)d.b(e, f - 1, g);
			return mod_EE.putInAlChest(tileentitychest1, itemstack);
		}
		else if(d.b(e + 1, f, g) instanceof js)
		{
			js tileentitychest2 = (js)d.b(e + 1, f, g);
			return mod_EE.putInChest(tileentitychest2, itemstack);
		}
		else if (d.b(e + 1, f, g) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest2 = (TileEntityAlchest)d.b(e + 1, f, g);
			return mod_EE.putInAlChest(tileentitychest2, itemstack);
		}
		else if (d.b(e - 1, f, g) instanceof js)
		{
			js tileentitychest3 = (js)d.b(e - 1, f, g);
			return mod_EE.putInChest(tileentitychest3, itemstack);
		}
		else if (d.b(e - 1, f, g) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest3 = (TileEntityAlchest)d.b(e - 1, f, g);
			return mod_EE.putInAlChest(tileentitychest3, itemstack);
		}
		else if (d.b(e, f, g + 1) instanceof js)
		{
			js tileentitychest4 = (js)d.b(e, f, g + 1);
			return mod_EE.putInChest(tileentitychest4, itemstack);
		}
		else if (d.b(e, f, g + 1) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest4 = (TileEntityAlchest)d.b(e, f, g + 1);
			return mod_EE.putInAlChest(tileentitychest4, itemstack);
		}
		else if (d.b(e, f, g - 1) instanceof js)
		{
			js tileentitychest5 = (js)d.b(e, f, g - 1);
			return mod_EE.putInChest(tileentitychest5, itemstack);
		}
		else if (d.b(e, f, g - 1) instanceof TileEntityAlchest)
		{
			TileEntityAlchest tileentitychest5 = (TileEntityAlchest)d.b(e, f, g - 1);
			return mod_EE.putInAlChest(tileentitychest5, itemstack);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns false unless d.b(e, f, g) is this object; otherwise returns true when entityplayer.g
	 * at e + 0.5, f + 0.5, g + 0.5 is at most 64.
	 */
	@Override
	public boolean a_(gs entityplayer)
	{
		if (d.b(e, f, g) != this)
		{
			return false;
		}
		return entityplayer.g(e + 0.5D, f + 0.5D, g + 0.5D) <= 64D;
	}
}
