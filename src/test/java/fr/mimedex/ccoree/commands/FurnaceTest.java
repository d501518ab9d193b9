/*
 * Runs the furnace command on an instance made with Unsafe.allocateInstance, which skips every
 * constructor and leaves all fields at their defaults. Five iron ore in hand become five iron
 * ingots, and the message mentions the count. Stone stays stone, and its message must not contain
 * the amount 3.
 */
package fr.mimedex.ccoree.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class FurnaceTest {

    // Le constructeur s'arrête sur des textes cachés : la commande tourne sur une instance faite sans lui.
    @Test
    void leMineraiEnMainCuitSurPlaceEtLaPierreReste() throws Exception {
        // Reading theUnsafe by reflection is the usual way to reach Unsafe from code outside the
        // JDK.
        Field champ = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        champ.setAccessible(true);
        Furnace furnace = (Furnace) ((sun.misc.Unsafe) champ.get(null)).allocateInstance(Furnace.class);
        Player joueur = new Player("Alice", new Location(new World("monde"), 0, 64, 0));
        joueur.setOp(true);

        joueur.setItemInHand(new ItemStack(Material.IRON_ORE, 5));
        assertTrue(furnace.onCommand(joueur, new Command("furnace"), "furnace", new String[0]));
        assertEquals(Material.IRON_INGOT, joueur.getItemInHand().getType());
        assertEquals(5, joueur.getItemInHand().getAmount());
        assertTrue(joueur.messagesRecus().get(0).contains("5"));

        joueur.setItemInHand(new ItemStack(Material.STONE, 3));
        furnace.onCommand(joueur, new Command("furnace"), "furnace", new String[0]);
        assertEquals(Material.STONE, joueur.getItemInHand().getType());
        assertEquals(2, joueur.messagesRecus().size());
        // The second message is the one sent for the stone, so it must not contain the digit 3
        // from that stack.
        assertEquals(-1, joueur.messagesRecus().get(1).indexOf('3'));
    }
}
