// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
    private final World monde;
    private double x;
    private double y;
    private double z;
    private final float yaw;
    private final float pitch;

    public Location(World monde, double x, double y, double z) {
        this(monde, x, y, z, 0, 0);
    }

    /** yaw : degrés autour de la verticale, 0 vers +z ; pitch : degrés vers le bas. */
    public Location(World monde, double x, double y, double z, float yaw, float pitch) {
        this.monde = monde;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return monde;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return monde.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    public Chunk getChunk() {
        return monde.getChunkAt(getBlockX() >> 4, getBlockZ() >> 4);
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    /**
     * The worlds are ignored here, unlike Bukkit, which throws IllegalArgumentException when the
     * two locations are in different worlds.
     */
    public double distance(Location autre) {
        return Math.sqrt((x - autre.x) * (x - autre.x) + (y - autre.y) * (y - autre.y) + (z - autre.z) * (z - autre.z));
    }

    /** Le vecteur unité dans lequel regarde cette position. */
    public Vector getDirection() {
        double horizontal = Math.cos(Math.toRadians(pitch));
        return new Vector(-horizontal * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)),
                horizontal * Math.cos(Math.toRadians(yaw)));
    }

    @Override
    public Location clone() {
        return new Location(monde, x, y, z, yaw, pitch);
    }
}
