/*
 * Answers four chat commands for players, using text built once into a shared static table when
 * the class loads. The static block must run initInts before initStrings, because every string
 * slot and every lookup is addressed through intTable. The constructor reads five configuration
 * values, passes each through two regex replacements, and registers the same instance as executor
 * for four command names. onCommand routes by sender type, one permission, the typed label or
 * first argument, and the command's registered name. Every literal it prints or compares comes
 * from stringTable.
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

/**
 * One instance serves all four commands, so onCommand must tell them apart by label or
 * cmd.getName() rather than by which executor was called.
 */
public class help implements CommandExecutor {
    /**
     * Static, so it is filled once per class load and shared by every instance. Slots 0 to 76 are
     * filled, and a slot holds null if its decoding routine threw.
     */
    private static String[] stringTable;
    /**
     * Index table. intTable[0] is 0 and intTable[1] is 1, for example (0xDF ^ 0xBC) & ~(0x3B ^
     * 0x58) is 0x63 & ~0x63 = 0. These two entries also serve as the false and true return values
     * in onCommand.
     */
    private static int[] intTable;
    /**
     * Assigned only after all four executors are registered.
     */
    Main plugin;

    /**
     * Prepended to every message sent in the branch for players without the permission.
     */
    String prefix;
    String couleur;
    /**
     * Appended to the reply for the first of the three command names checked by cmd.getName().
     */
    String site;
    /**
     * Appended to the reply for the second command name.
     */
    String discord;
    /**
     * Appended to the reply for the third command name.
     */
    String vote;


    static {help.initInts();
        help.initStrings();
    }
    /**
     * Main.cfg must be loaded before the first instance is created. getString returns null for a
     * missing key, and replaceAll on null throws NullPointerException, so all five keys must
     * exist.
     */
    public help(Main instance) {
        // In replaceAll the first argument is a regular expression and the second a replacement
        // string in which $ and \ are special. The two calls run in order, so the second sees the
        // output of the first.
        this.prefix = Main.cfg.getString(help.stringTable[help.intTable[0]]).replaceAll(help.stringTable[help.intTable[1]], help.stringTable[help.intTable[2]]).replaceAll(help.stringTable[help.intTable[3]], help.stringTable[help.intTable[4]]);
        this.couleur = Main.cfg.getString(help.stringTable[help.intTable[5]]).replaceAll(help.stringTable[help.intTable[6]], help.stringTable[help.intTable[7]]).replaceAll(help.stringTable[help.intTable[8]], help.stringTable[help.intTable[9]]);
        this.site = Main.cfg.getString(help.stringTable[help.intTable[10]]).replaceAll(help.stringTable[help.intTable[11]], help.stringTable[help.intTable[12]]).replaceAll(help.stringTable[help.intTable[13]], help.stringTable[help.intTable[14]]);
        this.discord = Main.cfg.getString(help.stringTable[help.intTable[15]]).replaceAll(help.stringTable[help.intTable[16]], help.stringTable[help.intTable[17]]).replaceAll(help.stringTable[help.intTable[18]], help.stringTable[help.intTable[19]]);
        this.vote = Main.cfg.getString(help.stringTable[help.intTable[20]]).replaceAll(help.stringTable[help.intTable[21]], help.stringTable[help.intTable[22]]).replaceAll(help.stringTable[help.intTable[23]], help.stringTable[help.intTable[24]]);
        // getCommand returns null for a name not declared in the plugin description, and
        // setExecutor would then throw, so all four names must be declared there.
        instance.getCommand(help.stringTable[help.intTable[25]]).setExecutor(this);
        instance.getCommand(help.stringTable[help.intTable[26]]).setExecutor(this);
        instance.getCommand(help.stringTable[help.intTable[27]]).setExecutor(this);
        instance.getCommand(help.stringTable[help.intTable[28]]).setExecutor(this);
        this.plugin = instance;
    }
    
    /**
     * Returns false (intTable[0] != 0) only for non-player senders, and for players without the
     * permission when the command name matches none of the three. Bukkit then shows the command's
     * usage text. Every other path returns true.
     */
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (!(sender instanceof Player)) {
            return help.intTable[0] != 0;
        }
        final Player player = (Player)sender;
        if (player.hasPermission(help.stringTable[help.intTable[29]])) {
            // Compares the alias the player typed (label), not the registered name. A permitted
            // player who gives no arguments with a non-matching label gets nothing, and true is
            // returned.
            if (label.equalsIgnoreCase(help.stringTable[help.intTable[30]]) && args.length == 0) {
                // The text is sent as chat from the player. Bukkit runs it as that player's
                // command if it begins with a slash.
                player.chat(help.stringTable[help.intTable[31]]);
            }
            else if (args.length != 0) {
                // Only args[0] is examined; later arguments are ignored. The three contains tests
                // are separate ifs, not else-if, so an argument containing two of the substrings
                // gets both blocks, in this order.
                if (args[help.intTable[0]].contains(help.stringTable[help.intTable[32]])) {
                    player.sendMessage(help.stringTable[help.intTable[33]]);
                    player.sendMessage(help.stringTable[help.intTable[34]]);
                    player.sendMessage(help.stringTable[help.intTable[35]]);
                    player.sendMessage(help.stringTable[help.intTable[36]]);
                    player.sendMessage(help.stringTable[help.intTable[37]]);
                    player.sendMessage(help.stringTable[help.intTable[38]]);
                }
                // Second block, sixteen lines, shown when args[0] contains the second substring.
                if (args[help.intTable[0]].contains(help.stringTable[help.intTable[39]])) {
                    player.sendMessage(help.stringTable[help.intTable[40]]);
                    player.sendMessage(help.stringTable[help.intTable[41]]);
                    player.sendMessage(help.stringTable[help.intTable[42]]);
                    player.sendMessage(help.stringTable[help.intTable[43]]);
                    player.sendMessage(help.stringTable[help.intTable[44]]);
                    player.sendMessage(help.stringTable[help.intTable[45]]);
                    player.sendMessage(help.stringTable[help.intTable[46]]);
                    player.sendMessage(help.stringTable[help.intTable[47]]);
                    player.sendMessage(help.stringTable[help.intTable[48]]);
                    player.sendMessage(help.stringTable[help.intTable[49]]);
                    player.sendMessage(help.stringTable[help.intTable[50]]);
                    player.sendMessage(help.stringTable[help.intTable[51]]);
                    player.sendMessage(help.stringTable[help.intTable[52]]);
                    player.sendMessage(help.stringTable[help.intTable[53]]);
                    player.sendMessage(help.stringTable[help.intTable[54]]);
                    player.sendMessage(help.stringTable[help.intTable[55]]);
                }
                // Third block, ten lines. An argument matching none of the substrings sends
                // nothing but still returns true.
                if (args[help.intTable[0]].contains(help.stringTable[help.intTable[56]])) {
                    player.sendMessage(help.stringTable[help.intTable[57]]);
                    player.sendMessage(help.stringTable[help.intTable[58]]);
                    player.sendMessage(help.stringTable[help.intTable[59]]);
                    player.sendMessage(help.stringTable[help.intTable[60]]);
                    player.sendMessage(help.stringTable[help.intTable[61]]);
                    player.sendMessage(help.stringTable[help.intTable[62]]);
                    player.sendMessage(help.stringTable[help.intTable[63]]);
                    player.sendMessage(help.stringTable[help.intTable[64]]);
                    player.sendMessage(help.stringTable[help.intTable[65]]);
                    player.sendMessage(help.stringTable[help.intTable[66]]);
                }
            }
        }
        else {
            // Sent before the command name is checked, so even the path that returns false sends
            // this line. Its config value is read on every call rather than cached in a field like
            // prefix.
            player.sendMessage(this.prefix + help.stringTable[help.intTable[67]] + Main.cfg.getString(help.stringTable[help.intTable[68]]).replaceAll(help.stringTable[help.intTable[69]], help.stringTable[help.intTable[70]]));
            // Uses cmd.getName(), the registered name, so every alias of a command reaches the
            // same branch.
            if (cmd.getName().equalsIgnoreCase(help.stringTable[help.intTable[71]])) {
                player.sendMessage(this.prefix + help.stringTable[help.intTable[72]] + this.site);
            }
            else if (cmd.getName().equalsIgnoreCase(help.stringTable[help.intTable[73]])) {
                player.sendMessage(this.prefix + help.stringTable[help.intTable[74]] + this.discord);
            }
            else if (cmd.getName().equalsIgnoreCase(help.stringTable[help.intTable[75]])) {
                player.sendMessage(this.prefix + help.stringTable[help.intTable[76]] + this.vote);
            }
            else {
                // No name matched: returns false (intTable[0] is 0), after the line above was
                // already sent.
                return help.intTable[0] != 0;
            }
        }
        // intTable[1] is 1, so this returns true.
        return help.intTable[1] != 0;
    }
    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String s, final String secret) {
        // Base64 decoding happens before the XOR, so the key is applied to chars of the UTF-8
        // text, not to raw bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        // iNib and l both start at intTable[0] = 0 and advance together, so iNib is simply the
        // char index. With a 3-char key, char 4 uses keyArr[4 % 3] = keyArr[1].
        int iNib = help.intTable[0];
        final char[] keyArr = secret.toCharArray();
        final char[] sArr;
        int len = (sArr = s.toCharArray()).length;
        int l = help.intTable[0];
        while (isLessThan(l, len)) {
            // XOR is its own inverse, so the same routine with the same key also produces the
            // encoded form.
            sb.append((char)(sArr[l] ^ keyArr[iNib % keyArr.length]));
            ++iNib;
            ++l;
        }
        return String.valueOf(sb);
    }
    // DES key is the first 8 bytes of the hashed secret
    private static String decryptDes(final String enc, final String secret) {
        try {
            // intTable[8] is 8: (0x65 ^ 0x5A) ^ (0x8 ^ 0x3F) = 0x3F ^ 0x37 = 8. Arrays.copyOf cuts
            // the digest to 8 bytes, the DES key size, or pads it with zero bytes if it is
            // shorter.
            final SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), help.intTable[8]), "DES");
            // "DES" alone takes the provider's default mode and padding, which is ECB with PKCS5
            // padding on the standard JDK provider.
            final Cipher des = Cipher.getInstance("DES");
            // intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
            des.init(help.intTable[2], desKey);
            final byte[] decodedMessage = des.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)));
            return new String(decodedMessage, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and null is returned. The caller stores that null, so the
            // error surfaces later, where the slot is used.
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptWithHashedKey(final String encryptedData, final String key) {
        try {
            // Unlike decryptDes, the whole digest is the key, so the digest length must be a key
            // size the chosen cipher accepts.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // intTable[2] is 2, Cipher.DECRYPT_MODE, as in decryptDes.
            cipher.init(help.intTable[2], secretKey);
            final byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // As in decryptDes, a failure leaves null in the caller's slot.
            e.printStackTrace();
            return null;
        }
    }
    
    // Fills the table of decoded strings used throughout the class
    private static void initStrings() {
    	// intTable[77] is (5 & ~5) ^ (0xE6 ^ 0xAB) = 0 ^ 0x4D = 77, so the table has slots 0 to
    	// 76, and each is assigned exactly once below.
    	help.stringTable = new String[help.intTable[77]];
    	// Three routines are mixed slot by slot. Each slot must use the same routine and key that
    	// produced its stored form, so swapping a routine changes that slot's text.
    	help.stringTable[help.intTable[0]] = decryptDes("", "");
    	help.stringTable[help.intTable[1]] = decodeXor("", "");
    	help.stringTable[help.intTable[2]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[3]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[4]] = decryptDes("", "");
    	help.stringTable[help.intTable[5]] = decodeXor("", "");
    	help.stringTable[help.intTable[6]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[7]] = decodeXor("", "");
    	help.stringTable[help.intTable[8]] = decryptDes("", "");
    	help.stringTable[help.intTable[9]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[10]] = decodeXor("", "");
    	help.stringTable[help.intTable[11]] = decryptDes("", "");
    	help.stringTable[help.intTable[12]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[13]] = decryptDes("", "");
    	help.stringTable[help.intTable[14]] = decryptDes("", "");
    	help.stringTable[help.intTable[15]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[16]] = decryptDes("", "");
    	help.stringTable[help.intTable[17]] = decryptDes("", "");
    	help.stringTable[help.intTable[18]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[19]] = decryptDes("", "");
    	help.stringTable[help.intTable[20]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[21]] = decryptDes("", "");
    	help.stringTable[help.intTable[22]] = decodeXor("", "");
    	help.stringTable[help.intTable[23]] = decryptDes("", "");
    	help.stringTable[help.intTable[24]] = decryptDes("", "");
    	help.stringTable[help.intTable[25]] = decodeXor("", "");
    	help.stringTable[help.intTable[26]] = decodeXor("", "");
    	help.stringTable[help.intTable[27]] = decryptDes("", "");
    	help.stringTable[help.intTable[28]] = decryptDes("", "");
    	help.stringTable[help.intTable[29]] = decodeXor("", "");
    	help.stringTable[help.intTable[30]] = decodeXor("", "");
    	help.stringTable[help.intTable[31]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[32]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[33]] = decodeXor("", "");
    	help.stringTable[help.intTable[34]] = decodeXor("", "");
    	help.stringTable[help.intTable[35]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[36]] = decodeXor("", "");
    	help.stringTable[help.intTable[37]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[38]] = decodeXor("", "");
    	help.stringTable[help.intTable[39]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[40]] = decodeXor("", "");
    	help.stringTable[help.intTable[41]] = decodeXor("", "");
    	help.stringTable[help.intTable[42]] = decryptDes("", "");
    	help.stringTable[help.intTable[43]] = decryptDes("", "");
    	help.stringTable[help.intTable[44]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[45]] = decryptDes("", "");
    	help.stringTable[help.intTable[46]] = decryptDes("", "");
    	help.stringTable[help.intTable[47]] = decodeXor("", "");
    	help.stringTable[help.intTable[48]] = decodeXor("", "");
    	help.stringTable[help.intTable[49]] = decryptDes("", "");
    	help.stringTable[help.intTable[50]] = decodeXor("", "");
    	help.stringTable[help.intTable[51]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[52]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[53]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[54]] = decodeXor("", "");
    	help.stringTable[help.intTable[55]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[56]] = decodeXor("", "");
    	help.stringTable[help.intTable[57]] = decryptDes("", "");
    	help.stringTable[help.intTable[58]] = decodeXor("", "");
    	help.stringTable[help.intTable[59]] = decodeXor("", "");
    	help.stringTable[help.intTable[60]] = decodeXor("", "");
    	help.stringTable[help.intTable[61]] = decryptDes("", "");
    	help.stringTable[help.intTable[62]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[63]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[64]] = decryptDes("", "");
    	help.stringTable[help.intTable[65]] = decryptDes("", "");
    	help.stringTable[help.intTable[66]] = decryptDes("", "");
    	help.stringTable[help.intTable[67]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[68]] = decodeXor("", "");
    	help.stringTable[help.intTable[69]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[70]] = decryptDes("", "");
    	help.stringTable[help.intTable[71]] = decodeXor("", "");
    	help.stringTable[help.intTable[72]] = decodeXor("", "");
    	help.stringTable[help.intTable[73]] = decodeXor("", "");
    	help.stringTable[help.intTable[74]] = decryptDes("", "");
    	help.stringTable[help.intTable[75]] = decryptWithHashedKey("", "");
    	help.stringTable[help.intTable[76]] = decodeXor("", "");
    }
    // Fills the table of index constants; each entry equals its own index
    private static void initInts() {
    	// 78 entries: indexes 0 to 76 address string slots and messages, and entry 77 holds the
    	// string table's size.
    	help.intTable = new int[78];
    	help.intTable[0] = (0xDF ^ 0xBC) & ~(0x3B ^ 0x58);
    	// Entries 1 to 3 come from string lengths: one, two and three spaces.
    	help.intTable[1] = " ".length();
    	help.intTable[2] = "  ".length();
    	help.intTable[3] = "   ".length();
    	// + and - bind tighter than ^, so this is (99+41-12+25) ^ (76+93-138+126) = 153 ^ 157 =
    	// 0x99 ^ 0x9D = 4.
    	help.intTable[4] = (99 + 41 - 12 + 25 ^ 76 + 93 - 138 + 126);
    	help.intTable[5] = (0x45 ^ 0x40);
    	help.intTable[6] = (0x2B ^ 0x57) ^ (0x39 ^ 0x43);
    	help.intTable[7] = (0x38 ^ 0x7C) ^ (0x4D ^ 0xE);
    	help.intTable[8] = (0x65 ^ 0x5A) ^ (0x8 ^ 0x3F);
    	help.intTable[9] = (0x81 ^ 0x88);
    	help.intTable[10] = (0x36 ^ 0x3C);
    	help.intTable[11] = (0x74 ^ 0xE) ^ (0x7A ^ 0xB);
    	help.intTable[12] = (0x4E ^ 0x42);
    	help.intTable[13] = (0x45 ^ 0x48);
    	help.intTable[14] = (0x4B ^ 0x1F) ^ (0x21 ^ 0x7B);
    	// "- -34" subtracts a negative, adding 34: 203 ^ 196 = 0xCB ^ 0xC4 = 15.
    	help.intTable[15] = (31 + 89 - 25 + 108 ^ 116 + 20 - -34 + 26);
    	help.intTable[16] = (0xD4 ^ 0xC4);
    	help.intTable[17] = (0x97 ^ 0x86);
    	help.intTable[18] = (0x2E ^ 0x2B) ^ (0x3D ^ 0x2A);
    	help.intTable[19] = (66 + 175 - 176 + 111 ^ 41 + 89 - 12 + 45);
    	help.intTable[20] = (76 + 129 - 138 + 106 ^ 39 + 36 - 32 + 142);
    	help.intTable[21] = (0x16 ^ 0x3);
    	help.intTable[22] = (0x96 ^ 0xBB) ^ (0xA6 ^ 0x9D);
    	help.intTable[23] = (0x91 ^ 0x86);
    	help.intTable[24] = (0xBB ^ 0x84) ^ (0xBE ^ 0x99);
    	help.intTable[25] = (0xA4 ^ 0xBD);
    	help.intTable[26] = (0x97 ^ 0x8D);
    	help.intTable[27] = (32 + 103 - 95 + 119 ^ 77 + 10 - 58 + 103);
    	help.intTable[28] = (67 + 56 - 53 + 99 ^ 106 + 103 - 190 + 162);
    	help.intTable[29] = (0x81 ^ 0x9C);
    	help.intTable[30] = (0x25 ^ 0x57) ^ (0x42 ^ 0x2E);
    	help.intTable[31] = (0x3C ^ 0xA) ^ (0x51 ^ 0x78);
    	help.intTable[32] = (0x4A ^ 0x6A);
    	help.intTable[33] = (118 + 12 - 26 + 66 ^ 23 + 135 - 148 + 129);
    	help.intTable[34] = (17 + 46 - -71 + 96 ^ 181 + 193 - 368 + 190);
    	help.intTable[35] = (0x8C ^ 0xAF);
    	help.intTable[36] = (0x61 ^ 0x45);
    	// ^ is left-associative: 127 ^ 0xC5 = 0xBA, then 0xBA ^ 0x9F = 0x25 = 37.
    	help.intTable[37] = (67 + 94 - 49 + 15 ^ 0xC5 ^ 0x9F);
    	help.intTable[38] = (0x6 ^ 0x20);
    	help.intTable[39] = (0x13 ^ 0x70) ^ (0xF1 ^ 0xB5);
    	help.intTable[40] = (0x1E ^ 0x36);
    	help.intTable[41] = (94 + 89 - -17 + 38 ^ 148 + 129 - 163 + 85);
    	help.intTable[42] = (0x50 ^ 0x7A);
    	help.intTable[43] = (0x3B ^ 0x10);
    	help.intTable[44] = (0x72 ^ 0x5E);
    	help.intTable[45] = (0xE9 ^ 0xC4);
    	help.intTable[46] = (0x68 ^ 0x46);
    	help.intTable[47] = (0x67 ^ 0x29) ^ (0xED ^ 0x8C);
    	help.intTable[48] = (0x7B ^ 0x4B);
    	help.intTable[49] = (0xB6 ^ 0x87);
    	help.intTable[50] = (0x28 ^ 0x47) ^ (0x72 ^ 0x2F);
    	help.intTable[51] = (0xB2 ^ 0x90) ^ (0x3C ^ 0x2D);
    	help.intTable[52] = (0x72 ^ 0x12) ^ (0x91 ^ 0xC5);
    	help.intTable[53] = (0x54 ^ 0x61);
    	help.intTable[54] = (0xB7 ^ 0x81);
    	help.intTable[55] = (0x57 ^ 0x60);
    	help.intTable[56] = (0x63 ^ 0x5B);
    	help.intTable[57] = (0xA2 ^ 0x9B);
    	help.intTable[58] = (0x64 ^ 0x5E);
    	help.intTable[59] = (0x40 ^ 0x26) ^ (0x2F ^ 0x72);
    	help.intTable[60] = (0x2C ^ 0x10);
    	help.intTable[61] = (0x46 ^ 0x9) ^ (0xC3 ^ 0xB1);
    	help.intTable[62] = (0x95 ^ 0xAB);
    	help.intTable[63] = (0x46 ^ 0x79);
    	help.intTable[64] = (0xD4 ^ 0x94);
    	help.intTable[65] = (0x12 ^ 0x53);
    	help.intTable[66] = (143 + 5 - -49 + 2 ^ 114 + 50 - 112 + 81);
    	help.intTable[67] = (0xEF ^ 0xAC);
    	help.intTable[68] = (0xB9 ^ 0xA4) ^ (0x50 ^ 0x9);
    	help.intTable[69] = (0x66 ^ 0x23);
    	help.intTable[70] = (0x3F ^ 0x79);
    	help.intTable[71] = (152 + 53 - 140 + 151 ^ 148 + 138 - 169 + 42);
    	help.intTable[72] = (0xE2 ^ 0xAA);
    	help.intTable[73] = (0xE9 ^ 0xA0);
    	help.intTable[74] = (0x36 ^ 0x7C);
    	help.intTable[75] = (0x60 ^ 0x3) ^ (0x76 ^ 0x5E);
    	help.intTable[76] = (0x1F ^ 0x30) ^ (0xC2 ^ 0xA1);
    	help.intTable[77] = ((0x6F ^ 0x6A) & ~(0x6E ^ 0x6B)) ^ (0xE6 ^ 0xAB);
    }
    /**
     * Plain less-than test; it bounds the loop in decodeXor so that l never reaches the decoded
     * text's length.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
