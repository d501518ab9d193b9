/*
 * Handles a command that prints three lines of text to whoever runs it, with a configured prefix
 * in front of the middle line. As in bienvenue, a static initializer fills an index table and then
 * a string table of eight entries decoded from Base64 by XOR, AES or DES routines. Those entries
 * give the command name, the configuration key, one regex replacement pair and the chat text. The
 * constructor registers the handler and then reads and rewrites the prefix once.
 */
package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class maj implements CommandExecutor {

    /**
     * Set once in the constructor from the configuration, and null until then.
     */
    String prefix;

    /**
     * Sends to any sender, the console included, and always reports success, so Bukkit never shows
     * the usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {

        /* Message chat */
        sender.sendMessage(messages[4]);
        // The prefix goes only in front of the middle line, and messages[5] and messages[6] are
        // joined directly with no separator.
        sender.sendMessage(this.prefix + messages[5] + messages[6]);
        sender.sendMessage(messages[7]);

        return true;
    }

    public maj(Main plugin) {
        plugin.getCommand(messages[0]).setExecutor(this);
        // Runs after the handler is registered. replaceAll takes messages[2] as a regex, and a
        // null configuration value here throws NullPointerException.
        this.prefix = Main.cfg.getString(messages[1]).replaceAll(messages[2], messages[3]);
    }

    private static int[] constants;

    private static String[] messages;

    /**
     * constants[0] seeds the XOR index and constants[2] is the cipher mode. constants[8] is both
     * the string table length and the DES key length, so editing one value changes several methods
     * at once.
     */
    private static void initConstants() {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 180 ^ 181;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 34 ^ 83 ^ 127 ^ 10;
        constants[5] = 67 ^ 101 ^ 168 ^ 139;
        constants[6] = 6;
        constants[7] = 223 ^ 197 ^ 139 ^ 150;
        constants[8] = 245 ^ 173 ^ 254 ^ 174;
    }

    private static String xorDecode(String encodedString, String secret) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] secretChars = secret.toCharArray();
        // Reads constants[0], so initConstants must already have run.
        int secretIndex = maj.constants[0];
        for (char encodedChar : encodedString.toCharArray()) {
            decodedString.append((char) (encodedChar ^ secretChars[secretIndex % secretChars.length]));
            ++secretIndex;
        }
        return String.valueOf(decodedString);
    }

    private static String aesDecrypt(String encryptedText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The mode comes from constants[2], which initConstants sets to 2,
            // Cipher.DECRYPT_MODE.
            cipher.init(maj.constants[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String desDecrypt(String encryptedText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // copyOf trims or zero-pads the digest to constants[8] bytes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(maj.constants[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the stack trace is printed and null is returned, and initMessages stores
        // that null without a check.
        return null;
    }

    static {
        // Constants come first, because every decoder and initMessages index through that table.
        maj.initConstants();
        maj.initMessages();
    }

    private static void initMessages() {
        // Fills only the slots whose indexes are given by constants[0] through constants[7], and
        // any other slot stays null.
        messages = new String[constants[8]];
        messages[maj.constants[0]] = maj.aesDecrypt("", "");
        messages[maj.constants[1]] = maj.xorDecode("", "");
        messages[maj.constants[2]] = maj.aesDecrypt("", "");
        messages[maj.constants[3]] = maj.desDecrypt("", "");
        messages[maj.constants[4]] = maj.aesDecrypt("", "");
        messages[maj.constants[5]] = maj.desDecrypt("", "");
        messages[maj.constants[6]] = maj.aesDecrypt(
                "", "");
        messages[maj.constants[7]] = maj.xorDecode("", "");
    }
}
