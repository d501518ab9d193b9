// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this stub has no yield: no constructor argument, getYield or setYield.
 */
public class EntityExplodeEvent extends Event {
    private final Entity entite;
    private final Location position;
    private final List<Block> blocs;

    public EntityExplodeEvent(Entity entite, Location position, List<Block> blocs) {
        this.entite = entite;
        this.position = position;
        this.blocs = blocs;
    }

    public Entity getEntity() {
        return entite;
    }

    public Location getLocation() {
        return position.clone();
    }

    public List<Block> blockList() {
        return blocs;
    }
}
