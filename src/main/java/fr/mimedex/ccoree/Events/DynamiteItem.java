/*
 * Builds the TNT stack that counts as dynamite, reading its name and lore from Main.cfg on each
 * call, so Main.cfg must be set first or the call throws. DynamiteEvents compares held items
 * against this name, so items made before dynamite.nom changes stop matching.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DynamiteItem {

    // Une TNT dont le nom et la description (dynamite.nom, dynamite.lore) la marquent comme dynamite
    public ItemStack item() {
        ItemStack dynamite = new ItemStack(Material.TNT);
        ItemMeta meta = dynamite.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("dynamite.nom")));
        List<String> lore = new ArrayList<>();
        for (String ligne : Main.cfg.getStringList("dynamite.lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', ligne));
        }
        meta.setLore(lore);
        dynamite.setItemMeta(meta);
        return dynamite;
    }
}
