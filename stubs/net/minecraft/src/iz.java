package net.minecraft.src;

/**
 * Stand-in: the game's short name for ItemStack. Its count a and damage c are its own fields,
 * filled with their twins by the constructors and setters; its short methods read them, as the
 * short-named code that holds such a stack writes them.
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

    public iz a(int count) {
        a -= count;
        return new iz(getItem(), count, c);
    }

    public nu a(nu tag) {
        save(tag, itemID, a, c);
        return tag;
    }
}
