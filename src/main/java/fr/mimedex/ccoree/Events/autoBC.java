/*
 * Broadcasts configured chat messages in turn, one every interval runs of a scheduled task. The
 * constructor reads the message list and interval from Main.cfg once; run counts its own calls
 * and, on each multiple of the interval, sends the next message between two fixed lines, wrapping
 * back to the first.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class autoBC extends BukkitRunnable {

    // Text used by the broadcaster, decoded once when the class is loaded
    private static String[] strings;

    static {
        initStrings();
    }

    private final int interval;
    private final int size;
    /**
     * id is the index of the next message to send; time counts run calls since construction.
     */
    private int id = 0;
    private int time = 0;
    private final List<String> messages;
    Main plugin;

    public autoBC() {
        messages = Main.cfg.getStringList(strings[0]);
        interval = Main.cfg.getInt(strings[1]);
        size = messages.size();
    }

    public void run() {
        // With interval 3 and two messages, calls at time 0, 3 and 6 send message 0, then 1, then
        // 0 again after id wraps from 2.
        if (time % interval == 0) {
            if (size == id) {
                id = 0;
            }
            // With an empty list id stays 0, equal to size, so nothing is broadcast.
            if (size != id) {
                Bukkit.broadcastMessage(strings[2]);
                // Turns & colour codes in the config text into Minecraft colour codes.
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', messages.get(id)));
                Bukkit.broadcastMessage(strings[3]);
                id++;
            }
        }
        time++;
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptAes("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decodeXor("", "");
    }

    /**
     * Uses the key's digest as the key bytes, decrypts the Base64-decoded data as UTF-8, and on
     * any failure prints the error and returns null.
     */
    private static String decryptAes(String encryptedData, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char ch : str.toCharArray()) {
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
}
