/*
 * Checks that WorldGuardUtils.getInstance gives null before any plug-in named WorldGuard is
 * loaded, and afterwards gives the very instance that loadPlugin returned.
 */
package fr.mimedex.ccoree.utile;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldGuardUtilsTest {

    @Test
    void donneLePluginWorldGuardChargeSinonNull(@TempDir File dossier) throws Exception {
        Server serveur = new Server(new File(dossier, "plugins"));
        assertNull(WorldGuardUtils.getInstance());

        File worldGuard = new File(dossier, "WorldGuard");
        worldGuard.mkdirs();
        // The folder's plugin.yml gives the plug-in name WorldGuard and its main class.
        Files.writeString(new File(worldGuard, "plugin.yml").toPath(),
                "name: WorldGuard\nmain: com.sk89q.worldguard.bukkit.WorldGuardPlugin\n");
        JavaPlugin charge = serveur.getPluginManager().loadPlugin(worldGuard);

        assertSame(charge, WorldGuardUtils.getInstance());
    }
}
