// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final Location position;
    private Vector vitesse = new Vector(0, 0, 0);

    public Entity(Location position) {
        this.position = position;
    }

    public Location getLocation() {
        return position.clone();
    }

    public World getWorld() {
        return position.getWorld();
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public Vector getVelocity() {
        // The stored vector itself; Bukkit returns a fresh vector.
        return vitesse;
    }

    public void setVelocity(Vector vitesse) {
        this.vitesse = vitesse;
    }
}
