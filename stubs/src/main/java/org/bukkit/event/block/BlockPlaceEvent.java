// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
    private final Block bloc;
    private final ItemStack objet;

    public BlockPlaceEvent(Block bloc, ItemStack objet) {
        this.bloc = bloc;
        this.objet = objet;
    }

    public Block getBlock() {
        return bloc;
    }

    public Block getBlockPlaced() {
        return bloc;
    }

    public ItemStack getItemInHand() {
        return objet;
    }
}
