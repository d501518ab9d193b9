// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION, FIRE_RESISTANCE, SPEED, INVISIBILITY
}
