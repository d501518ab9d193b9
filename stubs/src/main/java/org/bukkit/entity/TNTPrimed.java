// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
    public TNTPrimed(Location position) {
        super(position);
    }
}
