// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private ChatColor() {
    }

    /** Chaque caractère alt suivi d'un code de couleur devient le caractère de couleur du jeu, §. */
    public static String translateAlternateColorCodes(char alt, String texte) {
        char[] c = texte.toCharArray();
        for (int i = 0; i < c.length - 1; i++) {
            if (c[i] == alt && CODES.indexOf(c[i + 1]) >= 0) {
                c[i] = '\u00A7';
                c[i + 1] = Character.toLowerCase(c[i + 1]);
            }
        }
        return new String(c);
    }
}
