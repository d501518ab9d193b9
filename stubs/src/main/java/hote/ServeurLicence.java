// Stand-in (stubs/): a licence server that refuses every request; it never answers VALID.
// It listens on this machine (loopback) on the port its starter gives, 0 for any free one.
package hote;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class ServeurLicence {

    public static HttpServer demarrer(int port) throws IOException {
        HttpServer serveur = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serveur.createContext("/", echange -> {
            byte[] reponse = "INVALID\nLicence refusée.\n".getBytes(StandardCharsets.UTF_8);
            echange.sendResponseHeaders(200, reponse.length);
            try (OutputStream sortie = echange.getResponseBody()) {
                sortie.write(reponse);
            }
        });
        serveur.start();
        return serveur;
    }

    public static void main(String[] args) throws IOException {
        HttpServer serveur = demarrer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Serveur de licences (refuse tout) : http://127.0.0.1:" + serveur.getAddress().getPort() + "/");
    }
}
