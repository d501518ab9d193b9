/*
 * Tests the licence client in two failure cases: a local HTTP server from ServeurLicence that
 * answers INVALID, and a port where nothing listens. The plug-in is loaded only because
 * ListenersItems puts its name in the query.
 */
package fr.mimedex.ccoree.Events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import fr.mimedex.ccoree.Main;

import hote.ServeurLicence;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListenersItemsTest {

    private Main main;

    @BeforeEach
    void charger(@TempDir File dossier) throws Exception {
        main = (Main) new Server(dossier).getPluginManager().loadPlugin(new File("target/classes"));
    }

    @Test
    void leServeurDeLicencesRefuseLaCle() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer serveurLicence = ServeurLicence.demarrer(0);
        try {
            ListenersItems licence = new ListenersItems("CLE-ESSAI", "http://127.0.0.1:" + serveurLicence.getAddress().getPort() + "/", main);
            licence.request();

            assertFalse(licence.isValid());
            // The body ends with a newline, but request() joins lines with \n, so the stored text
            // has no trailing newline.
            assertEquals("INVALID\nLicence refusée.", licence.getReturn());
            assertEquals("CLE-ESSAI", licence.getLicense());
        } finally {
            serveurLicence.stop(0);
        }
    }

    @Test
    void sansServeurQuiRepondLaLicenceNEstPasValide() throws Exception {
        int portLibre;
        // Binding port 0 and closing the socket at once gives a port that nothing listens on,
        // unless another process takes it in between.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            portLibre = socket.getLocalPort();
        }
        ListenersItems licence = new ListenersItems("CLE-ESSAI", "http://127.0.0.1:" + portLibre + "/", main);
        licence.request();

        assertFalse(licence.isValid());
        // The IOException's text is stored, here a ConnectException, and the message argument
        // prints it if the check fails.
        assertTrue(licence.getReturn().contains("ConnectException"), licence.getReturn());
    }
}
