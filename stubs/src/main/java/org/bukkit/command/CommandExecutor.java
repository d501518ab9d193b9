// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
