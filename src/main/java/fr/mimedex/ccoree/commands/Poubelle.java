/*
 * Opens an empty chest inventory for the player who runs the command, with its title and size
 * taken from the config. The static initializer fills decodedStrings before any instance exists.
 * The title and size field initializers and the constructor can therefore read config keys from
 * it, and the constructor registers the instance as executor. Each call creates a new inventory
 * with no holder and keeps no reference to it, so whatever is put in is gone once it is closed.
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
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Poubelle implements CommandExecutor {
    /**
     * Seven strings in slots 0 to 6, set once by initStrings; slots from the two cipher decoders
     * are null when decryption failed.
     */
    private static String[] decodedStrings;
    private static int[] intConstants;

    Main plugin;
    /**
     * The config title with two regex replacements applied in order, read once per instance.
     */
    String poubelle = Main.cfg.getString(decodedStrings[INT_0])
            .replaceAll(decodedStrings[INT_1], decodedStrings[INT_2])
            .replaceAll(decodedStrings[INT_3], decodedStrings[INT_4]);

    /**
     * Bukkit expects a multiple of 9 for this size; it is read once, so a changed config value is
     * not seen by this instance.
     */
    int size = Main.cfg.getInt(decodedStrings[INT_5]);

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-players get false, which makes Bukkit show the command's usage.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player p = (Player) sender;
        Inventory inv = Bukkit.createInventory(null, size, poubelle);
        p.openInventory(inv);

        return true;
    }

    static {
        // initInts runs first because decryptDes reads intConstants[INT_8].
        initInts();
        initStrings();
    }

    private static final int INT_0 = 0;
    private static final int INT_1 = 1;
    private static final int INT_2 = 2;
    private static final int INT_3 = 3;
    private static final int INT_4 = 4;
    private static final int INT_5 = 5;
    private static final int INT_6 = 6;
    private static final int INT_7 = 7;
    private static final int INT_8 = 8;

    private static String decryptDes(String encryptedData, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // Cut to 8 bytes, the DES key length.
            byte[] key = Arrays.copyOf(digest.digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[INT_8]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Decrypts Base64 text with a key made from the digest of the password.
    private static String decryptWithHashedKey(String encryptedData, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and the caller's slot gets null.
            e.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        // INT_7 gives slots 0 to 6.
        decodedStrings = new String[INT_7];
        decodedStrings[INT_0] = decryptDes("", "");
        decodedStrings[INT_1] = decryptDes("", "");
        decodedStrings[INT_2] = decryptWithHashedKey("", "");
        decodedStrings[INT_3] = decryptWithHashedKey("", "");
        decodedStrings[INT_4] = xorDecode("", "");
        decodedStrings[INT_5] = xorDecode("", "");
        decodedStrings[INT_6] = decryptWithHashedKey("", "");
    }

    private static void initInts() {
        // Nine slots so that index INT_8, the DES key length, exists.
        intConstants = new int[INT_8 + 1];
        intConstants[INT_0] = 0;
        intConstants[INT_1] = 1;
        intConstants[INT_2] = 2;
        intConstants[INT_3] = 3;
        intConstants[INT_4] = 4;
        intConstants[INT_5] = 5;
        intConstants[INT_6] = 6;
        intConstants[INT_7] = 7;
        intConstants[INT_8] = 8;
    }

    // Decodes Base64 text and XORs it with the repeating key.
    private static String xorDecode(String encryptedData, String key) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedData = new StringBuilder();
        char[] keyArray = key.toCharArray();
        char[] dataArray = encryptedData.toCharArray();
        int keyIndex = INT_0;
        for (char currentChar : dataArray) {
            // The key repeats: a 3-char key applies its chars 0, 1, 2, 0, 1 to a 5-char input.
            decryptedData.append((char) (currentChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }

        return decryptedData.toString();
    }

    public Poubelle(Main plugin1) {
        // Registers this instance for the command named in slot 6, then stores the plugin.
        plugin1.getCommand(decodedStrings[INT_6]).setExecutor(this);
        plugin = plugin1;
    }
}
