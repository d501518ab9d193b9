/*
 * Screens chat for words listed in the plugin config by splitting each message into words and
 * comparing each word with a configured list. A player with the configured bypass permission ends
 * the check at the first listed word. Otherwise the message is cancelled, and a config flag
 * chooses between a console command with the player's name, scheduled on the main thread, and a
 * prefixed warning sent to the sender. Config keys, the split pattern and the warning separator
 * come from the static strings table, built once after initIntConstants sets its indices and size.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiInsulte implements Listener {
    private static String[] strings;

    public AntiInsulte() {
    }

    @EventHandler
    public void onchat(AsyncPlayerChatEvent event) {
        // Prefix, reason, warning text and kick flag are re-read for every message, so config
        // edits apply to the next message.
        this.prefix = Main.cfg.getString(strings[0]).replaceAll(strings[1], strings[2]);
        this.raison1 = Main.cfg.getString(strings[3].replaceAll(strings[4], strings[5]));
        this.message = Main.cfg.getString(strings[6].replaceAll(strings[7], strings[8]));
        // getBoolean yields a primitive that is boxed into kick, so the later if never unboxes
        // null.
        this.kick = Main.cfg.getBoolean(strings[9]);
        final Player player = event.getPlayer();
        final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // Each regex match of slot 11 in the configured command becomes the sender's name.
        final String command = Main.cfg.getString(strings[10]).replaceAll(strings[11], String.valueOf(player.getName()));
        String[] split;
        // Splits on the regex in slot 12; words must then match list entries exactly, including
        // case.
        for (int length = (split = event.getMessage().split(strings[12])).length, i = intConstants[0]; i < length; ++i) {
            final String s = split[i];
            // The word list is fetched from the config again for each word.
            if (Main.cfg.getStringList(strings[13]).contains(s)) {
                // The bypass permission ends the whole loop at the first listed word, so later
                // words go unchecked.
                if (player.hasPermission(Main.cfg.getString(strings[14]))) {
                    break;
                }
                // With kick on, only the first listed word acts, since the loop stops after
                // scheduling one command.
                if (this.kick) {
                    // intConstants[1] is 1, so this cancels the message and other players do not
                    // receive it.
                    event.setCancelled(intConstants[1] != 0);
                    // The chat event can fire off the main thread, so the console command goes to
                    // the scheduler, which runs it on the main thread.
                    Bukkit.getScheduler().runTask(Main.instance, new Runnable() {
                        @Override
                        public void run() {
                            Bukkit.dispatchCommand(console, command);
                        }
                    });
                    break;
                }
                // Without kick the loop goes on, so "a b a" with "a" listed sends two warnings.
                event.setCancelled(intConstants[1] != 0);
                // The warning goes only to the sender: prefix, the slot 15 separator, then the
                // configured message.
                player.sendMessage(this.prefix + strings[15] + this.message);
            }
        }
    }

    String message;
    /**
     * Boxed copy of the kick flag, refreshed per message.
     */
    Boolean kick;
    private static int[] intConstants;
    static {
        initIntConstants();
        initStrings();
    }

    private static void initIntConstants() {
        // Slot 0 is 0x4f & ~0x4f = 0 and slots 1 to 15 equal their index, e.g. slot 9 is 0x63 ^
        // 0x6a = 9. Slot 16 is 0x25 ^ 0x35 = 16, the table size. Slot 8 is also the DES key length
        // and slot 2 Cipher.DECRYPT_MODE.
        intConstants = new int[17];
        intConstants[0] = ((0x44 ^ 0xb) & ~(0x3d ^ 0x72));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = (0x46 ^ 0x1b ^ (0x1b ^ 0x42));
        intConstants[5] = (140 + 123 - 179 + 80 ^ 85 + 102 - 124 + 98);
        intConstants[6] = (70 + 129 - 139 + 85 ^ 9 + 8 - -57 + 77);
        intConstants[7] = (67 + 111 - 135 + 107 ^ 71 + 135 - 197 + 136);
        intConstants[8] = (0x9b ^ 0x93);
        intConstants[9] = (0x59 ^ 0x3a ^ (0xf ^ 0x65));
        intConstants[10] = (0x17 ^ 5 ^ (0x53 ^ 0x4b));
        intConstants[11] = (0x84 ^ 0xab ^ (0x18 ^ 0x3c));
        intConstants[12] = (0x54 ^ 0x58);
        intConstants[13] = (0xca ^ 0x9e ^ (0x45 ^ 0x1c));
        intConstants[14] = (0xa ^ 4);
        intConstants[15] = (0x2b ^ 0x22 ^ (0x26 ^ 0x20));
        intConstants[16] = (0x91 ^ 0xb4 ^ (0xb6 ^ 0x83));
    }

    /**
     * Base64-decodes to UTF-8, then XORs each char with the key's chars cyclically from index 0.
     */
    private static String xorDecode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int index = intConstants[0];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[index % charArray.length]));
            ++index;
        }
        return String.valueOf(sb);
    }

    /**
     * Fills indices 0 to 15; a decoder failure leaves null in that slot.
     */
    private static void initStrings() {
        strings = new String[intConstants[16]];
        strings[intConstants[0]] = decryptWithDigestKey("", "");
        strings[intConstants[1]] = desDecrypt("", "");
        strings[intConstants[2]] = desDecrypt("", "");
        strings[intConstants[3]] = desDecrypt("", "");
        strings[intConstants[4]] = desDecrypt("", "");
        strings[intConstants[5]] = xorDecode("", "");
        strings[intConstants[6]] = decryptWithDigestKey("", "");
        strings[intConstants[7]] = desDecrypt("", "");
        strings[intConstants[8]] = xorDecode("", "");
        strings[intConstants[9]] = decryptWithDigestKey("", "");
        strings[intConstants[10]] = xorDecode("", "");
        strings[intConstants[11]] = desDecrypt("", "");
        strings[intConstants[12]] = decryptWithDigestKey("", "");
        strings[intConstants[13]] = desDecrypt("", "");
        strings[intConstants[14]] = xorDecode("", "");
        strings[intConstants[15]] = desDecrypt("", "");
    }

    String prefix;

    /**
     * Any exception is printed and null is returned.
     */
    private static String desDecrypt(final String s, final String s2) {
        try {
            // The digest of s2, cut or zero-padded to 8 bytes, is the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    String raison1;

    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            // The whole digest is the key, for the algorithm named in getInstance.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
