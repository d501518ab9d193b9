// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// A command that a plugin.yml declares, with the executor that the plug-in sets on it.
package org.bukkit.command;

public class Command {
    private final String nom;
    private CommandExecutor executeur;

    public Command(String nom) {
        this.nom = nom;
    }

    public String getName() {
        return nom;
    }

    public void setExecutor(CommandExecutor executeur) {
        this.executeur = executeur;
    }

    public CommandExecutor getExecutor() {
        return executeur;
    }
}
