// Stand-in (stubs/): the WorldGuard plug-in's main class, which this plug-in only looks up by name.
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
}
