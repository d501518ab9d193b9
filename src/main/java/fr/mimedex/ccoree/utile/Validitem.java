package fr.mimedex.ccoree.utile;

import org.bukkit.inventory.ItemStack;

public class Validitem {

    private boolean valid;

    public Validitem(ItemStack item) {
        // Short-circuiting stops before getItemMeta() unless the item is non-null and has meta;
        // only with a display name is flags[1], which is 1, chosen.
        valid = isNonZero(isNotNull(item) && isNonZero(item.hasItemMeta() ? 1 : 0) && !isZero(item.getItemMeta().hasDisplayName() ? 1 : 0) ? flags[1] : flags[0]);
    }

    public boolean isValid() {
        return valid;
    }

    private static int[] flags;

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initFlags() {
        (Validitem.flags = new int[2])[0] = (0x8D ^ 0x87 ^ (0x5D ^ 0x78)) & (0x8E ^ 0xB9 ^ (0xD9 ^ 0xC1) ^ -" ".length());
        Validitem.flags[1] = " ".length();
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        // Runs at class load, so flags is set before any constructor reads it.
        initFlags();
    }

}
