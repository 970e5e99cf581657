/*
 * Keeps a copied list together with an index. Equality, hashing and the text form depend on the
 * items alone.
 */
package app.keys;

import java.util.ArrayList;

public final class ItemList  {
    public final ArrayList items;
    public final int index;
    public ItemList(int index, ArrayList list) {
        super();

        // Later changes to the caller's list do not affect this copy, but the elements themselves
        // are shared.
        this.items = new ArrayList(list);
        this.index = index;
    }

    /**
     * The index is ignored, so two ItemLists with equal items and indexes 0 and 3 are equal and
     * hash alike.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ItemList)) {
            return false;
        } else {
            ItemList list = (ItemList)other;
            return this.items.equals(list.items);
        }
    }

    public int hashCode() {
        return this.items.hashCode();
    }

    public String toString() {
        return "{ " + this.items + " }";
    }
}
