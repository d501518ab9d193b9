// Stand-in (stubs/): the example start. It does the host's part and no more: loads the built plug-in jar
// into the stand-in server, enables it, and says whether it stayed enabled. The console prints as it goes.
package hote;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class Exemple {

    public static void main(String[] args) throws Exception {
        Server serveur = new Server(new File(args[1]));
        JavaPlugin plugin = serveur.getPluginManager().loadPlugin(new File(args[0]));
        serveur.getPluginManager().enablePlugin(plugin);
        System.out.println("Plug-in " + plugin.getName() + " activé : " + plugin.isEnabled());
    }
}
