/*
 * Tests the hoe harvest. Each test loads the plug-in, registers FarmToolsEvents and plants wheat
 * at data 7 at block (1, 64, 1), next to the player. The casser helper puts a tool in hand and
 * fires a BlockBreakEvent on that block, and the tests then read back the event, the block and the
 * world's entities.
 */
package fr.mimedex.ccoree.Events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.mimedex.ccoree.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FarmToolsEventsTest {

    private World monde;
    private Player joueur;
    private Block ble;

    @BeforeEach
    void demarrer(@TempDir File dossier) throws Exception {
        Main main = (Main) new Server(dossier).getPluginManager().loadPlugin(new File("target/classes"));
        Bukkit.getPluginManager().registerEvents(new FarmToolsEvents(), main);
        monde = new World("monde");
        joueur = new Player("Alice", new Location(monde, 0, 64, 0));
        ble = monde.getBlockAt(1, 64, 1);
        ble.setType(Material.CROPS);
        ble.setData((byte) 7);
    }

    /**
     * The hoe is named because the handler requires an item that passes Validitem, and
     * ValiditemTest shows that an unnamed stack fails it.
     */
    private ItemStack houeNommee() {
        ItemStack houe = new ItemStack(Material.DIAMOND_HOE);
        ItemMeta meta = houe.getItemMeta();
        meta.setDisplayName("Houe du fermier");
        houe.setItemMeta(meta);
        return houe;
    }

    private BlockBreakEvent casser(ItemStack outil) {
        joueur.setItemInHand(outil);
        BlockBreakEvent evenement = new BlockBreakEvent(ble, joueur);
        Bukkit.getPluginManager().callEvent(evenement);
        return evenement;
    }

    @Test
    void laHoueRecolteLeBleMurEtLeReplante() {
        assertTrue(casser(houeNommee()).isCancelled());

        // The break is cancelled and setData(0) is applied, so the block is still wheat, back at
        // its first stage.
        assertEquals(Material.CROPS, ble.getType());
        assertEquals(0, ble.getData());
        List<Entity> entites = monde.getEntities();
        // The only entity is the dropped wheat, and since its count is random only the range 1 to
        // 3 is checked.
        assertEquals(1, entites.size());
        ItemStack recolte = assertInstanceOf(Item.class, entites.get(0)).getItemStack();
        assertEquals(Material.WHEAT, recolte.getType());
        assertTrue(recolte.getAmount() >= 1 && recolte.getAmount() <= 3);
        // Only the block column is compared, which matches the harvested block at x 1, z 1.
        assertEquals(1, entites.get(0).getLocation().getBlockX());
        assertEquals(1, entites.get(0).getLocation().getBlockZ());
    }

    @Test
    void unBleVertOuUneHoueSansNomLaissentCasser() {
        // Data 6 is one stage short of ripe, so the handler returns without cancelling and leaves
        // the data as it was.
        ble.setData((byte) 6);
        assertFalse(casser(houeNommee()).isCancelled());
        assertEquals(6, ble.getData());

        ble.setData((byte) 7);
        // The wheat is ripe again, but an unnamed hoe fails Validitem, so the break goes ahead.
        assertFalse(casser(new ItemStack(Material.DIAMOND_HOE)).isCancelled());
        assertEquals(7, ble.getData());
        // Neither case dropped any produce.
        assertTrue(monde.getEntities().isEmpty());
    }
}
