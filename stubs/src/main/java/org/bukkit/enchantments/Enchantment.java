// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, ARROW_INFINITE, LOOT_BONUS_BLOCKS, DURABILITY
}
