// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String proprietaire;

    public boolean setOwner(String proprietaire) {
        this.proprietaire = proprietaire;
        return true;
    }
}
