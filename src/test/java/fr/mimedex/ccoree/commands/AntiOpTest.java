/*
 * Tests /antiop through the server's command dispatch. Each test makes a new Server and builds
 * AntiOp on the loaded plug-in, which registers it as the executor without enabling the plug-in.
 * It then connects two operators, Admin and Bob. Players record the messages they receive, and the
 * tests compare those lists in order.
 */
package fr.mimedex.ccoree.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.mimedex.ccoree.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AntiOpTest {

    private Server serveur;
    private Player admin;
    private Player bob;

    private Player connecter(String nom, boolean op) {
        Player joueur = new Player(nom, new Location(new World("monde"), 0, 64, 0));
        joueur.setOp(op);
        serveur.connecter(joueur);
        return joueur;
    }

    @BeforeEach
    void demarrer(@TempDir File dossier) throws Exception {
        serveur = new Server(dossier);
        // Building AntiOp is what registers the executor, so the object is not kept.
        new AntiOp((Main) serveur.getPluginManager().loadPlugin(new File("target/classes")));
        admin = connecter("Admin", true);
        bob = connecter("Bob", true);
    }

    @Test
    void lOperateurNommeNEstPlusOperateur() {
        assertTrue(Bukkit.dispatchCommand(admin, "antiop Bob"));

        assertFalse(bob.isOp());
        // Only the named player loses operator status; the sender keeps it.
        assertTrue(admin.isOp());
        assertEquals(List.of("Vous n'êtes plus opérateur."), bob.messagesRecus());
        assertEquals(List.of("Bob n'est plus opérateur."), admin.messagesRecus());
    }

    @Test
    void sansNomNomInconnuOuSansPermissionRienNeChange() {
        // This sender is not an operator and is expected to lack ccoree.antiop, as the permission
        // message below checks.
        Player joueur = connecter("Joueur", false);

        // The three calls cover no name, an offline name, and no permission, and each stops before
        // setOp is reached.
        Bukkit.dispatchCommand(admin, "antiop");
        Bukkit.dispatchCommand(admin, "antiop Inconnu");
        Bukkit.dispatchCommand(joueur, "antiop Bob");

        assertTrue(admin.isOp());
        assertTrue(bob.isOp());
        assertEquals(List.of("Utilisation : /antiop <joueur>", "Le joueur Inconnu n'est pas connecté."), admin.messagesRecus());
        assertEquals(List.of("Vous n'avez pas la permission d'utiliser cette commande."), joueur.messagesRecus());
    }
}
