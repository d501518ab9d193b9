/*
 * Tests DynamiteEvents on a test Server. The plug-in is loaded from target/classes so its config
 * can fill Main.cfg, which DynamiteItem reads, and then the listener is registered for it. The
 * clic helper puts a stack of 3 in the player's hand and fires a PlayerInteractEvent through the
 * plugin manager.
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
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DynamiteEventsTest {

    private World monde;
    private Player joueur;

    @BeforeEach
    void demarrer(@TempDir File dossier) throws Exception {
        Main main = (Main) new Server(dossier).getPluginManager().loadPlugin(new File("target/classes"));
        // This must come before any DynamiteItem is built, since item() reads the name and lore
        // from Main.cfg.
        Main.cfg = main.getConfig();
        Bukkit.getPluginManager().registerEvents(new DynamiteEvents(), main);
        monde = new World("monde");
        // regarde vers +x
        joueur = new Player("Alice", new Location(monde, 0.5, 64, 0.5, -90, 0));
    }

    private PlayerInteractEvent clic(Action action, ItemStack enMain) {
        enMain.setAmount(3);
        joueur.setItemInHand(enMain);
        PlayerInteractEvent evenement = new PlayerInteractEvent(joueur, action, enMain, null);
        Bukkit.getPluginManager().callEvent(evenement);
        return evenement;
    }

    @Test
    void unClicDroitLanceUneDynamiteAllumeeDansLeRegard() {
        PlayerInteractEvent evenement = clic(Action.RIGHT_CLICK_AIR, new DynamiteItem().item());

        assertTrue(evenement.isCancelled());
        // There were three in hand and one was thrown, so two remain.
        assertEquals(2, joueur.getItemInHand().getAmount());
        List<Entity> entites = monde.getEntities();
        assertEquals(1, entites.size());
        TNTPrimed tnt = assertInstanceOf(TNTPrimed.class, entites.get(0));
        // The feet are at y 64 and the TNT is expected at 65.62, an eye height of 1.62.
        assertEquals(65.62, tnt.getLocation().getY(), 1e-9);
        // With yaw -90 and pitch 0, getDirection gives (-cos0·sin(-90°), -sin0, cos0·cos(-90°)) =
        // (1, 0, 0), so the TNT moves along +x at speed 1.
        assertEquals(1, tnt.getVelocity().getX(), 1e-9);
        assertEquals(0, tnt.getVelocity().getZ(), 1e-9);
    }

    @Test
    void uneTntOrdinaireOuUnClicGaucheNeChangentRien() {
        // A plain TNT has no name, so it fails Validitem; the left click fails the action check
        // before any item is looked at.
        assertFalse(clic(Action.RIGHT_CLICK_AIR, new ItemStack(Material.TNT)).isCancelled());
        assertFalse(clic(Action.LEFT_CLICK_AIR, new DynamiteItem().item()).isCancelled());

        // Neither call touched the stack of 3 that clic put in hand, and neither spawned anything.
        assertEquals(3, joueur.getItemInHand().getAmount());
        assertTrue(monde.getEntities().isEmpty());
    }
}
