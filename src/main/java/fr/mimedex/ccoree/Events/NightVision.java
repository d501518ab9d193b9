/*
 * Handles a player command that turns night vision on or off, with all player-facing text taken
 * from the plugin's config. The static initializer fills the strings table when the class loads,
 * so it is ready before the constructor registers this object as the command's executor and reads
 * each message from Main.cfg. onCommand checks that the sender is a player with the configured
 * permission, picks the action from the first argument, and replies with config messages after the
 * prefix.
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

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NightVision implements CommandExecutor {

    // Text used by this command, decoded once when the class is loaded
    private static String[] strings;

    static {
        initStrings();
    }

    Main plugin;
    public NightVision(Main plugin){
        plugin.getCommand(strings[0]).setExecutor(this);
        // Messages are read from config once here, so later config edits apply only to a new
        // instance; replaceAll treats its first argument as a regular expression.
        msg1 = Main.cfg.getString(strings[1]).replaceAll(strings[2], strings[3]);
        msg2 = Main.cfg.getString(strings[4]).replaceAll(strings[5], strings[6]);
        nvon = Main.cfg.getString(strings[7]).replaceAll(strings[8], strings[9]);
        nvoff = Main.cfg.getString(strings[10]).replaceAll(strings[11], strings[12]);
        perm = Main.cfg.getString(strings[13]).replaceAll(strings[14], strings[15]);
        prefix = Main.cfg.getString(strings[16]).replaceAll(strings[17], strings[18]).replaceAll(strings[19], strings[20]);
        this.plugin = plugin;
    }

    String msg1, msg2, nvon, nvoff, perm, prefix;

    /**
     * Returns false on every path it does not handle, such as an unmatched first argument or a
     * sender that is not a permitted player, so Bukkit may then show the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player && sender.hasPermission(perm)){
            Player p = (Player) sender;
            if (cmd.getName().equalsIgnoreCase(strings[21])) {
                // With no arguments the command only lists the on and off options and changes
                // nothing.
                if(args.length == 0) {
                    sender.sendMessage(prefix + strings[22] + nvon);
                    sender.sendMessage(prefix + strings[23] + nvoff);
                    return true;
                }

                if(args[0].equalsIgnoreCase(strings[24])){
                    // Extra arguments after the first make this branch do nothing, yet it still
                    // returns true.
                    if (args.length == 1) {
                        // At the server's 20 ticks per second, 1000000 ticks last about 13.9
                        // hours.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1000000, 10));
                        p.sendMessage(prefix + strings[25] + msg1);
                    }
                    return true;
                }
                else if(args[0].equalsIgnoreCase(strings[26])){
                    p.removePotionEffect(PotionEffectType.NIGHT_VISION);
                    p.sendMessage(prefix + strings[27] + msg2);
                    return true;
                }
            }
        }
        else {
            // The denial text is read from config on each call rather than cached like the other
            // messages.
            sender.sendMessage(prefix + strings[28] + Main.cfg.getString(strings[29]).replaceAll(strings[30], strings[31]));
        }
        return false;
    }

    List<String> lore;

    /**
     * Runs once from the static block; a failed DES or AES decode stores null in that slot.
     */
    private static void initStrings() {
        strings = new String[32];
        strings[0] = decodeXor("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decodeXor("", "");
        strings[3] = decodeXor("", "");
        strings[4] = decryptAes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decodeXor("", "");
        strings[8] = decodeXor("", "");
        strings[9] = decodeXor("", "");
        strings[10] = decryptAes("", "");
        strings[11] = decodeXor("", "");
        strings[12] = decryptAes("", "");
        strings[13] = decryptAes("", "");
        strings[14] = decodeXor("", "");
        strings[15] = decodeXor("", "");
        strings[16] = decryptAes("", "");
        strings[17] = decryptAes("", "");
        strings[18] = decryptAes("", "");
        strings[19] = decodeXor("", "");
        strings[20] = decryptDes("", "");
        strings[21] = decryptAes("", "");
        strings[22] = decodeXor("", "");
        strings[23] = decryptAes("", "");
        strings[24] = decryptDes("", "");
        strings[25] = decryptDes("", "");
        strings[26] = decryptDes("", "");
        strings[27] = decryptDes("", "");
        strings[28] = decryptDes("", "");
        strings[29] = decryptDes("", "");
        strings[30] = decodeXor("", "");
        strings[31] = decodeXor("", "");
    }

    /**
     * Hashes the secret key's UTF-8 bytes, keeps the first 8 digest bytes as the DES key, then
     * decrypts the Base64-decoded data as UTF-8; any exception is printed and null returned.
     */
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encryptedData, String secretKey) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at its position
     * modulo the key length; with a 3-character key, index 4 uses key index 1.
     */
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
