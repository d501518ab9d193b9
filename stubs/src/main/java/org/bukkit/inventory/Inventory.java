// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final String nom;
    private final ItemStack[] contenu;

    public Inventory(int taille, String nom) {
        this.nom = nom;
        this.contenu = new ItemStack[taille];
    }

    public String getName() {
        return nom;
    }

    public int getSize() {
        return contenu.length;
    }

    public ItemStack getItem(int case_) {
        return contenu[case_];
    }

    public void setItem(int case_, ItemStack objet) {
        contenu[case_] = objet;
    }

    public ItemStack[] getContents() {
        return contenu.clone();
    }

    /** Chaque objet va dans la première case vide ; ceux qui ne trouvent pas de place sont rendus. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... objets) {
        HashMap<Integer, ItemStack> restes = new HashMap<>();
        for (int i = 0; i < objets.length; i++) {
            int libre = 0;
            // A slot holding air counts as empty, and an object never tops up a matching stack,
            // which Bukkit's addItem does before it uses empty slots.
            while (libre < contenu.length && contenu[libre] != null && contenu[libre].getType() != Material.AIR) {
                libre++;
            }
            if (libre < contenu.length) {
                contenu[libre] = objets[i];
            } else {
                restes.put(i, objets[i]);
            }
        }
        return restes;
    }

    public boolean contains(Material type) {
        for (ItemStack objet : contenu) {
            if (objet != null && objet.getType() == type) {
                return true;
            }
        }
        return false;
    }

    public void remove(Material type) {
        for (int i = 0; i < contenu.length; i++) {
            if (contenu[i] != null && contenu[i].getType() == type) {
                contenu[i] = null;
            }
        }
    }
}
