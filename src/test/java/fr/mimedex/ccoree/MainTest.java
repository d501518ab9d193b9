/*
 * Checks that enabling the plug-in here leaves it disabled. The default config is still written to
 * ccoree/config.yml, but the antiop command has no executor, which shows that the steps after the
 * licence check never ran.
 */
package fr.mimedex.ccoree;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @Test
    void leServeurActiveLePluginQuiSeDesactiveSansLicence(@TempDir File dossier) throws Exception {
        Server serveur = new Server(dossier);
        JavaPlugin plugin = serveur.getPluginManager().loadPlugin(new File("target/classes"));

        serveur.getPluginManager().enablePlugin(plugin);

        assertInstanceOf(Main.class, plugin);
        assertFalse(plugin.isEnabled());
        // The plug-in's data folder is named after it, inside the folder given to Server.
        assertTrue(new File(dossier, "ccoree/config.yml").isFile());
        // rien de ce qui suit la licence n'a tourné : /antiop n'a pas d'exécuteur
        assertNull(plugin.getCommand("antiop").getExecutor());
    }
}
