/*
 * Handles a give command: after checking the sender's permission, it finds an online player by the
 * first argument and parses a count from the second. It then adds that many dispensers to that
 * player's inventory, each with a configured display name, lore and a hidden enchantment. Every
 * literal the command uses, from config keys to chat text, comes from a static string table built
 * once at class load by one of three decoders. A separate integer table supplies the indices and
 * small numbers. Configuration is read from Main.cfg both when fields are initialized and during
 * each command.
 */
package fr.mimedex.ccoree.items;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Harvester implements CommandExecutor {
    Main plugin;
    String perm;
    /**
     * Read when each instance is created, so Main.cfg must already be loaded; String.replaceAll
     * treats the first argument of each pair as a regular expression.
     */
    String prefix = Main.cfg.getString(stringTable[0]).replaceAll(stringTable[1], stringTable[2]).replaceAll(stringTable[3], stringTable[4]);
    /**
     * Shared base lore; each item gets a fresh copy of it rather than this list itself.
     */
    List<String> lore;
    String nom;
    String msg = Main.cfg.getString(stringTable[5]).replaceAll(stringTable[6], stringTable[7]).replaceAll(stringTable[8], stringTable[9]);

    /**
     * Reads the permission, lore and name from config, then registers this object as executor of a
     * command named by the string table, so that command must be declared for the plugin for
     * getCommand to return it.
     */
    public Harvester(Main main) {
        perm = Main.cfg.getString(stringTable[10]).replaceAll(stringTable[11], stringTable[12]).replaceAll(stringTable[13], stringTable[14]);
        lore = Main.cfg.getStringList(stringTable[15].replaceAll(stringTable[16], stringTable[17]));
        nom = Main.cfg.getString(stringTable[18].replaceAll(stringTable[19], stringTable[20]));
        main.getCommand(stringTable[21]).setExecutor(this);
        this.plugin = main;
    }
    /**
     * Always returns true, since each return evaluates intConstants[1] != 0, that is 1 != 0, so
     * Bukkit never prints the command's usage text after any branch here.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equals(stringTable[22])) {
            if (sender.hasPermission(perm)) {
                if (args.length > 0) {
                    if (Main.instance.getServer().getPlayer(args[intConstants[0]]) != null)
                    {
                        if (Main.instance.getServer().getPlayer(args[intConstants[0]]).isOnline()) {
                            Player p = Main.instance.getServer().getPlayer(args[intConstants[0]]);
                            // The count is required; without a second argument the same message
                            // entry as for an unparsable count is sent.
                            if (args.length > intConstants[1])
                            {
                                int a;
                                try {
                                    // A non-numeric count sends a message and returns before any
                                    // item is built.
                                    a = Integer.parseInt(args[intConstants[1]]);
                                } catch (NumberFormatException ex) {
                                    sender.sendMessage(prefix + stringTable[35]);
                                    return intConstants[1] != 0;
                                }
                                ItemStack i = new ItemStack(Material.DISPENSER);
                                ItemMeta meta = i.getItemMeta();
                                // Copying into a new list keeps the shared lore field out of the
                                // item meta.
                                List<String> mLore = new ArrayList<String>();
                                mLore.addAll(lore);
                                // intConstants[29] supplies the character treated as the
                                // colour-code marker in the configured name.
                                meta.setDisplayName(ChatColor.translateAlternateColorCodes((char) intConstants[29], nom));
                                // Level 1 with the level restriction bypassed; HIDE_ENCHANTS then
                                // keeps the enchantment out of the tooltip.
                                meta.addEnchant(Enchantment.ARROW_INFINITE, intConstants[1], true);
                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                meta.setLore(mLore);
                                i.setItemMeta(meta);
                                i.setAmount(a);
                                // The stack goes to the named player, and the confirmation below
                                // is sent to that player rather than to the sender.
                                p.getInventory().addItem(i);
                                p.sendMessage(prefix + stringTable[29] + Main.cfg.getString(stringTable[30]).replaceAll(stringTable[31], stringTable[32]).replaceAll(stringTable[33], stringTable[34]));
                            }
                            else {
                                sender.sendMessage(prefix + stringTable[35]);
                            }
                        }
                        else {
                            sender.sendMessage(prefix + stringTable[36]); //Le joueur n'est pas connecté
                        }
                    }
                    else {
                        // Unknown name: the reply joins a table entry with a config value passed
                        // through two replaceAll steps.
                        sender.sendMessage(prefix + stringTable[23] + Main.cfg.getString(stringTable[24]).replaceAll(stringTable[25], stringTable[26]).replaceAll(stringTable[27], stringTable[28]));
                        return intConstants[1] != 0; //Le joueur n'existe pas
                    }
                }
                else
                    sender.sendMessage(prefix + stringTable[37]); //Rentrez un joueur
            }
            else
                sender.sendMessage(prefix + stringTable[38] + Main.cfg.getString(stringTable[39]).replaceAll(stringTable[40], stringTable[41])); //Permission requise pour la commande
        }
        return intConstants[1] != 0;
    }

    /**
     * Most entries equal their own index, including the XOR ones, e.g. 0xA4 ^ 0xA2 = 0x06 = 6 and
     * 0x13 ^ 0x1B = 0x08 = 8. From index 29 the mapping shifts: 29 holds 38 and indices 30 to 38
     * hold 29 to 37, so string slots 29 to 37 are filled through indices 30 to 38.
     */
    private static void initIntConstants() {
        intConstants = new int[43];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 4 ^ 1;
        intConstants[6] = 0xA4 ^ 0xA2;
        intConstants[7] = 7;
        intConstants[8] = 0x13 ^ 0x1B;
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
        intConstants[20] = 20;
        intConstants[21] = 21;
        intConstants[22] = 22;
        intConstants[23] = 23;
        intConstants[24] = 24;
        intConstants[25] = 25;
        intConstants[26] = 26;
        intConstants[27] = 27;
        intConstants[28] = 28;
        intConstants[29] = 38;
        intConstants[30] = 29;
        intConstants[31] = 30;
        intConstants[32] = 31;
        intConstants[33] = 32;
        intConstants[34] = 33;
        intConstants[35] = 34;
        intConstants[36] = 35;
        intConstants[37] = 36;
        intConstants[38] = 37;
        intConstants[39] = 39;
        intConstants[40] = 40;
        intConstants[41] = 41;
        intConstants[42] = 42;
    }

    // Strings are stored encoded and decoded once when the class loads
    private static void initStringTable() {
        // Sized from intConstants[42], giving slots 0 to 41; each slot is assigned exactly once,
        // slot 38 through intConstants[29].
        stringTable = new String[intConstants[42]];
        // This runs inside the static initializer, so intConstants must already exist, and any
        // exception thrown by a decoder here surfaces when the class loads.
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = xorDecode("", "");
        stringTable[intConstants[2]] = xorDecode("", "");
        stringTable[intConstants[3]] = decryptDes("", "");
        stringTable[intConstants[4]] = decryptWithDigestKey("", "");
        stringTable[intConstants[5]] = decryptWithDigestKey("", "");
        stringTable[intConstants[6]] = decryptDes("", "");
        stringTable[intConstants[7]] = xorDecode("", "");
        stringTable[intConstants[8]] = decryptDes("", "");
        stringTable[intConstants[9]] = xorDecode("", "");
        stringTable[intConstants[10]] = decryptWithDigestKey("", "");
        stringTable[intConstants[11]] = decryptDes("", "");
        stringTable[intConstants[12]] = xorDecode("", "");
        stringTable[intConstants[13]] = decryptDes("", "");
        stringTable[intConstants[14]] = decryptWithDigestKey("", "");
        stringTable[intConstants[15]] = decryptDes("", "");
        stringTable[intConstants[16]] = decryptWithDigestKey("", "");
        stringTable[intConstants[17]] = xorDecode("", "");
        stringTable[intConstants[18]] = decryptWithDigestKey("", "");
        stringTable[intConstants[19]] = decryptWithDigestKey("", "");
        stringTable[intConstants[20]] = decryptWithDigestKey("", "");
        stringTable[intConstants[21]] = decryptWithDigestKey("", "");
        stringTable[intConstants[22]] = decryptDes("", "");
        stringTable[intConstants[23]] = decryptWithDigestKey("", "");
        stringTable[intConstants[24]] = xorDecode("", "");
        stringTable[intConstants[25]] = decryptDes("", "");
        stringTable[intConstants[26]] = decryptWithDigestKey("", "");
        stringTable[intConstants[27]] = decryptWithDigestKey("", "");
        stringTable[intConstants[28]] = xorDecode("", "");
        stringTable[intConstants[30]] = decryptWithDigestKey("", "");
        stringTable[intConstants[31]] = decryptDes("", "");
        stringTable[intConstants[32]] = decryptWithDigestKey("", "");
        stringTable[intConstants[33]] = decryptDes("", "");
        stringTable[intConstants[34]] = decryptDes("", "");
        stringTable[intConstants[35]] = xorDecode("", "");
        stringTable[intConstants[36]] = decryptDes("", "");
        stringTable[intConstants[37]] = decryptDes("", "");
        stringTable[intConstants[38]] = decryptWithDigestKey("", "");
        stringTable[intConstants[29]] = decryptDes("", "");
        stringTable[intConstants[39]] = decryptDes("", "");
        stringTable[intConstants[40]] = decryptWithDigestKey("", "");
        stringTable[intConstants[41]] = decryptDes("", "");
    }

    /**
     * Hashes the key text as UTF-8 and keeps the first intConstants[8] = 8 bytes as the DES key,
     * Base64-decodes the ciphertext, decrypts it with the provider's default DES mode and padding,
     * and reads the bytes as UTF-8. Any exception is printed and null is returned, so that table
     * slot becomes null.
     */
    private static String decryptDes(String ciphertext, final String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, except the whole digest is the key and the digest, key and cipher
     * names are the string arguments shown; failures likewise print a stack trace and return null.
     */
    private static String decryptWithDigestKey(String ciphertext, final String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),"");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, reads it as UTF-8, then XORs each character with the key character
     * at position m modulo the key length, so the key repeats: with a three-character key the
     * fourth character uses key character 0. Nothing is caught here, so malformed Base64 throws
     * out to the caller.
     */
    private static String xorDecode(String ciphertext, String multiplied) {
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        final char[] arrayOfChar = multiplied.toCharArray();
        int m = intConstants[0];

        for (char c : ciphertext.toCharArray()) {
            c ^= arrayOfChar[m % arrayOfChar.length];

            sb.append(c);
            m++;
        }
        return String.valueOf(sb);
    }

    /**
     * Set only by the static block; onCommand and the instance field initializers read it
     * afterwards.
     */
    private static String[] stringTable;

    private static int[] intConstants;

    static {
        // intConstants must be built first because initStringTable indexes through it; both finish
        // before any instance initializer such as prefix reads the string table.
        initIntConstants();
        initStringTable();
    }
}
