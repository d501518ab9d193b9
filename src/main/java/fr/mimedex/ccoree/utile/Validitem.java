/*
 * Decides once, at construction, whether a Bukkit item stack has item meta with a display name,
 * choosing one of two static flag values and storing whether the chosen value is nonzero.
 */
package fr.mimedex.ccoree.utile;

import org.bukkit.inventory.ItemStack;

public class Validitem {

    private boolean valid;

    public Validitem(ItemStack item) {
        valid = (item != null && item.hasItemMeta() && item.getItemMeta().hasDisplayName() ? flags[1] : flags[0]) != 0;
    }

    public boolean isValid() {
        return valid;
    }

    private static int[] flags;

    private static void initFlags() {
        (Validitem.flags = new int[2])[0] = (0x8D ^ 0x87 ^ (0x5D ^ 0x78)) & (0x8E ^ 0xB9 ^ (0xD9 ^ 0xC1) ^ -" ".length());
        Validitem.flags[1] = " ".length();
    }

    static {
        // Fills flags before any constructor reads it.
        initFlags();
    }

}
