/*
 * Builds and opens an inventory menu for a player who runs the registered command. The constructor
 * registers this object as the command's executor and reads a prefix, a permission node and a
 * display name from the plugin config. onCommand fills slots with items that have lore and a
 * hidden enchantment, puts a filler pane in every empty slot, and shows the result. Every config
 * key, text, slot number and size comes from two static tables built once when the class loads:
 * integers first, then strings decoded from Base64 by XOR, by a digest-keyed cipher or by DES.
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

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Command executor whose state is set only in the constructor; each command run builds a fresh
 * inventory, so no menu state is kept between calls.
 */
public class items implements CommandExecutor {
    Main plugin;
    String perm;
    String prefix;
    /**
     * Holds every number the class uses: indices into stringConstants, inventory slots, the menu
     * size, item amounts, damage values and the cipher mode. The same entry often serves several
     * of these roles at once.
     */
    private static int[] intConstants;
    String nom;
    /**
     * Holds config keys, regex patterns, replacements and literal lore and title texts. It is
     * sized by intConstants[71] and filled by initStringConstants; an entry whose decoder fails is
     * stored as null.
     */
    private static String[] stringConstants;


    static {
        // The order is required: initStringConstants reads intConstants for the array size and for
        // every index, so running it first would throw a NullPointerException while the class
        // loads.
        initIntConstants();
        initStringConstants();

    }

    // Decrypts a Base64 string with a key derived from a digest of the given password
    private static String decryptWithDigestKey(String encoded, String password) {
        try {
            // The digest's full output becomes the key, so the digest length must be a key length
            // that the chosen cipher accepts.
            SecretKeySpec keySpec =
                    new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is built as "  ".length(), which is 2, the value of
            // Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            // The input's UTF-8 bytes are Base64-decoded, decrypted in one doFinal call, and the
            // plaintext bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure here is only printed: an unknown algorithm, a bad key length, malformed
            // Base64 or bad padding. The caller then stores null in the string table.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, using the first 8 digest bytes of the password as key
    private static String decryptDes(String encoded, String password) {
        try {
            SecretKeySpec keySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // This uses the same decrypt mode constant as the digest-keyed variant.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is a plain comparison wrapper, used as the loop condition in decodeXor.
     */
    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Runs once per plugin instance. The command name, prefix key, permission key and name key all
     * come from the string table, which the static initializer has already filled.
     */
    public items(Main main) {
        main.getCommand(stringConstants[intConstants[0]]).setExecutor(this);
        // replaceAll treats its first argument as a regular expression and gives $ and backslash
        // special meaning in the replacement. Changing those table entries therefore changes
        // matching, not just plain text.
        this.prefix = Main.cfg.getString(stringConstants[intConstants[1]]).replaceAll(stringConstants[intConstants[2]], stringConstants[intConstants[3]]);
        // The permission node is read once here. A later config change does not affect
        // hasPermission checks until a new executor is built.
        this.perm = Main.cfg.getString(stringConstants[intConstants[4]]).replaceAll(stringConstants[intConstants[5]], stringConstants[intConstants[6]]);
        // Here replaceAll rewrites the config key before the lookup, and the value found is stored
        // unchanged. onCommand applies '&' colour codes to it later.
        this.nom = Main.cfg.getString(stringConstants[intConstants[7]].replaceAll(stringConstants[intConstants[8]], stringConstants[intConstants[9]]));
        this.plugin = main;

    }

    // Decodes a Base64 string and XORs it with the repeated key
    private static String decodeXor(String encoded, String key) {
        // The input's UTF-8 bytes are Base64-decoded.
        byte[] decodedBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
        // The decoded bytes are read as UTF-8, so the XOR below runs over chars, not raw bytes. A
        // multi-byte sequence becomes one char.
        encoded = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex advances with i, and the modulo below wraps it around the key. For example,
        // with a 3-char key, input char 4 is XORed with keyChars[4 % 3], which is keyChars[1].
        int keyIndex = intConstants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for (int i = intConstants[0]; isLess(i, length); ++i) {
            char current = chars[i];
            // XOR of two chars yields an int that is cast back to char. XOR undoes itself, so the
            // same key both encodes and decodes a text.
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        // This returns the builder's contents as a new String.
        return String.valueOf(result);
    }


    /**
     * Each entry is assigned through an index read from intConstants, not always in ascending
     * order. Every index used here must be below intConstants[71], or array creation and the
     * assignment throw ArrayIndexOutOfBoundsException.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[71]];
        stringConstants[intConstants[0]] = decodeXor("", "");
        stringConstants[intConstants[1]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
        stringConstants[intConstants[3]] = decodeXor("", "");
        stringConstants[intConstants[4]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[5]] = decodeXor("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
        stringConstants[intConstants[7]] = decryptDes("", "");
        stringConstants[intConstants[8]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[11]] = decodeXor("", "");
        stringConstants[intConstants[12]] = decodeXor("", "");
        stringConstants[intConstants[13]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[14]] = decodeXor("", "");
        stringConstants[intConstants[15]] = decryptDes("", "");
        stringConstants[intConstants[16]] = decryptDes("", "");
        stringConstants[intConstants[17]] = decryptDes("", "");
        stringConstants[intConstants[18]] = decodeXor("", "");
        stringConstants[intConstants[19]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[22]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[21]] = decryptDes("", "");
        stringConstants[intConstants[23]] = decryptDes("", "");
        stringConstants[intConstants[24]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[25]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[26]] = decryptDes("", "");
        stringConstants[intConstants[27]] = decodeXor("", "");
        stringConstants[intConstants[28]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[29]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[30]] = decryptDes("", "");
        stringConstants[intConstants[31]] = decryptDes("", "");
        stringConstants[intConstants[32]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[33]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[34]] = decodeXor("", "");
        stringConstants[intConstants[35]] = decryptDes("", "");
        stringConstants[intConstants[37]] = decodeXor("", "");
        stringConstants[intConstants[38]] = decodeXor("", "");
        stringConstants[intConstants[39]] = decryptDes("", "");
        stringConstants[intConstants[40]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[36]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[41]] = decodeXor("", "");
        stringConstants[intConstants[42]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[43]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[44]] = decodeXor("", "");
        stringConstants[intConstants[45]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[46]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[47]] = decodeXor("", "");
        stringConstants[intConstants[48]] = decryptDes("", "");
        stringConstants[intConstants[49]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[50]] = decodeXor("", "");
        stringConstants[intConstants[51]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[52]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[53]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[54]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[55]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[10]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[56]] = decryptDes("", "");
        stringConstants[intConstants[57]] = decryptDes("", "");
        stringConstants[intConstants[58]] = decodeXor("", "");
        stringConstants[intConstants[59]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[60]] = decodeXor("", "");
        stringConstants[intConstants[61]] = decodeXor("", "");
        stringConstants[intConstants[62]] = decryptDes("", "");
        stringConstants[intConstants[63]] = decryptDes("", "");
        stringConstants[intConstants[64]] = decryptWithDigestKey("", "");
        stringConstants[intConstants[65]] = decryptDes("", "");
        stringConstants[intConstants[66]] = decodeXor("", "");
        stringConstants[intConstants[67]] = decryptDes("", "");
        stringConstants[intConstants[68]] = decryptDes("", "");
        stringConstants[intConstants[69]] = decodeXor("", "");
        stringConstants[intConstants[70]] = decodeXor("", "");
    }

    /**
     * A non-player sender gets no reply at all. A player without the permission gets a message. A
     * permitted player gets the menu.
     */
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            if (commandSender.hasPermission(this.perm)) {
                Player player = (Player) commandSender;
                // A null holder leaves the inventory with no owner. The size from intConstants[10]
                // must be a multiple of 9, since Bukkit builds a chest-type inventory from it.
                Inventory inventory = Bukkit.createInventory(null, intConstants[10], this.prefix + stringConstants[intConstants[11]]);
                // Material.valueOf needs the exact enum constant name from config and throws
                // IllegalArgumentException for any other text. The amount intConstants[1] is 1.
                ItemStack item = new ItemStack(Material.valueOf(Main.cfg.getString(stringConstants[intConstants[12]])), intConstants[1]);
                ItemMeta ml = item.getItemMeta();
                // Hiding enchantments together with the enchant added below gives the item a glow
                // without listing the enchantment.
                ml.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                List<String> lore1 = new ArrayList<>();
                lore1.add(stringConstants[intConstants[13]]);
                // The middle lore line is a fixed text followed by a value read straight from
                // config.
                lore1.add(String.valueOf((new StringBuilder(stringConstants[intConstants[14]])).append(Main.cfg.getString(stringConstants[intConstants[15]]))));
                lore1.add(stringConstants[intConstants[16]]);
                ml.setLore(lore1);
                ml.setDisplayName(Main.cfg.getString(stringConstants[intConstants[17]]).replaceAll(stringConstants[intConstants[18]], stringConstants[intConstants[19]]));
                // The level intConstants[20] is -" ".length(), which is -1. It is accepted only
                // because the third argument is true, since intConstants[1] is 1, and that skips
                // the level restriction.
                ml.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                item.setItemMeta(ml);
                // The slot index intConstants[21] also picks the regex pattern on the next display
                // name. Changing that number moves the item and changes the pattern together.
                inventory.setItem(intConstants[21], item);
                ItemStack item2 = new ItemStack(Material.TNT, intConstants[1]);
                ItemMeta ml2 = item2.getItemMeta();
                ml2.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                ml2.setDisplayName(Main.cfg.getString(stringConstants[intConstants[22]]).replaceAll(stringConstants[intConstants[21]], stringConstants[intConstants[23]]));
                List<String> lore2 = new ArrayList<>();
                lore2.add(stringConstants[intConstants[24]]);
                lore2.add(String.valueOf((new StringBuilder(stringConstants[intConstants[25]])).append(Main.cfg.getString(stringConstants[intConstants[26]]))));
                lore2.add(stringConstants[intConstants[27]]);
                ml2.setLore(lore2);
                ml2.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                item2.setItemMeta(ml2);
                inventory.setItem(intConstants[23], item2);
                // MONSTER_EGG is a legacy material name, found only in the pre-1.13 Bukkit API.
                ItemStack item3 = new ItemStack(Material.MONSTER_EGG, intConstants[1]);
                ItemMeta ml3 = item3.getItemMeta();
                ml3.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                List<String> lore3 = new ArrayList<>();
                ml3.setDisplayName(Main.cfg.getString(stringConstants[intConstants[28]]).replaceAll(stringConstants[intConstants[29]], stringConstants[intConstants[30]]));
                ml3.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                lore3.add(stringConstants[intConstants[31]]);
                lore3.add(String.valueOf((new StringBuilder(stringConstants[intConstants[32]])).append(Main.cfg.getString(stringConstants[intConstants[33]]))));
                lore3.add(stringConstants[intConstants[34]]);
                ml3.setLore(lore3);
                item3.setItemMeta(ml3);
                inventory.setItem(intConstants[24], item3);
                ItemStack item4 = new ItemStack(Material.valueOf(Main.cfg.getString(stringConstants[intConstants[35]])), intConstants[1]);
                ItemMeta ml4 = item4.getItemMeta();
                ml4.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                List<String> lore4 = new ArrayList<>();
                // The display name uses the name read in the constructor, with '&' colour codes
                // translated to section-sign codes.
                ml4.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.nom));
                ml4.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                lore4.add(stringConstants[intConstants[37]]);
                lore4.add(String.valueOf((new StringBuilder(stringConstants[intConstants[38]])).append(Main.cfg.getString(stringConstants[intConstants[39]]))));
                lore4.add(stringConstants[intConstants[40]]);
                ml4.setLore(lore4);
                item4.setItemMeta(ml4);
                inventory.setItem(intConstants[25], item4);
                ItemStack item5 = new ItemStack(Material.DISPENSER, intConstants[1]);
                ItemMeta ml5 = item5.getItemMeta();
                ml5.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                List<String> lore5 = new ArrayList<>();
                ml5.setDisplayName(Main.cfg.getString(stringConstants[intConstants[36]]).replaceAll(stringConstants[intConstants[41]], stringConstants[intConstants[42]]));
                ml5.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                lore5.add(stringConstants[intConstants[43]]);
                lore5.add(String.valueOf((new StringBuilder(stringConstants[intConstants[44]])).append(Main.cfg.getString(stringConstants[intConstants[45]]))));
                lore5.add(stringConstants[intConstants[46]]);
                ml5.setLore(lore5);
                item5.setItemMeta(ml5);
                inventory.setItem(intConstants[26], item5);
                // The material name again comes from config, so a wrong name aborts the whole
                // command before the menu opens.
                ItemStack item6 = new ItemStack(Material.valueOf(Main.cfg.getString(stringConstants[intConstants[47]])), intConstants[1]);
                ItemMeta ml6 = item6.getItemMeta();
                ml6.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                List<String> lore6 = new ArrayList<>();
                ml6.setDisplayName(Main.cfg.getString(stringConstants[intConstants[48]]).replaceAll(stringConstants[intConstants[49]], stringConstants[intConstants[50]]));
                ml6.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                lore6.add(stringConstants[intConstants[51]]);
                lore6.add(String.valueOf((new StringBuilder(stringConstants[intConstants[52]])).append(Main.cfg.getString(stringConstants[intConstants[53]]))));
                lore6.add(stringConstants[intConstants[54]]);
                ml6.setLore(lore6);
                item6.setItemMeta(ml6);
                inventory.setItem(intConstants[31], item6);
                // For legacy SKULL_ITEM, the damage value 3, from "   ".length(), selects a player
                // head, which is what makes SkullMeta and setOwner apply.
                ItemStack item7 = new ItemStack(Material.SKULL_ITEM, intConstants[1], (short) intConstants[3]);
                SkullMeta ml7 = (SkullMeta) item7.getItemMeta();
                ml7.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                List<String> lore7 = new ArrayList<>();
                ml7.setDisplayName(stringConstants[intConstants[55]]);
                ml7.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                // These four fixed lore lines make up the list that the three head items after
                // this one also receive.
                lore7.add(stringConstants[intConstants[10]]);
                lore7.add(stringConstants[intConstants[56]]);
                lore7.add(stringConstants[intConstants[57]]);
                lore7.add(stringConstants[intConstants[58]]);
                ml7.setLore(lore7);
                // The owner name picks whose skin the head shows.
                ml7.setOwner(stringConstants[intConstants[59]]);
                item7.setItemMeta(ml7);
                inventory.setItem(intConstants[0], item7);
                ItemStack item8 = new ItemStack(Material.SKULL_ITEM, intConstants[1], (short) intConstants[3]);
                SkullMeta ml8 = (SkullMeta) item7.getItemMeta();
                ml8.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                ml8.setDisplayName(stringConstants[intConstants[60]]);
                ml8.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                ml8.setLore(lore7);
                ml8.setOwner(stringConstants[intConstants[61]]);
                item8.setItemMeta(ml8);
                // intConstants[8] serves here as a slot number and is also the DES key length in
                // decryptDes, so both change together.
                inventory.setItem(intConstants[8], item8);
                ItemStack item9 = new ItemStack(Material.SKULL_ITEM, intConstants[1], (short) intConstants[3]);
                SkullMeta ml9 = (SkullMeta) item7.getItemMeta();
                ml9.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                ml9.setDisplayName(stringConstants[intConstants[62]]);
                ml9.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                ml9.setLore(lore7);
                ml9.setOwner(stringConstants[intConstants[63]]);
                item9.setItemMeta(ml9);
                inventory.setItem(intConstants[55], item9);
                ItemStack item10 = new ItemStack(Material.SKULL_ITEM, intConstants[1], (short) intConstants[3]);
                SkullMeta ml10 = (SkullMeta) item7.getItemMeta();
                ml10.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                ml10.setDisplayName(stringConstants[intConstants[64]]);
                ml10.addEnchant(Enchantment.DURABILITY, intConstants[20], intConstants[1] != 0);
                ml10.setLore(lore7);
                ml10.setOwner(stringConstants[intConstants[65]]);
                item10.setItemMeta(ml10);
                inventory.setItem(intConstants[47], item10);
                // For the legacy STAINED_GLASS_PANE, the damage value taken from intConstants[12]
                // selects the pane colour.
                ItemStack item11 = new ItemStack(Material.STAINED_GLASS_PANE, intConstants[1], (short) intConstants[12]);
                ItemMeta ml11 = item11.getItemMeta();
                ml11.setDisplayName(stringConstants[intConstants[66]]);
                item11.setItemMeta(ml11);

                // Fill every empty slot with the glass pane
                for (int slot = intConstants[0]; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) == null) {
                        inventory.setItem(slot, item11);
                    }
                }

                // The inventory is freshly built for each call, so every player gets an
                // independent copy.
                player.openInventory(inventory);
            } else {
                // The denial message is the prefix, a fixed text and a config value, with the same
                // regex replacement style as elsewhere.
                commandSender.sendMessage(this.prefix + stringConstants[intConstants[67]] + Main.cfg.getString(stringConstants[intConstants[68]]).replaceAll(stringConstants[intConstants[69]], stringConstants[intConstants[70]]));
            }
        }

        // This always returns true, since intConstants[1] is 1, so Bukkit never prints the
        // command's usage text, even when nothing was done.
        return intConstants[1] != 0;
    }

    /**
     * Entries are built from string lengths or from bitwise and arithmetic expressions. Java binds
     * + and - tighter than ^, so an expression of the form a + b - c ^ d + e means (a + b - c) ^
     * (d + e).
     */
    private static void initIntConstants() {
        // Indices 0 to 71 must all be assigned here, because both the string table and onCommand
        // read entries up to 71.
        intConstants = new int[72];
        intConstants[0] = (0x1b ^ 0x33) & ~(0x39 ^ 0x11);
        // This and the next two lines give 1, 2 and 3, used as an item amount, the cipher mode and
        // the skull damage value.
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 10 + 182 - 21 + 28 ^ 9 + 87 - 8 + 107;
        intConstants[5] = 0x6e ^ 0x5d ^ (0xb ^ 0x3d);
        intConstants[6] = 5 ^ 0x28 ^ (0xb6 ^ 0x9d);
        intConstants[7] = 0x8c ^ 0x8b;
        intConstants[8] = 0xa9 ^ 0xa1;
        intConstants[9] = 180 + 4 - 136 + 140 ^ 156 + 146 - 256 + 135;
        intConstants[10] = 0x5b ^ 0x46 ^ (0x1f ^ 0x34);
        intConstants[11] = 34 + 29 - 39 + 133 ^ 60 + 42 - -43 + 6;
        intConstants[12] = 25 + 82 - 101 + 168 ^ 136 + 54 - 145 + 120;
        intConstants[13] = 0x3b ^ 0x7b ^ (0x50 ^ 0x1c);
        intConstants[14] = 0xa7 ^ 0xaa;
        intConstants[15] = 0x64 ^ 0x15 ^ 5 + 3 - -50 + 69;
        intConstants[16] = 0x79 ^ 0x76;
        intConstants[17] = 0 ^ 0x10;
        intConstants[18] = 0x66 ^ 0x77;
        intConstants[19] = 6 ^ 0x14;
        // Negating a one-char length gives -1, the enchantment level used for every menu item.
        intConstants[20] = -" ".length();
        intConstants[21] = 0x4a ^ 0x4c ^ (0x10 ^ 2);
        intConstants[22] = 0x54 ^ 0x47;
        intConstants[23] = 0xbb ^ 0xa8 ^ (1 ^ 7);
        intConstants[24] = 0xbe ^ 0xa8;
        intConstants[25] = 0xa4 ^ 0xb3;
        intConstants[26] = 73 + 10 - 37 + 133 ^ 169 + 66 - 184 + 120;
        intConstants[27] = 0xaf ^ 0xb6;
        intConstants[28] = 0x52 ^ 0x76 ^ (0x62 ^ 0x5c);
        intConstants[29] = 0x67 ^ 0x7c;
        intConstants[30] = 0xf4 ^ 0x87 ^ (0x1f ^ 0x70);
        intConstants[31] = 154 + 122 - 132 + 37 ^ 145 + 159 - 141 + 5;
        intConstants[32] = 0x2e ^ 0x30;
        intConstants[33] = 0xc2 ^ 0x9e ^ (0xcd ^ 0x8e);
        intConstants[34] = 0x6b ^ 0x46 ^ (0xb ^ 6);
        intConstants[35] = 0x17 ^ 0x36;
        intConstants[36] = 48 + 126 - 157 + 161 ^ 20 + 93 - 47 + 82;
        intConstants[37] = 13 + 105 - -31 + 1 ^ 83 + 16 - -52 + 29;
        intConstants[38] = 0xe6 ^ 0xb2 ^ (0xc0 ^ 0xb7);
        intConstants[39] = 0x22 ^ 6;
        intConstants[40] = 92 + 105 - 112 + 59 ^ 177 + 10 - 145 + 139;
        intConstants[41] = 0xbb ^ 0x9c;
        intConstants[42] = 0x88 ^ 0xa0;
        intConstants[43] = 1 ^ 0x28;
        intConstants[44] = 21 + 133 - 36 + 121 ^ 192 + 46 - 135 + 94;
        intConstants[45] = 0x74 ^ 0x32 ^ (7 ^ 0x6a);
        intConstants[46] = 0xb2 ^ 0x9e;
        intConstants[47] = 0x47 ^ 0x6a;
        intConstants[48] = 0x2b ^ 0x6a ^ (0x39 ^ 0x56);
        intConstants[49] = 0xe2 ^ 0x87 ^ (0xe ^ 0x44);
        intConstants[50] = 35 + 50 - 79 + 136 ^ 85 + 26 - 54 + 133;
        intConstants[51] = "  ".length() ^ (0x8a ^ 0xb9);
        intConstants[52] = 0xb4 ^ 0xbb ^ (0x32 ^ 0xf);
        intConstants[53] = 0x7b ^ 0x24 ^ (0xf4 ^ 0x98);
        intConstants[54] = 0x13 ^ 0x27;
        intConstants[55] = 0x34 ^ 1;
        intConstants[56] = 0x97 ^ 0xa0;
        intConstants[57] = 0x67 ^ 0x5f;
        intConstants[58] = 0x53 ^ 0x7c ^ (0xb7 ^ 0xa1);
        intConstants[59] = 0x86 ^ 0xbc;
        intConstants[60] = 0x8d ^ 0xb6;
        intConstants[61] = 0x54 ^ 0x23 ^ (0x2f ^ 0x64);
        intConstants[62] = 0xf ^ 9 ^ (0x3c ^ 7);
        intConstants[63] = 0x9f ^ 0xbd ^ (0x8e ^ 0x92);
        intConstants[64] = 0x8b ^ 0xb4;
        intConstants[65] = 0x8b ^ 0xa3 ^ (0xe9 ^ 0x81);
        intConstants[66] = 0x42 ^ 3;
        intConstants[67] = 0x87 ^ 0xc5;
        intConstants[68] = 0xdd ^ 0x9e;
        intConstants[69] = 0x36 ^ 0x72;
        intConstants[70] = 0x53 ^ 0x16;
        // This last entry sets the string table's size, so any new string index must stay below
        // it.
        intConstants[71] = 150 + 95 - 18 + 2 ^ 57 + 53 - -22 + 31;
    }

}
