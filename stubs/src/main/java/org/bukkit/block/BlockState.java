// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState {
    private final Block bloc;

    public BlockState(Block bloc) {
        this.bloc = bloc;
    }

    public Block getBlock() {
        return bloc;
    }

    public Location getLocation() {
        return bloc.getLocation();
    }

    public int getY() {
        return bloc.getY();
    }

    public boolean update() {
        return true;
    }
}
