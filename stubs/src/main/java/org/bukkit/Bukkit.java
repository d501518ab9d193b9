// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server serveur;

    private Bukkit() {
    }

    public static Server getServer() {
        return serveur;
    }

    /**
     * Here any earlier server is replaced, unlike Bukkit, which throws once a server is set.
     */
    public static void setServer(Server nouveau) {
        serveur = nouveau;
    }

    public static PluginManager getPluginManager() {
        return serveur.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return serveur.getScheduler();
    }

    public static Player getPlayer(String nom) {
        return serveur.getPlayer(nom);
    }

    public static boolean dispatchCommand(CommandSender envoyeur, String ligne) {
        return serveur.dispatchCommand(envoyeur, ligne);
    }

    public static void broadcastMessage(String message) {
        serveur.broadcastMessage(message);
    }

    public static Inventory createInventory(Object proprietaire, int taille, String titre) {
        return new Inventory(taille, titre);
    }
}
