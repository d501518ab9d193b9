// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private Material type;
    private int quantite;
    private final short donnee;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int quantite) {
        this(type, quantite, (short) 0);
    }

    public ItemStack(Material type, int quantite, short donnee) {
        this.type = type;
        this.quantite = quantite;
        this.donnee = donnee;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return quantite;
    }

    public void setAmount(int quantite) {
        this.quantite = quantite;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** Une copie : ce qu'on y change ne compte qu'après setItemMeta. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // Air gets a fresh ItemMeta here too, where Bukkit returns null.
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // Always true; Bukkit refuses meta unsuited to the item's type.
        return true;
    }
}
