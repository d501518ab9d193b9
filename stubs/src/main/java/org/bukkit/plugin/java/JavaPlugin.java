// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// A plug-in as the host sees it: its name, commands and data folder from plugin.yml, and getConfig(),
// read from the data folder's config.yml with the jar's config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private Server serveur;
    private String nom;
    private File dossier;
    private URLClassLoader chargeur;
    private final Map<String, Command> commandes = new HashMap<>();
    private FileConfiguration config;
    private boolean actif;

    /** Appelé par le PluginManager qui charge le plug-in. */
    public void initialiser(Server serveur, Map<String, Object> description, File dossier, URLClassLoader chargeur) {
        this.serveur = serveur;
        this.nom = String.valueOf(description.get("name"));
        this.dossier = dossier;
        this.chargeur = chargeur;
        if (description.get("commands") instanceof Map) {
            for (Object commande : ((Map<?, ?>) description.get("commands")).keySet()) {
                commandes.put(commande.toString(), new Command(commande.toString()));
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return nom;
    }

    public Server getServer() {
        return serveur;
    }

    public boolean isEnabled() {
        return actif;
    }

    public void setEnabled(boolean actif) {
        this.actif = actif;
    }

    public Command getCommand(String nomCommande) {
        return commandes.get(nomCommande);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dossier, "config.yml"));
            URL defauts = chargeur.findResource("config.yml");
            try {
                config.setDefaults(defauts == null ? null : YamlConfiguration.loadConfiguration(defauts));
            } catch (IOException e) {
                serveur.getConsoleSender().sendMessage("config.yml de " + nom + " illisible : " + e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dossier, "config.yml"));
        } catch (IOException e) {
            serveur.getConsoleSender().sendMessage("Impossible d'enregistrer config.yml de " + nom + " : " + e);
        }
    }
}
