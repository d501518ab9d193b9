// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// An item dropped on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack objet;

    public Item(Location position, ItemStack objet) {
        super(position);
        this.objet = objet;
    }

    public ItemStack getItemStack() {
        return objet;
    }
}
