package net.minecraft.src;

/**
 * Stand-in: the game's short name for ItemStack. Its count a and damage c are its own fields,
 * filled with their twins by the constructors and setters; its short methods read them, as the
 * short-named code that holds such a stack writes them. Where a stack crosses between the
 * namings, of() brings it into step with the readable side and back() with the short side.
 */
public class iz extends ItemStack {
    public int a;
    public int c;

    public iz(Item item) { this(item, 1); }
    public iz(Item item, int count) { this(item, count, 0); }
    public iz(uu block, int count) { this(Item.itemsList[block.bn], count); }

    public iz(Item item, int count, int damage) {
        super(item, count, damage);
        a = count;
        c = damage;
    }

    public iz(nu tag) {
        super(tag);
        a = stackSize;
        c = itemDamage;
    }

    /** A stack handed from readable code to short code: the iz brought into step, or a new iz. */
    public static iz of(ItemStack stack) {
        if (!(stack instanceof iz)) {
            return stack == null ? null : new iz(stack.getItem(), stack.stackSize, stack.itemDamage);
        }
        iz z = (iz) stack;
        z.a = stack.stackSize;
        z.c = stack.itemDamage;
        return z;
    }

    /** A stack handed back from short code: its readable count and damage take z's. */
    public static <T extends ItemStack> T back(T stack, iz z) {
        if (stack != null) {
            stack.stackSize = z.a;
            stack.itemDamage = z.c;
        }
        return stack;
    }

    public void setItemDamage(int damage) {
        super.setItemDamage(damage);
        c = damage;
    }

    public Item a() { return getItem(); }
    public void b(int damage) { setItemDamage(damage); }
    public int i() { return getItemDamage(); }
    public int c() { return getMaxStackSize(); }
    public iz k() { return new iz(getItem(), a, c); }
    public boolean a(iz other) { return itemID == other.itemID && c == other.c; }

    /**
     * Unlike the game's splitStack, the readable stackSize stays as it was until back() copies a
     * over.
     */
    public iz a(int count) {
        a -= count;
        return new iz(getItem(), count, c);
    }

    public nu a(nu tag) {
        save(tag, itemID, a, c);
        return tag;
    }
}
