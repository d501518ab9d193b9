/*
 * Handles three chat-moderation commands for a Bukkit plugin through one CommandExecutor. One
 * command sends the sender a fixed set of messages, one fills every player's chat with filler
 * lines after a permission check, and one flips the static globalChat flag and announces the new
 * state. A static initializer first fills intConstants and then calls initStrings, which builds
 * lookupStrings; all later code indexes lookupStrings through intConstants, so that order must
 * hold. Permission nodes and the prefix are read from Main.cfg once per instance, while the three
 * status messages are rebuilt on every call with the sender's name filled in.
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
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class mutechat implements CommandExecutor {
    /**
     * Rebuilt on each onCommand call, so it holds the text built for the most recent sender, not a
     * fixed message.
     */
    String chatoff;
    String permissionmute;
    Main plugin;
    /**
     * Field initializers run before the constructor body, and by then the static block has already
     * filled lookupStrings, so the config key and the replaceAll pattern are available here. Note
     * that replaceAll treats its first argument as a regular expression.
     */
    String prefix = Main.cfg.getString(mutechat.lookupStrings[mutechat.intConstants[1]])
            .replaceAll(mutechat.lookupStrings[mutechat.intConstants[0]], mutechat.lookupStrings[mutechat.intConstants[2]]);
    String permissionclear;
    String chatclear;
    String chaton;
    /**
     * Indexed only through intConstants entries, never by literal positions. A slot whose decoding
     * failed holds null.
     */
    private static String[] lookupStrings;
    private static int[] intConstants;
    /**
     * Static, so the chat state is shared by every instance of this executor rather than kept per
     * object.
     */
    public static boolean globalChat;

    static {
        // Must be fully populated before initStrings runs, because initStrings uses these entries
        // both for the array size and for every slot index.
        intConstants = new int[46];
        // One, because the string has one character. It is used as the "true" value through
        // intConstants[0] != 0 and as the value that turns chat on.
        intConstants[0] = " ".length();
        intConstants[1] = (0x6f ^ 0xe ^ (0x11 ^ 0x45)) & (24 + 55 - -40 + 11 ^ 71 + 181 - 155 + 86 ^ -" ".length());
        // Two, which the decrypt helpers pass to Cipher.init, where it is the value of
        // Cipher.DECRYPT_MODE.
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 8 ^ 0xc;
        intConstants[5] = 0 ^ 0x16 ^ (0xa6 ^ 0xb5);
        intConstants[6] = 9 ^ 0x2a ^ (0x2d ^ 8);
        intConstants[7] = 0x80 ^ 0xc1 ^ (0x68 ^ 0x2e);
        intConstants[8] = 0 + 40 - 33 + 163 ^ 146 + 68 - 142 + 90;
        intConstants[9] = 0x7d ^ 0x48 ^ (0x17 ^ 0x2b);
        intConstants[10] = 1 ^ 0x27 ^ (0xa4 ^ 0x88);
        intConstants[11] = 0x15 ^ 0x1e;
        intConstants[12] = 0x49 ^ 0x45;
        intConstants[13] = 0xc9 ^ 0xc4;
        intConstants[14] = 0x5c ^ 4 ^ (5 ^ 0x53);
        intConstants[15] = 4 ^ 0xb;
        intConstants[16] = 79 + 134 - 121 + 88 ^ 8 + 12 - -15 + 129;
        intConstants[17] = 0xe2 ^ 0x8b ^ (0xdd ^ 0xa5);
        intConstants[18] = 0x15 ^ 7;
        intConstants[19] = 0x5d ^ 0x6c ^ (0x36 ^ 0x14);
        intConstants[20] = 0xbc ^ 0xa8;
        intConstants[21] = 0x32 ^ 0x27;
        intConstants[22] = 0x6b ^ 0x23 ^ (1 ^ 0x5f);
        intConstants[23] = 29 + 110 - 57 + 80 ^ 145 + 47 - 89 + 78;
        intConstants[24] = 0xb ^ 0x10 ^ "   ".length();
        intConstants[25] = 0x64 ^ 0x26 ^ (0x78 ^ 0x23);
        intConstants[26] = 31 + 66 - 56 + 126 ^ 66 + 127 - 156 + 92;
        intConstants[27] = 0x92 ^ 0x88;
        intConstants[28] = 2 + 50 - -38 + 41 ^ 9 + 105 - -3 + 35;
        intConstants[29] = 0x7b ^ 0x67;
        intConstants[30] = 44 + 73 - -6 + 5 ^ 134 + 67 - 149 + 105;
        intConstants[31] = 0xdf ^ 0xc1;
        intConstants[32] = 0x68 ^ 0x21 ^ (0xd1 ^ 0x87);
        intConstants[33] = 77 + 46 - -10 + 23 ^ 42 + 33 - -61 + 52;
        intConstants[34] = 0x7f ^ 0x5e;
        intConstants[35] = 0x9b ^ 0xb9;
        intConstants[36] = 0x7e ^ 0x2e ^ (0x39 ^ 0x4a);
        intConstants[37] = 84 + 32 - 106 + 140;
        intConstants[38] = 0x1f ^ 0x3b;
        intConstants[39] = 0xb2 ^ 0x97;
        intConstants[40] = 0x5a ^ 0x7d;
        intConstants[41] = 0x72 ^ 0x5a;
        intConstants[42] = 0x21 ^ 0x4f ^ (0xce ^ 0x89);
        intConstants[43] = 0x19 ^ 0x33;
        intConstants[44] = 0xf0 ^ 0xc5 ^ (0x4b ^ 0x55);
        intConstants[45] = 0xe4 ^ 0xbc ^ (0x5c ^ 0x28);
        initStrings();
        // Starts as true because intConstants[0] is 1, so chat begins enabled.
        globalChat = intConstants[0] != 0;
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of a digest of the key string
    private static String decryptDes(String encrypted, String key) {
        try {
            // Hashes the key text and copies the digest into a fixed-length array of
            // intConstants[8] bytes. Arrays.copyOf truncates a longer digest and pads a shorter
            // one with zero bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            // Base64-decodes the input, decrypts it, and reads the plaintext bytes as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether bad Base64, a bad key or bad padding, is only printed. The
            // caller then stores null in that slot.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Sized by intConstants[45], so every index used below must be smaller than that value.
        lookupStrings = new String[intConstants[45]];
        lookupStrings[intConstants[1]] = decodeXor("", "");
        lookupStrings[intConstants[0]] = decodeXor("", "");
        lookupStrings[intConstants[2]] = decodeXor("", "");
        lookupStrings[intConstants[3]] = decryptDes("", "");
        lookupStrings[intConstants[4]] = decryptDigestKey("", "");
        lookupStrings[intConstants[5]] = decodeXor("", "");
        lookupStrings[intConstants[6]] = decryptDes("", "");
        lookupStrings[intConstants[7]] = decryptDes("", "");
        lookupStrings[intConstants[8]] = decryptDigestKey("", "");
        lookupStrings[intConstants[9]] = decryptDes("", "");
        lookupStrings[intConstants[10]] = decodeXor("", "");
        lookupStrings[intConstants[11]] = decodeXor("", "");
        lookupStrings[intConstants[12]] = decryptDigestKey("", "");
        lookupStrings[intConstants[13]] = decodeXor("", "");
        lookupStrings[intConstants[14]] = decryptDes("", "");
        lookupStrings[intConstants[15]] = decryptDigestKey("", "");
        lookupStrings[intConstants[16]] = decryptDes("", "");
        lookupStrings[intConstants[17]] = decodeXor("", "");
        lookupStrings[intConstants[18]] = decryptDes("", "");
        lookupStrings[intConstants[19]] = decryptDigestKey("", "");
        lookupStrings[intConstants[20]] = decodeXor("", "");
        lookupStrings[intConstants[21]] = decryptDigestKey("", "");
        lookupStrings[intConstants[22]] = decodeXor("", "");
        lookupStrings[intConstants[23]] = decodeXor("", "");
        lookupStrings[intConstants[24]] = decryptDigestKey("", "");
        lookupStrings[intConstants[25]] = decryptDes("", "");
        lookupStrings[intConstants[27]] = decryptDes("", "");
        lookupStrings[intConstants[28]] = decryptDigestKey("", "");
        lookupStrings[intConstants[29]] = decodeXor("", "");
        lookupStrings[intConstants[30]] = decodeXor("", "");
        lookupStrings[intConstants[31]] = decodeXor("", "");
        lookupStrings[intConstants[32]] = decryptDes("", "");
        lookupStrings[intConstants[33]] = decryptDigestKey("", "");
        lookupStrings[intConstants[34]] = decryptDes("", "");
        lookupStrings[intConstants[35]] = decryptDes("", "");
        lookupStrings[intConstants[36]] = decodeXor("", "");
        lookupStrings[intConstants[38]] = decryptDes("", "");
        lookupStrings[intConstants[39]] = decryptDigestKey("", "");
        lookupStrings[intConstants[26]] = decodeXor("", "");
        lookupStrings[intConstants[40]] = decryptDes("", "");
        lookupStrings[intConstants[41]] = decryptDes("", "");
        lookupStrings[intConstants[42]] = decodeXor("", "");
        lookupStrings[intConstants[43]] = decodeXor("", "");
        lookupStrings[intConstants[44]] = decryptDes("", "");
    }

    private static boolean isLessThan(int n, int val) {
        return n < val;
    }

    /**
     * Permission nodes are read once here, so a later config change affects them only when a new
     * instance is created.
     */
    public mutechat(Main plugin) {
        permissionmute = Main.cfg.getString(lookupStrings[intConstants[3]]).replaceAll(lookupStrings[intConstants[4]], lookupStrings[intConstants[5]]);
        permissionclear = Main.cfg.getString(lookupStrings[intConstants[6]]).replaceAll(lookupStrings[intConstants[7]], lookupStrings[intConstants[8]]);

        // The same executor is registered for three commands, and onCommand tells them apart by
        // name.
        plugin.getCommand(lookupStrings[intConstants[9]]).setExecutor(this);
        plugin.getCommand(lookupStrings[intConstants[10]]).setExecutor(this);
        plugin.getCommand(lookupStrings[intConstants[11]]).setExecutor(this);

        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Each message is read from config, has one pattern replaced by a fixed string, and then
        // has a second pattern replaced with the sender's name.
        chatclear = Main.cfg.getString(lookupStrings[intConstants[12]]).replaceAll(lookupStrings[intConstants[13]], lookupStrings[intConstants[14]]).replaceAll(lookupStrings[intConstants[15]], String.valueOf(sender.getName()));
        chaton = Main.cfg.getString(lookupStrings[intConstants[16]]).replaceAll(lookupStrings[intConstants[17]], lookupStrings[intConstants[18]]).replaceAll(lookupStrings[intConstants[19]], String.valueOf(sender.getName()));
        chatoff = Main.cfg.getString(lookupStrings[intConstants[20]]).replaceAll(lookupStrings[intConstants[21]], lookupStrings[intConstants[22]]).replaceAll(lookupStrings[intConstants[23]], String.valueOf(sender.getName()));
        // Commands that match none of the three branches fall through to the final else, which
        // returns false.
        if (command.getName().equalsIgnoreCase(lookupStrings[intConstants[24]])) {
            sender.sendMessage(lookupStrings[intConstants[25]]);
            // translateAlternateColorCodes turns the character intConstants[26], when it is
            // followed by a code, into Bukkit's section-sign colour codes.
            sender.sendMessage(ChatColor.translateAlternateColorCodes(
                    (char) intConstants[26], prefix + lookupStrings[intConstants[27]] + lookupStrings[intConstants[28]]));
            sender.sendMessage(ChatColor.translateAlternateColorCodes((char) intConstants[26], prefix + lookupStrings[intConstants[29]] + lookupStrings[intConstants[30]]));

            // Returning true tells Bukkit the command was handled, so it does not print the usage
            // text.
            return intConstants[0] != 0;

        } else if (command.getName().equalsIgnoreCase(lookupStrings[intConstants[31]])) {
            // Without the clear permission, the sender gets only the configured denial message and
            // nothing is broadcast.
            if (!sender.hasPermission(permissionclear)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes((char) intConstants[26], prefix + lookupStrings[intConstants[32]] + Main.cfg.getString(lookupStrings[intConstants[33]]).replaceAll(lookupStrings[intConstants[34]], lookupStrings[intConstants[35]])));
                return intConstants[0] != 0;
            } else {
                // The counter runs from intConstants[1] up to, but not including,
                // intConstants[37], with one broadcast to all players per step.
                int i = intConstants[1];
                // Flood the chat with filler lines to push old messages out of view
                while (i < intConstants[37]) {
                    Bukkit.broadcastMessage(lookupStrings[intConstants[36]]);
                    ++i;
                }
                // Only the sender receives this confirmation; everyone else sees only the filler
                // lines.
                sender.sendMessage(ChatColor.translateAlternateColorCodes((char) intConstants[26], prefix + lookupStrings[intConstants[38]] + chatclear));
                return intConstants[0] != 0;
            }

        } else if (label.equalsIgnoreCase(lookupStrings[intConstants[39]])) {
            if (!sender.hasPermission(permissionmute)) {
                // intConstants[26] here serves as an index into lookupStrings, while elsewhere it
                // is cast to the colour-code character.
                sender.sendMessage(ChatColor.translateAlternateColorCodes((char) intConstants[26], prefix + lookupStrings[intConstants[26]] + Main.cfg.getString(lookupStrings[intConstants[40]]).replaceAll(lookupStrings[intConstants[41]], lookupStrings[intConstants[42]])));
                return intConstants[0] != 0;
            } else {
                int n;
                // When chat is currently enabled, the low bit of intConstants[1] decides the new
                // state. When it is disabled, n becomes intConstants[0], which is 1, so the next
                // line turns chat back on.
                if (globalChat) {
                    n = intConstants[1];
                } else {
                    n = intConstants[0];
                }
                globalChat = ((n & 1) != 0);
                // The announcement is sent to every online player, and its text depends on which
                // state the flag has just taken.
                if (globalChat) Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes(
                        (char) intConstants[26], prefix + lookupStrings[intConstants[43]] + chaton));
                else Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes(
                        (char) intConstants[26], prefix + lookupStrings[intConstants[44]] + chatoff));
                return intConstants[0] != 0;
            }
        } else return intConstants[1] != 0;
    }

    // Base64-decodes the input and XORs it with the repeating key characters
    private static String decodeXor(String xored, String key) {

        // The Base64 bytes are read back as UTF-8 text, so the XOR works on characters rather than
        // raw bytes.
        xored = new String(Base64.getDecoder().decode(xored.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int counter = intConstants[1];
        char[] charArray;
        int length = (charArray = xored.toCharArray()).length;
        int i = intConstants[1];
        while (isLessThan(i, length)) {
            int ch = charArray[i];
            // The key repeats by taking the counter modulo the key length. For example, three
            // input characters and a two-character key use key positions 0, 1, 0.
            char keyChar = keyChars[counter % keyChars.length];
            decoded.append((char) (ch ^ keyChar));
            "".length();
            ++counter;
            ++i;
            "".length();
            // The value of -1 is never greater than or equal to 2, so this early exit is never
            // taken and the loop ends only at length.
            if (-" ".length() >= "  ".length()) return null;
        }
        return String.valueOf(decoded);
    }

    // Decrypts a Base64 string with a key made from the full digest of the key string
    private static String decryptDigestKey(String encrypted, String key) {
        try {
            // Unlike decryptDes, the whole digest is used as key material with no truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The cipher is opened in decrypt mode, and the Base64-decoded input is turned back
            // into UTF-8 text.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The same failure rule applies as in decryptDes: the trace is printed and null is
            // returned.
            e.printStackTrace();
            return null;
        }
    }
}
