// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duree;
    private final int amplificateur;

    public PotionEffect(PotionEffectType type, int duree, int amplificateur) {
        this.type = type;
        this.duree = duree;
        this.amplificateur = amplificateur;
    }

    public PotionEffectType getType() {
        return type;
    }
}
