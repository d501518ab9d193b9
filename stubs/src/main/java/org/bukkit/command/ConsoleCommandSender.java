// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// The server console: prints what it is sent.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println("[Console] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
