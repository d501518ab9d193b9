/*
 * Handles a chat command that makes the player who runs it say a welcome text taken from the
 * plugin configuration. The static initializer first fills an index table, then fills a string
 * table by passing each entry through one of three Base64-based decoders. Those strings supply the
 * configuration key, two regex replacement pairs and the command name. Each instance reads and
 * rewrites the configured text once when it is created, registers itself with the plugin in its
 * constructor, and replays that fixed text on each use.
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
import org.bukkit.entity.Player;

public class bienvenue implements  CommandExecutor {

    /**
     * Runs per instance after static initialization, so both tables are already filled. replaceAll
     * treats its first argument as a regular expression. If the configuration lookup yields null,
     * this line throws NullPointerException and construction fails. The text is fixed for the
     * object's lifetime, so later configuration changes are not seen.
     */
    String bienvenue = Main.cfg.getString(messages[constants[0]]).replaceAll(messages[constants[1]], messages[constants[2]]).replaceAll(messages[constants[3]], messages[constants[4]]);

    public bienvenue(Main plugin) {
        // Registers this object as the handler for the command named by messages[5]. If the plugin
        // declares no such command, getCommand yields null and setExecutor throws.
        plugin.getCommand(messages[constants[5]]).setExecutor(this);

    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) {

        // Returning false for the console or other non-player senders makes Bukkit show the
        // command's usage text.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        /* Envoyer le message de bienvenue configurer sur le tchat */
        player.chat(bienvenue);
        return true;
    }

    /**
     * Index table used to address messages. initConstants must run before initMessages, because
     * initMessages sizes its array from constants[6].
     */
    private static int[] constants;

    private static String[] messages;

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = 180 ^ 181;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 89 ^ 92;
        constants[6] = 6;
        constants[7] = 8;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with a secret character
     * chosen by position modulo the secret's length, so the secret repeats in a cycle. The secret
     * must be non-empty, or that modulo throws ArithmeticException once a character is processed.
     */
    private static String xorDecode(String encodedString, String secret) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] secretChars = secret.toCharArray();
        int secretIndex = 0;
        for (char encodedChar : encodedString.toCharArray()) {
            decodedString.append((char) (encodedChar ^ secretChars[secretIndex % secretChars.length]));
            ++secretIndex;
        }
        return String.valueOf(decodedString);
    }

    /**
     * Derives the key by hashing the key string, Base64-decodes the ciphertext and decrypts it in
     * mode 2, which is Cipher.DECRYPT_MODE. Any failure is printed and turns into null, which
     * initMessages stores without a check.
     */
    private static String aesDecrypt(String encryptedText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, secretKey);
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
            // Arrays.copyOf cuts the digest to 8 bytes, the key length DES expects, and would pad
            // with zeros if the digest were shorter.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // Order matters here, since initMessages reads constants for its array size and indexes.
        initConstants();
        initMessages();
    }

    private static void initMessages() {
        messages = new String[constants[6]];
        messages[0] = xorDecode("", "");
        messages[1] = desDecrypt("", "");
        messages[2] = desDecrypt("", "");
        messages[3] = aesDecrypt("", "");
        messages[4] = desDecrypt("", "");
        messages[5] = desDecrypt("", "");
    }
}
