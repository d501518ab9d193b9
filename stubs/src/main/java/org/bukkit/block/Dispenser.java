// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Dispenser extends BlockState {
    private final Inventory inventaire = new Inventory(9, "container.dispenser");

    public Dispenser(Block bloc) {
        super(bloc);
    }

    public Inventory getInventory() {
        return inventaire;
    }
}
