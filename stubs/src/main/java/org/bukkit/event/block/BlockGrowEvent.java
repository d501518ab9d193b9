// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockGrowEvent extends Event {
    private final Block bloc;

    public BlockGrowEvent(Block bloc) {
        this.bloc = bloc;
    }

    public Block getBlock() {
        return bloc;
    }
}
