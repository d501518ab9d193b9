/*
 * Guards against unapproved operators: on each join it reads an allowed-name list and a command
 * template from the plugin config, and if an operator is not on the list it removes their operator
 * flag and runs the command from the console. Config keys and regex pieces come from the static
 * strings table. The static initializer fills that table through the decoding helpers, but only
 * after initIntConstants has set the indices and sizes they read, so that order must hold. The
 * config is read on every join, so edits to the loaded config apply to the next join.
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

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class AntiForceOP implements Listener {
    /**
     * Decoded text table; onJoin reads slots 0 to 5 as config keys, regex patterns and
     * replacements.
     */
    private static String[] strings;

    public AntiForceOP() {
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Bukkit returns an empty list for a missing path, so with no list configured every
        // operator counts as unlisted.
        this.pseudos = Main.cfg.getStringList(strings[0]);
        // The key is first rewritten with replaceAll, whose first argument is matched as a regular
        // expression.
        this.raison = Main.cfg.getString(strings[1].replaceAll(strings[2], strings[3]));
        final Player player = event.getPlayer();
        final ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
        // Every regex match of slot 5 in the configured command is replaced by the joining
        // player's name.
        final String command = Main.cfg.getString(strings[4]).replaceAll(strings[5], String.valueOf(player.getName()));
        // An operator who is not in the allowed list gets de-opped and the configured command is run
        if (!this.pseudos.contains(player.getName()) && player.isOp()) {
            // The de-op and command run in a scheduled task on the main thread after the join
            // handler returns, using the captured final player, console and command.
            Bukkit.getScheduler().runTask(Main.instance, new Runnable() {
                private static int[] opValues;
                static {
                    initOpValues();
                }
                @Override
                public void run() {
                    // opValues[0] is 0x32 & ~0x32, which is 0, so this passes false and removes
                    // operator status.
                    player.setOp(opValues[0] != 0);
                    // Runs with console rights, so the command is not limited by the player's own
                    // permissions.
                    Bukkit.dispatchCommand(console, command);
                }
                private static void initOpValues() {
                    opValues = new int[1];
                    opValues[0] = (0x80 ^ 0xb2) & ~(0x9c ^ 0xae);
                }
            });
        }
    }

    /**
     * Allowed names, replaced on every join; contains uses exact, case-sensitive equals.
     */
    List<String> pseudos;
    private static int[] intConstants;
    String raison;
    static {
        // Indices must exist before initStrings, since the array size and the decoders' start
        // index both read intConstants.
        initIntConstants();
        initStrings();
    }

    private static void initIntConstants() {
        // Slots 0 to 5 equal their index (slot 0 is 15 & ~15 = 0). Slot 6 is 134 ^ 128 = 6, the
        // table size. Slot 7 is 0x99 ^ 0x91 = 8, the DES key length in bytes, and slot 2 doubles
        // as Cipher.DECRYPT_MODE, which is 2.
        intConstants = new int[8];
        intConstants[0] = (("   ".length() ^ (0x25 ^ 0x29)) & (0x52 ^ 0x2c ^ (0x76 ^ 7) ^ -" ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = (0x67 ^ 0x2a ^ (0xf3 ^ 0xba));
        intConstants[5] = (0x64 ^ 0x61);
        intConstants[6] = (34 + 45 - 56 + 111 ^ 99 + 112 - 105 + 22);
        intConstants[7] = (0x99 ^ 0x91);
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key's chars in turn from
     * index 0; with a 3-char key, chars 0, 3 and 6 all use key[0].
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

    private static String desDecrypt(final String s, final String s2) {
        // Any failure, from bad Base64 to a wrong key or padding, is printed and yields null,
        // which then sits in that strings slot.
        try {
            // The key is the digest of s2, cut or zero-padded to the 8 bytes a DES key takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            // The whole digest is the key, so its length is the digest length, and the algorithm
            // is whatever name is passed to getInstance.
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

    /**
     * Fills slots 0 to 5 using all three decoders; each result depends only on its own input and
     * key.
     */
    private static void initStrings() {
        strings = new String[intConstants[6]];
        strings[intConstants[0]] = xorDecode("", "");
        strings[intConstants[1]] = decryptWithDigestKey("", "");
        strings[intConstants[2]] = decryptWithDigestKey("", "");
        strings[intConstants[3]] = xorDecode("", "");
        strings[intConstants[4]] = desDecrypt("", "");
        strings[intConstants[5]] = xorDecode("", "");
    }
}
