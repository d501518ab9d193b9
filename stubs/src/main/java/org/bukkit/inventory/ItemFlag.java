// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
