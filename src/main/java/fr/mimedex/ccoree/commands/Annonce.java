/*
 * Handles a broadcast command. With no arguments it replies only to the sender with a fixed text;
 * otherwise it joins all arguments and broadcasts them to the server after a prefix, a fixed
 * separator and a second config value. Both config values are read when each instance is built,
 * and each one passes through two regex replacements. The static block fills the integer table,
 * whose entries 0 to 14 equal their own index, and then the 14-slot string table. Both tables must
 * exist before any instance is created, since the field initializers and the constructor read
 * them.
 */
package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Annonce implements CommandExecutor {
    private static String[] strings;
    /**
     * Entry 0 is the config key, and entries 1 to 4 form two pattern/replacement pairs; because
     * replaceAll is used, the patterns are regular expressions. If getString yields null,
     * construction fails with a NullPointerException.
     */
    String prefix = Main.cfg.getString(Annonce.strings[Annonce.intConstants[0]]).replaceAll(Annonce.strings[Annonce.intConstants[1]], Annonce.strings[Annonce.intConstants[2]]).replaceAll(Annonce.strings[Annonce.intConstants[3]], Annonce.strings[Annonce.intConstants[4]]);
    /**
     * Same steps as prefix, with key 5 and the pairs 6/7 and 8/9.
     */
    String couleur = Main.cfg.getString(Annonce.strings[Annonce.intConstants[5]]).replaceAll(Annonce.strings[Annonce.intConstants[6]], Annonce.strings[Annonce.intConstants[7]]).replaceAll(Annonce.strings[Annonce.intConstants[8]], Annonce.strings[Annonce.intConstants[9]]);
    /**
     * Assigned only in the constructor; onCommand never reads it.
     */
    Main plugin = null;
    private static int[] intConstants;
    static {
        Annonce.initIntConstants();
        Annonce.initStrings();
    }

    private static void initStrings() {
        // intConstants[14] is 14, so slots 0 to 13 are filled below.
        strings = new String[intConstants[14]];
        Annonce.strings[Annonce.intConstants[0]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[1]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[2]] = decryptDes("", "");
        Annonce.strings[Annonce.intConstants[3]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[4]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[5]] = decryptDes("", "");
        Annonce.strings[Annonce.intConstants[6]] = decryptWithDigestKey("", "");
        Annonce.strings[Annonce.intConstants[7]] = decryptDes("", "");
        Annonce.strings[Annonce.intConstants[8]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[9]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[10]] = decryptWithDigestKey("", "");
        Annonce.strings[Annonce.intConstants[11]] = decryptDes("", "");
        Annonce.strings[Annonce.intConstants[12]] = decodeXor("", "");
        Annonce.strings[Annonce.intConstants[13]] = decryptDes("", "");
    }

    private static String decryptWithDigestKey(String encrypted, String pass) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Annonce.intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        // With no arguments only the sender receives prefix plus entry 11, and the command still
        // reports success.
        if (args.length == 0) {
            sender.sendMessage(this.prefix + Annonce.strings[Annonce.intConstants[11]]);
            return Annonce.intConstants[1] != 0;
        }
        else if (args.length >= Annonce.intConstants[1]) {
            final StringBuilder msg = new StringBuilder();
            // Each argument is followed by entry 12, so the separator also trails the last word:
            // args {"a","b"} with separator s give "a", s, "b", s.
            for (int length = args.length, j = Annonce.intConstants[0]; j < length; ++j) {
                final String arg = args[j];
                msg.append(arg + Annonce.strings[Annonce.intConstants[12]]);
            }
            // Bukkit.broadcastMessage delivers this to every online player.
            Bukkit.broadcastMessage(this.prefix + Annonce.strings[Annonce.intConstants[13]] + this.couleur + msg);
        }
        // intConstants[1] is 1, so onCommand always returns true, and Bukkit therefore never shows
        // the command's usage text.
        return Annonce.intConstants[1] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[15];
        // Both AND operands reduce to 0x2B and its complement, giving 0; each later entry computes
        // to its own index.
        Annonce.intConstants[0] = (0x25 ^ 0x79 ^ (0x38 ^ 0x4F)) & (92 + 8 - -38 + 21 ^ 80 + 35 - 107 + 172 ^ -" ".length());
        Annonce.intConstants[1] = " ".length();
        Annonce.intConstants[2] = "  ".length();
        Annonce.intConstants[3] = "   ".length();
        Annonce.intConstants[4] = (0xB8 ^ 0xBC);
        Annonce.intConstants[5] = (0xFE ^ 0xFB);
        Annonce.intConstants[6] = (0x47 ^ 0x41);
        Annonce.intConstants[7] = (0xA1 ^ 0xC0 ^ (0x76 ^ 0x10));
        Annonce.intConstants[8] = (0x4F ^ 0x45 ^ "  ".length());
        Annonce.intConstants[9] = (0xD1 ^ 0x91 ^ (0xE5 ^ 0xAC));
        Annonce.intConstants[10] = (58 + 118 - 113 + 141 ^ 89 + 175 - 149 + 83);
        Annonce.intConstants[11] = (0xA0 ^ 0xAB);
        Annonce.intConstants[12] = (32 + 78 - 21 + 94 ^ 133 + 52 - 96 + 98);
        Annonce.intConstants[13] = (0x91 ^ 0x9C);
        Annonce.intConstants[14] = (0x99 ^ 0x97);
    }

    private static String decodeXor(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keychars = key.toCharArray();
        // The key index starts at 0 and advances with every char, so the key repeats cyclically
        // over the decoded text.
        int keyIdx = Annonce.intConstants[0];
        char[] cs;
        for (int length = (cs = string.toCharArray()).length, j = Annonce.intConstants[0]; isLessThan(j, length); ++j) {
            final char c = cs[j];
            b.append((char)(c ^ keychars[keyIdx % keychars.length]));
            ++keyIdx;
        }
        return String.valueOf(b);
    }

    private static String decryptDes(String encrypted, String pass) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8));
            // Entry 8 equals 8, so the digest is truncated to the 8-byte DES key length.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(key, Annonce.intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE; any exception is printed and gives null.
            cipher.init(Annonce.intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Annonce(final Main main) {
        // Bukkit's getCommand returns null for a name the plugin does not declare, so an
        // undeclared entry 10 makes this line throw.
        main.getCommand(Annonce.strings[Annonce.intConstants[10]]).setExecutor(this);
        this.plugin = main;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
