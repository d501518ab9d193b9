// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
    private String nom;
    private List<String> lore;
    private Map<Enchantment, Integer> enchantements = new EnumMap<>(Enchantment.class);
    private Set<ItemFlag> drapeaux = EnumSet.noneOf(ItemFlag.class);

    public boolean hasDisplayName() {
        return nom != null;
    }

    public String getDisplayName() {
        return nom;
    }

    public void setDisplayName(String nom) {
        this.nom = nom;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment enchantement, int niveau, boolean ignorerLimite) {
        // The limit flag is ignored and true is always returned; Bukkit refuses a level outside
        // the enchantment's range unless told to ignore it.
        enchantements.put(enchantement, niveau);
        return true;
    }

    public void addItemFlags(ItemFlag... ajoutes) {
        drapeaux.addAll(List.of(ajoutes));
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copie = (ItemMeta) super.clone();
            copie.lore = getLore();
            copie.enchantements = new EnumMap<>(enchantements);
            copie.drapeaux = EnumSet.copyOf(drapeaux);
            return copie;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
