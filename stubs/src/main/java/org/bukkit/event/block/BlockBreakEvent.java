// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
    private final Block bloc;
    private final Player joueur;

    public BlockBreakEvent(Block bloc, Player joueur) {
        this.bloc = bloc;
        this.joueur = joueur;
    }

    public Block getBlock() {
        return bloc;
    }

    public Player getPlayer() {
        return joueur;
    }
}
