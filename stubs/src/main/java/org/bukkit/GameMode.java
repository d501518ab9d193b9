// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
