// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
