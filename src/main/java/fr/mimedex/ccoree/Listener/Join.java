/*
 * Sends a message to one particular player when they join. On each PlayerJoinEvent the joining
 * player's name is compared, ignoring case, with a name held in a static string table, and on a
 * match the player gets a message built from two other table entries around that name. The static
 * initializer must fill the integer table before the string table, because the decoders and the
 * table slots both index it. Each table entry comes from one of three decoders: DES, a
 * digest-keyed cipher, or Base64 followed by a repeating-key XOR; a failed cipher decode leaves
 * its slot null.
 */
package fr.mimedex.ccoree.Listener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener {
    /**
     * Holds 0, 1, 2, 3 and 8, which serve as array indices, the cipher mode and the DES key
     * length.
     */
    private static int[] intConstants;
    private static String[] strings;
    static {
        initIntConstants();
        Join.initStrings();
    }

    private static String decryptDes(String encrypted, String pass) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to its first 8 bytes, the key length DES requires.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key, Join.intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Join.intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String string, String key) {
        // Base64-decodes first, then XORs each char with the key cycled by position; with key
        // "ab", chars 0 to 3 are XORed with a, b, a, b.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keychars = key.toCharArray();
        int keyIdx = Join.intConstants[0];
        char[] cs;
        for (int length = (cs = string.toCharArray()).length, j = Join.intConstants[0]; isLessThan(j, length); ++j) {
            final char c = cs[j];
            b.append((char)(c ^ keychars[keyIdx % keychars.length]));
            ++keyIdx;
        }
        return String.valueOf(b);
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        // Both AND operands reduce to 0x58 and its complement, giving 0.
        intConstants[0] = ((0x3F ^ 0x36 ^ (0x17 ^ 0x46)) & (45 + 23 - -36 + 113 ^ 21 + 3 - -56 + 49 ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        // 0x16 ^ 0x1E is 8.
        intConstants[4] = (0x16 ^ 0x1E);
    }

    private static String decryptWithDigestKey(String encrypted, String pass) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; failures are printed and give null.
            cipher.init(Join.intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @EventHandler
    public void JoinEvent(PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        final String pseudo = Join.strings[Join.intConstants[0]];
        // Any capitalization of the stored name matches; if the stored name is null,
        // equalsIgnoreCase returns false and nothing is sent.
        if (p.getName().equalsIgnoreCase(pseudo)) {
            // The message is entry 1, then the stored name, then entry 2, in that order.
            p.sendMessage(String.valueOf(new StringBuilder(Join.strings[Join.intConstants[1]]).append(pseudo).append(Join.strings[Join.intConstants[2]])));
        }
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initStrings() {
        // Three slots: 0 holds the name, while 1 and 2 hold the text placed before and after it.
        strings = new String[intConstants[3]];
        Join.strings[Join.intConstants[0]] = decryptDes("", "");
        Join.strings[Join.intConstants[1]] = decryptWithDigestKey("", "");
        Join.strings[Join.intConstants[2]] = decodeXor("", "");
    }
}
