// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World monde;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte donnee;
    private Dispenser distributeur;

    public Block(World monde, int x, int y, int z) {
        this.monde = monde;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return monde;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(monde, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public byte getData() {
        return donnee;
    }

    public void setData(byte donnee) {
        this.donnee = donnee;
    }

    /** Un distributeur garde le même état, et son inventaire, tant qu'il reste un distributeur. */
    public BlockState getState() {
        if (type != Material.DISPENSER) {
            return new BlockState(this);
        }
        if (distributeur == null) {
            distributeur = new Dispenser(this);
        }
        return distributeur;
    }

    /** Le bloc tombe en objet à sa place et laisse de l'air. */
    public boolean breakNaturally() {
        if (type == Material.AIR) {
            return false;
        }
        monde.dropItemNaturally(getLocation(), new ItemStack(type));
        type = Material.AIR;
        donnee = 0;
        distributeur = null;
        return true;
    }
}
