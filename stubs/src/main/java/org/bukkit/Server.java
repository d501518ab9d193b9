// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// The host's part: players online, a console, plug-ins, services, a scheduler and command dispatch.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager;
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> joueurs = new LinkedHashMap<>();

    /** Un nouveau serveur, qui devient celui de {@link Bukkit}; ses plug-ins ont leurs dossiers dans dossierPlugins. */
    public Server(File dossierPlugins) {
        pluginManager = new PluginManager(this, dossierPlugins);
        Bukkit.setServer(this);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player getPlayer(String nom) {
        for (Player joueur : joueurs.values()) {
            if (joueur.getName().equalsIgnoreCase(nom)) {
                return joueur;
            }
        }
        return null;
    }

    /** Le joueur entre sur le serveur; les plug-ins reçoivent son PlayerJoinEvent. */
    public void connecter(Player joueur) {
        joueurs.put(joueur.getName(), joueur);
        pluginManager.callEvent(new PlayerJoinEvent(joueur));
    }

    public void broadcastMessage(String message) {
        for (Player joueur : joueurs.values()) {
            joueur.sendMessage(message);
        }
        console.sendMessage(message);
    }

    /** Passe une ligne de commande tapée (sans '/') à l'exécuteur de la commande déclarée dans un plugin.yml. */
    public boolean dispatchCommand(CommandSender envoyeur, String ligne) {
        String[] mots = ligne.trim().split(" +");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command commande = plugin.getCommand(mots[0].toLowerCase());
            if (commande != null && commande.getExecutor() != null) {
                try {
                    return commande.getExecutor().onCommand(envoyeur, commande, mots[0], Arrays.copyOfRange(mots, 1, mots.length));
                } catch (RuntimeException e) {
                    console.sendMessage("Erreur dans la commande /" + mots[0] + " : " + e);
                    return false;
                }
            }
        }
        envoyeur.sendMessage("Commande inconnue : /" + mots[0]);
        return false;
    }
}
