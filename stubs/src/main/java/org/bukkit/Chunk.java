// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Dispenser;

public class Chunk {
    private final World monde;
    private final int x;
    private final int z;

    Chunk(World monde, int x, int z) {
        this.monde = monde;
        this.x = x;
        this.z = z;
    }

    /** Les blocs à inventaire (distributeurs) de ce chunk. */
    public BlockState[] getTileEntities() {
        List<BlockState> etats = new ArrayList<>();
        for (Block bloc : monde.blocsConnus()) {
            BlockState etat = bloc.getState();
            if (bloc.getX() >> 4 == x && bloc.getZ() >> 4 == z && etat instanceof Dispenser) {
                etats.add(etat);
            }
        }
        return etats.toArray(new BlockState[0]);
    }
}
