// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// The host's part: loads a plug-in from its jar (or folder) and plugin.yml, enables and disables it,
// and hands each event to every @EventHandler method of the registered listeners that takes its type.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Server serveur;
    private final File dossierPlugins;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, JavaPlugin>> ecouteurs = new ArrayList<>();

    public PluginManager(Server serveur, File dossierPlugins) {
        this.serveur = serveur;
        this.dossierPlugins = dossierPlugins;
    }

    /** Lit le plugin.yml du jar ou du dossier, crée sa classe main et lui donne son dossier de données. */
    public JavaPlugin loadPlugin(File fichier) throws IOException, ReflectiveOperationException {
        URLClassLoader chargeur = new URLClassLoader(new URL[] {fichier.toURI().toURL()}, PluginManager.class.getClassLoader());
        URL pluginYml = chargeur.findResource("plugin.yml");
        if (pluginYml == null) {
            throw new IOException("Pas de plugin.yml dans " + fichier);
        }
        Map<String, Object> description;
        try (InputStream entree = pluginYml.openStream()) {
            description = new Yaml().load(entree);
        }
        String nom = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, chargeur)
                .getDeclaredConstructor().newInstance();
        plugin.initialiser(serveur, description, new File(dossierPlugins, nom), chargeur);
        plugins.put(nom, plugin);
        return plugin;
    }

    public JavaPlugin getPlugin(String nom) {
        return plugins.get(nom);
    }

    public JavaPlugin[] getPlugins() {
        return plugins.values().toArray(new JavaPlugin[0]);
    }

    /** Comme un serveur : une exception d'onEnable est signalée et le plug-in désactivé. */
    public void enablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable erreur) {
            serveur.getConsoleSender().sendMessage("Erreur à l'activation de " + plugin.getName() + " : " + erreur);
            erreur.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.setEnabled(false);
        ecouteurs.removeIf(entree -> entree.getValue() == plugin);
        plugin.onDisable();
        serveur.getConsoleSender().sendMessage(plugin.getName() + " est désactivé.");
    }

    public void registerEvents(Listener ecouteur, JavaPlugin plugin) {
        ecouteurs.add(Map.entry(ecouteur, plugin));
    }

    /** Une exception dans une méthode est signalée, et les autres sont quand même appelées. */
    public void callEvent(Event evenement) {
        for (Map.Entry<Listener, JavaPlugin> entree : new ArrayList<>(ecouteurs)) {
            for (Method methode : entree.getKey().getClass().getMethods()) {
                if (methode.isAnnotationPresent(EventHandler.class) && methode.getParameterCount() == 1
                        && methode.getParameterTypes()[0].isInstance(evenement)) {
                    try {
                        methode.invoke(entree.getKey(), evenement);
                    } catch (InvocationTargetException | IllegalAccessException erreur) {
                        Throwable cause = erreur instanceof InvocationTargetException ? erreur.getCause() : erreur;
                        serveur.getConsoleSender().sendMessage("Erreur dans " + methode + " : " + cause);
                    }
                }
            }
        }
    }
}
