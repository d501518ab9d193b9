/*
 * Registers a command that gives a named online player a configured item with hidden Fortune and
 * Unbreaking enchantments, a custom name and lore, all read from the plugin configuration. A
 * static table of text constants is filled once when the class loads, by passing each encoded
 * entry through one of three decoders. The instance fields and the constructor use those entries
 * as configuration keys and regex replacements, so the table must be filled before any instance
 * exists. The constructor binds the instance as executor of its command, and onCommand branches on
 * the argument count.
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

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class farmtools implements CommandExecutor {

    String erreur;
    Main plugin;
    String perm;
    String item;
    String msg;

    // Text constants, stored encoded and decoded once when the class loads
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Field initializers run before the constructor body but after the static block, so these
     * reads already see the filled table; the two replaceAll calls apply regex replacements to
     * prefix in turn.
     */
    String prefix = Main.cfg.getString(strings[0])
            .replaceAll(strings[1], strings[2])
            .replaceAll(strings[3], strings[4]);
    List<String> lore = Main.cfg.getStringList(strings[5].replaceAll(strings[6], strings[7]));
    String nom = Main.cfg.getString(strings[8].replaceAll(strings[9], strings[10]));

    public farmtools(Main plugin) {
        this.msg = Main.cfg.getString(strings[11].replaceAll(strings[12], strings[13]));
        this.erreur = Main.cfg.getString(strings[14].replaceAll(strings[15], strings[16]));
        this.item = Main.cfg.getString(strings[17]);
        this.perm = Main.cfg.getString(strings[18]);

        // Each new instance becomes the handler for this command; the executor is set before
        // this.plugin is assigned.
        plugin.getCommand(strings[19]).setExecutor(this);
        this.plugin = plugin;
    }

    private static void initStrings() {
        strings = new String[24];
        strings[0] = decryptDes("", "");
        strings[1] = decryptAes("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = xorDecode("", "");
        strings[5] = xorDecode("", "");
        strings[6] = decryptDes("", "");
        strings[7] = xorDecode("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decryptAes("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptAes("", "");
        strings[15] = decryptAes("", "");
        strings[16] = xorDecode("", "");
        strings[17] = decryptAes("", "");
        strings[18] = xorDecode("", "");
        strings[19] = decryptDes("", "");
        strings[20] = decryptAes("", "");
        strings[21] = decryptDes("", "");
        strings[22] = decryptDes("", "");
        strings[23] = decryptDes("", "");
    }

    /**
     * Hashes the key, keeps the first 8 digest bytes as the DES key, then Base64-decodes and
     * decrypts the content as UTF-8; any exception prints its trace and returns null, which leaves
     * that table entry null.
     */
    private static String decryptDes(String content, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception s) {
            s.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, except that the whole digest becomes the key rather than its first
     * 8 bytes.
     */
    private static String decryptAes(String content, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception s) {
            s.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to text, then XORs each char with the key char at index i modulo
     * the key length, so a 3-char key is reused at positions 3, 6, 9 and so on.
     */
    private static String xorDecode(String toDecrypt, String key) {
        toDecrypt = new String(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : toDecrypt.toCharArray()) {
            decrypted.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(decrypted);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args
    ) {

        // With no arguments only the usage text is sent.
        if (args.length == 0) {
            sender.sendMessage(prefix + strings[20]);
            return true;
        }

        if (args.length == 1) {
            // The target is looked up before the permission is checked, so a missing player gets
            // the configured error whether or not the sender holds the permission.
            if ((Bukkit.getPlayer(args[0]) != null)) {
                if ((sender.hasPermission(perm))) {
                    Player target = Bukkit.getPlayer(args[0]);
                    // Material.valueOf throws IllegalArgumentException when the configured name
                    // matches no Material constant.
                    ItemStack Hoe = new ItemStack(Material.valueOf(item));
                    ItemMeta HoeMeta = Hoe.getItemMeta();
                    // The true flag lets a level exceed the enchantment's normal maximum, as with
                    // Unbreaking 7 below.
                    HoeMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 3, true);
                    HoeMeta.addEnchant(Enchantment.DURABILITY, 7, true);
                    HoeMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS
                    );
                    // Copying into a new list means setLore never receives the shared lore field
                    // itself.
                    List<String> lore2 = new ArrayList<>();
                    HoeMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', nom));
                    lore2.addAll(lore);
                    HoeMeta.setLore(lore2);
                    Hoe.setItemMeta(HoeMeta);
                    PlayerInventory inventory = target.getInventory();
                    inventory.addItem(Hoe);
                    // The confirmation goes to the target player, not to the sender.
                    target.sendMessage(prefix + strings[21] +
                            ChatColor.translateAlternateColorCodes('&', msg));

                } else {
                    sender.sendMessage(prefix + "Vous n'avez pas la permission d'utiliser cette commande.");
                }
            } else {
                sender.sendMessage(prefix + strings[22] + ChatColor.translateAlternateColorCodes('&', erreur));

            }
            return true;
        }

        // Two or more arguments fall through to this message.
        sender.sendMessage(prefix + strings[23]);
        return true;
    }
}
