/*
 * Pins down Validitem. Null, a stack with no meta set, and a stack whose meta was set but has no
 * display name are all invalid; only a stack with a display name passes.
 */
package fr.mimedex.ccoree.utile;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class ValiditemTest {

    @Test
    void seulUnObjetNommeEstValide() {
        ItemStack sansMeta = new ItemStack(Material.TNT);
        ItemStack sansNom = new ItemStack(Material.TNT);
        // Setting the default meta back makes a stack that differs from sansMeta only by that
        // call, and it still has no name.
        sansNom.setItemMeta(sansNom.getItemMeta());
        ItemStack nomme = new ItemStack(Material.TNT);
        ItemMeta meta = nomme.getItemMeta();
        meta.setDisplayName("Dynamite");
        nomme.setItemMeta(meta);

        assertFalse(new Validitem(null).isValid());
        assertFalse(new Validitem(sansMeta).isValid());
        assertFalse(new Validitem(sansNom).isValid());
        assertTrue(new Validitem(nomme).isValid());
    }
}
