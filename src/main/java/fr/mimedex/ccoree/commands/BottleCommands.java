/*
 * Turns a player's experience levels into an experience-bottle item. With no argument it takes all
 * levels, and with one argument it takes the given number. A static initializer fills
 * decodedStrings, from which every config key, regex pattern, replacement and message here is
 * read, and Java runs it before the field initializers and the constructor. The constructor reads
 * the bottle name and registers the instance as the command's executor. Each onCommand call then
 * rebuilds the shared lore and xp1 fields from the config before building the item.
 */
package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class BottleCommands implements CommandExecutor {

    /**
     * Set by the constructor; onCommand reads the static Main.cfg rather than this field.
     */
    Main plugin;

    /**
     * Holds 27 strings in slots 0 to 26, set once by initStrings; a slot filled by decryptDes or
     * decryptWithHashedKey is null when that call failed.
     */
    private static String[] decodedStrings;
    /**
     * Filled by initInts so that intConstants[INT_n] equals n; initStrings and decryptDes index
     * through it.
     */
    private static int[] intConstants;
    private static final int INT_0 = 0;
    private static final int INT_1 = 1;
    private static final int INT_2 = 2;
    private static final int INT_3 = 3;
    private static final int INT_4 = 4;
    private static final int INT_5 = 5;
    private static final int INT_6 = 6;
    private static final int INT_7 = 7;
    private static final int INT_8 = 8;
    private static final int INT_9 = 9;
    private static final int INT_10 = 10;
    private static final int INT_11 = 11;
    private static final int INT_12 = 12;
    private static final int INT_13 = 13;
    private static final int INT_14 = 14;
    private static final int INT_15 = 15;
    private static final int INT_16 = 16;
    private static final int INT_17 = 17;
    private static final int INT_18 = 18;
    private static final int INT_19 = 19;
    private static final int INT_20 = 20;
    private static final int INT_21 = 21;
    private static final int INT_22 = 22;
    private static final int INT_23 = 23;
    private static final int INT_24 = 24;
    private static final int INT_25 = 25;
    private static final int INT_26 = 26;
    private static final int INT_27 = 27;

    /**
     * Read once when the instance is built, so later config changes are not seen by it. replaceAll
     * treats its first argument as a regex and its second as a replacement in which $ and \ are
     * special.
     */
    String prefix = Main.cfg.getString(decodedStrings[INT_0]).replaceAll(decodedStrings[INT_1], decodedStrings[INT_2]);
    /**
     * These three are shared by every call on this one instance: xp1 and lore are rebuilt on each
     * onCommand call, while bottlename is set in the constructor.
     */
    String xp1;
    String bottlename;
    List<String> lore;


    static {
            // initInts must run first, because initStrings sizes and indexes decodedStrings
            // through intConstants and decryptDes reads intConstants[INT_8].
            initInts();
            initStrings();
    }
    // Decrypts Base64 text with a key made from the digest of the password.
    private static String decryptWithHashedKey(String encryptedData, String password) {
        // Any failure, from an unknown algorithm to a bad key or bad Base64 input, is printed and
        // turned into a null result for the caller.
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(key, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false only for non-player senders, which makes Bukkit show the command's usage. Zero
     * or one argument is handled, and two or more arguments fall through to return true with
     * nothing done.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {




        if (!(sender instanceof Player)) {
            return false;
        }
        Player p = (Player) sender;
        // Example: at level 12 the player drops to level 0 with no progress and gets one bottle
        // named bottlename followed by 12. The lore lines have their level pattern replaced by 12.
        if(args.length == 0) {
           int xp = (p.getLevel());
           xp1 = Main.cfg.getString(decodedStrings[INT_7]).replaceAll(decodedStrings[INT_8], decodedStrings[INT_9]).replaceAll(decodedStrings[INT_10], Integer.toString(xp));
           lore = new ArrayList<>();
           for (String ligne : Main.cfg.getStringList(decodedStrings[INT_11]))
               lore.add(ligne.replaceAll(decodedStrings[INT_12], decodedStrings[INT_13]).replaceAll(decodedStrings[INT_14], Integer.toString(xp)));

            // At level 0 nothing is taken and only the message at slot 16 is sent.
            if(xp != 0) {
                // Both the progress bar and the level are cleared, so partial progress toward the
                // next level goes with the levels.
                p.setExp(0);
                p.setLevel(INT_0);
                ItemStack itemStack = new ItemStack(Material.EXP_BOTTLE);
                ItemMeta itemm = itemStack.getItemMeta();
                // The item gets its own list, so the shared lore field rebuilt on the next call
                // does not change it.
                List<String> lo = new ArrayList<>();
                lo.addAll(lore);
                itemm.setLore(lo);
                itemm.setDisplayName(bottlename + xp);
                itemStack.setItemMeta(itemm);
                PlayerInventory inventory = p.getInventory();
                inventory.addItem(itemStack);
                p.sendMessage( prefix + decodedStrings[INT_15] + xp1);
            } else {
                p.sendMessage( prefix + decodedStrings[INT_16]);
            }

        }else if(args.length == INT_1) {
          int nombre;
          try {
              // A non-number such as abc throws, and the amount becomes 0, which the check below
              // refuses.
              nombre = Integer.parseInt(args[INT_0]);
          } catch (NumberFormatException e) {
              nombre = INT_0;
          }
          // Lore is rebuilt only for a positive amount; for 0 or less the request is refused
          // before lore is read.
          if(nombre > 0) {
              lore = new ArrayList<>();
              for (String ligne : Main.cfg.getStringList(decodedStrings[INT_17]))
                  lore.add(ligne.replaceAll(decodedStrings[INT_18], decodedStrings[INT_19]).replaceAll(decodedStrings[INT_20], Integer.toString(nombre)));
          }
          xp1 = Main.cfg.getString(decodedStrings[INT_21]).replaceAll(decodedStrings[INT_22], decodedStrings[INT_23]).replaceAll(decodedStrings[INT_24], Integer.toString(nombre));
            // Amounts that are not positive would add levels instead of taking them
            if (nombre <= 0 || p.getLevel() < nombre){
                p.sendMessage( prefix + decodedStrings[INT_25]);
            } else {
                // Only the level is reduced here; progress toward the next level is kept, unlike
                // in the no-argument branch.
                p.setLevel(p.getLevel() - nombre);
                ItemStack itemStack = new ItemStack(Material.EXP_BOTTLE);
                ItemMeta itemm = itemStack.getItemMeta();
                itemm.setDisplayName(bottlename+nombre);
                List<String> lo = new ArrayList<>();
                lo.addAll(lore);
                itemm.setLore(lo);
                itemStack.setItemMeta(itemm);
                PlayerInventory inventory = p.getInventory();
                inventory.addItem(itemStack);
                p.sendMessage( prefix + decodedStrings[INT_26] + xp1);
            }
        }
        return true;
    }


    /**
     * Reads the bottle name once, then binds this instance as executor of the command whose name
     * is in slot 6.
     */
    public BottleCommands(Main plugin) {
        bottlename = Main.cfg.getString(decodedStrings[INT_3]).replaceAll(decodedStrings[INT_4], decodedStrings[INT_5]);
        plugin.getCommand(decodedStrings[INT_6]).setExecutor(this);
        this.plugin = plugin;
    }

    // Decodes Base64 text and XORs it with the repeating key.
    private static String xorDecode(String encryptedData, String key) {
        // The Base64 bytes are turned into UTF-8 text before the XOR, so the key is applied per
        // char, not per byte.
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decryptedData = new StringBuilder();
        char[] keyArray = key.toCharArray();
        char[] dataArray = encryptedData.toCharArray();

        int keyIndex = INT_0;
        for (char c : dataArray) {
            // keyIndex modulo the key length cycles the key: a 5-char input with a 2-char key uses
            // key chars 0, 1, 0, 1, 0.
            decryptedData.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return decryptedData.toString();
    }

    /**
     * Sets each slot to its own index, so intConstants[INT_27] is 27, the size initStrings gives
     * decodedStrings.
     */
    private static void initInts() {
        intConstants = new int[28];
        intConstants[INT_0] = 0;
        intConstants[INT_1] = 1;
        intConstants[INT_2] = 2;
        intConstants[INT_3] = 3;
        intConstants[INT_4] = 4;
        intConstants[INT_5] = 5;
        intConstants[INT_6] = 6;
        intConstants[INT_7] = 7;
        intConstants[INT_8] = 8;
        intConstants[INT_9] = 9;
        intConstants[INT_10] = 10;
        intConstants[INT_11] = 11;
        intConstants[INT_12] = 12;
        intConstants[INT_13] = 13;
        intConstants[INT_14] = 14;
        intConstants[INT_15] = 15;
        intConstants[INT_16] = 16;
        intConstants[INT_17] = 17;
        intConstants[INT_18] = 18;
        intConstants[INT_19] = 19;
        intConstants[INT_20] = 20;
        intConstants[INT_21] = 21;
        intConstants[INT_22] = 22;
        intConstants[INT_23] = 23;
        intConstants[INT_24] = 24;
        intConstants[INT_25] = 25;
        intConstants[INT_26] = 26;
        intConstants[INT_27] = 27;
    }

    private static void initStrings() {
        // 27 slots, 0 to 26, each filled by one of the three decoders; the field initializers,
        // constructor and onCommand all index into this array.
        decodedStrings = new String[intConstants[INT_27]];

        decodedStrings[intConstants[INT_0]] = xorDecode("", "");
        decodedStrings[intConstants[INT_1]] = decryptDes("", "");
        decodedStrings[intConstants[INT_2]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_3]] = decryptDes("", "");
        decodedStrings[intConstants[INT_4]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_5]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_6]] = xorDecode("", "");
        decodedStrings[intConstants[INT_7]] = decryptDes("", "");
        decodedStrings[intConstants[INT_8]] = xorDecode("", "");
        decodedStrings[intConstants[INT_9]] = xorDecode("", "");
        decodedStrings[intConstants[INT_10]] = decryptDes("", "");
        decodedStrings[intConstants[INT_11]] = xorDecode("", "");
        decodedStrings[intConstants[INT_12]] = decryptDes("", "");
        decodedStrings[intConstants[INT_13]] = xorDecode("", "");
        decodedStrings[intConstants[INT_14]] = decryptDes("", "");
        decodedStrings[intConstants[INT_15]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_16]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_17]] = xorDecode("", "");
        decodedStrings[intConstants[INT_18]] = decryptDes("", "");
        decodedStrings[intConstants[INT_19]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_20]] = decryptDes("", "");
        decodedStrings[intConstants[INT_21]] = xorDecode("", "");
        decodedStrings[intConstants[INT_22]] = decryptDes("", "");
        decodedStrings[intConstants[INT_23]] = decryptDes("", "");
        decodedStrings[intConstants[INT_24]] = decryptDes("", "");
        decodedStrings[intConstants[INT_25]] = decryptWithHashedKey("", "");
        decodedStrings[intConstants[INT_26]] = xorDecode("", "");
    }

    private static String decryptDes(String encryptedData, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // DES takes an 8-byte key, so the digest is cut to its first intConstants[INT_8]
            // bytes, which is 8.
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
}
