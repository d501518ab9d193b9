/*
 * Registers a new instance of each listener class with the Bukkit plugin manager, with all of them
 * owned by the plugin passed in. The class declares no event handlers of its own and serves only
 * as the place where that registration happens.
 */
package fr.mimedex.ccoree.Listener;

import fr.mimedex.ccoree.Events.AntiForceOP;
import fr.mimedex.ccoree.Events.AntiGamemode;
import fr.mimedex.ccoree.Events.AntiInsulte;
import fr.mimedex.ccoree.Events.AntiSpam;
import fr.mimedex.ccoree.Events.ArmureEvent;
import fr.mimedex.ccoree.Events.BottleListener;
import fr.mimedex.ccoree.Events.Creeper;
import fr.mimedex.ccoree.Events.Crocheteur;
import fr.mimedex.ccoree.Events.DynamiteEvents;
import fr.mimedex.ccoree.Events.FarmToolsEvents;
import fr.mimedex.ccoree.Events.Harvester;
import fr.mimedex.ccoree.Events.chat;
import fr.mimedex.ccoree.Events.itemsgive;
import fr.mimedex.ccoree.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;

public class EventManager implements Listener {

    /**
     * Each call builds fresh listener objects, so calling this twice registers every handler twice
     * and each event then reaches both copies.
     */
    public static void registerEvents(Main main) {
        final PluginManager pluginManager = Bukkit.getPluginManager();

        pluginManager.registerEvents(new DynamiteEvents(), main);
        pluginManager.registerEvents(new Crocheteur(), main);
        // Join is the only listener here from this package; the others come from the Events
        // package.
        pluginManager.registerEvents(new Join(), main);
        pluginManager.registerEvents(new Creeper(), main);
        pluginManager.registerEvents(new BottleListener(), main);
        pluginManager.registerEvents(new AntiGamemode(), main);
        pluginManager.registerEvents(new AntiInsulte(), main);
        pluginManager.registerEvents(new AntiSpam(), main);
        pluginManager.registerEvents(new chat(), main);
        pluginManager.registerEvents(new AntiForceOP(), main);
        pluginManager.registerEvents(new FarmToolsEvents(), main);
        pluginManager.registerEvents(new itemsgive(), main);
        pluginManager.registerEvents(new Harvester(), main);
        // ArmureEvent alone receives a constructor argument, and it is the static Main.instance
        // rather than the main parameter, so it gets whatever that field holds when this line
        // runs.
        pluginManager.registerEvents(new ArmureEvent(Main.instance), main);
    }
}
