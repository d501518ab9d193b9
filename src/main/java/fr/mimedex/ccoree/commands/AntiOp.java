/*
 * Handles /antiop <player>, which removes operator status from a player who is online. The
 * constructor registers this object as the executor of antiop, so the plugin must declare that
 * command or getCommand's null makes it throw. Every path returns true, so Bukkit never shows the
 * usage text. A missing ccoree.antiop permission, no argument, or an offline name only sends a
 * message, and any words after the name are ignored.
 */
package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AntiOp implements CommandExecutor {

    Main plugin;

    public AntiOp(Main plugin) {
        plugin.getCommand("antiop").setExecutor(this);
        this.plugin = plugin;
    }

    // /antiop <joueur> : le joueur connecté perd son statut d'opérateur
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("ccoree.antiop")) {
            sender.sendMessage("Vous n'avez pas la permission d'utiliser cette commande.");
            return true;
        }
        if (args.length == 0) {
            sender.sendMessage("Utilisation : /antiop <joueur>");
            return true;
        }
        Player cible = Bukkit.getPlayer(args[0]);
        if (cible == null) {
            sender.sendMessage("Le joueur " + args[0] + " n'est pas connecté.");
            return true;
        }
        cible.setOp(false);
        cible.sendMessage("Vous n'êtes plus opérateur.");
        sender.sendMessage(cible.getName() + " n'est plus opérateur.");
        return true;
    }
}
