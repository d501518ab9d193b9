/*
 * Reacts to every game mode change by reading an allowed-name list and a reason text from the
 * plugin config. When the player's name is not on the list, it runs a console command built from a
 * decoded prefix, the player's UUID, a decoded separator and the reason. The change event is never
 * cancelled here, so the new mode goes ahead unless the command acts on it. Config keys and text
 * pieces all come from the static strings table, filled once after initIntConstants, whose values
 * serve as both table indices and array size.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class AntiGamemode implements Listener {
    @EventHandler
    public void ongamemode(final PlayerGameModeChangeEvent event) {
        // The key is slot 0 with every regex match of slot 1 replaced by slot 2; a missing list
        // reads as empty, so nobody is allowed.
        this.pseudos = Main.cfg.getStringList(strings[intConstants[0]].replaceAll(strings[intConstants[1]], strings[intConstants[2]]));
        this.raison = Main.cfg.getString(strings[intConstants[3]].replaceAll(strings[intConstants[4]], strings[intConstants[5]]));
        final Player player = event.getPlayer();
        final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // A prefix P, UUID U, separator S and reason R give the command PUSR; StringBuilder
        // appends a null reason as the text null.
        final String commande = String.valueOf(new StringBuilder(strings[intConstants[6]]).append(player.getUniqueId()).append(strings[intConstants[7]]).append(this.raison));
        // Players outside the allowed list trigger the configured command
        if (!this.pseudos.contains(player.getName())) {
            // Dispatched immediately within the handler, not scheduled, and with console rights.
            Bukkit.dispatchCommand(console, commande);
        }
    }

    String raison;
    /**
     * Allowed names, reloaded on each change and matched with exact, case-sensitive equals.
     */
    List<String> pseudos;
    private static int[] intConstants;
    private static String[] strings;
    static {
        initIntConstants();
        initStrings();
    }

    private static void initIntConstants() {
        // Slot 0 is 40 & ~40 = 0 and slots 1 to 7 equal their index, so initStrings fills indices
        // 0 to 7. Slot 8 is 166 ^ 174 = 8, used as both table size and DES key length, and slot 2
        // doubles as Cipher.DECRYPT_MODE.
        intConstants = new int[9];
        intConstants[0] = ((93 + 27 - 67 + 80 ^ 134 + 135 - 232 + 136) & (0x31 ^ 3 ^ (0x79 ^ 0x63) ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = (0x11 ^ 0x15);
        intConstants[5] = (0xb6 ^ 0xb3);
        intConstants[6] = (0x1c ^ 0x1a);
        intConstants[7] = (0x10 ^ 0x34 ^ (0x33 ^ 0x10));
        intConstants[8] = (97 + 3 - 96 + 162 ^ 94 + 105 - 101 + 76);
    }

    /**
     * Base64-decodes to UTF-8 text, then XORs each char with key[index % key length], index
     * starting at 0; a 4-char key repeats every 4 chars.
     */
    private static String xorDecode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int index = intConstants[0];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[index % charArray.length]));
            ++index;
        }
        return String.valueOf(sb);
    }

    /**
     * Any failure is printed and returns null, leaving that strings slot null.
     */
    private static String desDecrypt(final String s, final String s2) {
        try {
            // The digest is cut or zero-padded to 8 bytes to form the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Must run after initIntConstants; each slot's decoder and inputs are fixed per index.
     */
    private static void initStrings() {
        strings = new String[intConstants[8]];
        strings[intConstants[0]] = desDecrypt("", "");
        strings[intConstants[1]] = xorDecode("", "");
        strings[intConstants[2]] = decryptWithDigestKey("", "");
        strings[intConstants[3]] = decryptWithDigestKey("", "");
        strings[intConstants[4]] = xorDecode("", "");
        strings[intConstants[5]] = desDecrypt("", "");
        strings[intConstants[6]] = decryptWithDigestKey("", "");
        strings[intConstants[7]] = desDecrypt("", "");
    }

    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            // The full digest becomes the key, and the algorithm is the name passed to
            // getInstance.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
