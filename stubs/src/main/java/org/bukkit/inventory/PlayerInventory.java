// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// A player's 36 slots, the first held in hand, and the four armour pieces.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armure = new ItemStack[4];

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    public ItemStack getItemInHand() {
        return getItem(0);
    }

    public void setItemInHand(ItemStack objet) {
        setItem(0, objet);
    }

    public ItemStack getHelmet() {
        return armure[0];
    }

    public ItemStack getChestplate() {
        return armure[1];
    }

    public ItemStack getLeggings() {
        return armure[2];
    }

    public ItemStack getBoots() {
        return armure[3];
    }
}
