/*
 * Blocks chat for players without a configured permission while the global chat switch in mutechat
 * is off. Two static lookup tables are built once at class load: intTable supplies array indices
 * and small constants, and stringTable holds config keys, regex patterns, replacements and message
 * fragments decoded by three helpers. On each chat event GlobalMute reads its message texts from
 * Main.cfg through stringTable, fills in the sender's name, and may cancel the message and send
 * the sender a colored notice. The helpers depend on intTable, so it must be filled before
 * stringTable.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;
import fr.mimedex.ccoree.commands.mutechat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class chat implements Listener {

    /**
     * These fields are rewritten from config on every chat event, so they only ever hold the
     * values built for the most recent sender.
     */
    String permissionmute;
    String prefix;
    String chatclear;
    String chatoff;
    String chaterreur;

    /**
     * intTable feeds every index into stringTable plus the color character, the cipher mode and
     * the DES key length; both arrays are static and shared by all instances.
     */
    private static int[] intTable;
    private static String[] stringTable;

    static {   // Initialisation des tables

        // intTable must come first: initStringTable sizes and indexes its array through intTable,
        // and the decode helpers read intTable[0], [2] and [8], so reversing these calls would
        // read a null array.
        initIntTable();

        initStringTable();

    }

    /**
     * Synchronized because AsyncPlayerChatEvent can fire off the main thread, and this handler
     * writes instance fields and then reads them back; the lock keeps one event's prefix and
     * message from mixing with another's.
     */
    @EventHandler
    public synchronized void GlobalMute(AsyncPlayerChatEvent e) {
        // Each config value passes through replaceAll, so the stringTable entries at odd-looking
        // indices act as regular expressions, not literal text.
        this.permissionmute = Main.cfg.getString(stringTable[intTable[0]]).replaceAll(stringTable[intTable[1]], stringTable[intTable[2]]);
        this.prefix = Main.cfg.getString(stringTable[intTable[3]]).replaceAll(stringTable[intTable[4]], stringTable[intTable[5]]);
        // The second replaceAll puts the sender's name into the text, which is why these messages
        // are rebuilt per event instead of once.
        this.chatclear = Main.cfg.getString(stringTable[intTable[6]]).replaceAll(stringTable[intTable[7]], stringTable[intTable[8]]).replaceAll(stringTable[intTable[9]], String.valueOf(e.getPlayer().getName()));
        this.chaterreur = Main.cfg.getString(stringTable[intTable[10]]).replaceAll(stringTable[intTable[11]], stringTable[intTable[12]]).replaceAll(stringTable[intTable[13]], String.valueOf(e.getPlayer().getName()));
        this.chatoff = Main.cfg.getString(stringTable[intTable[14]]).replaceAll(stringTable[intTable[15]], stringTable[intTable[16]]).replaceAll(stringTable[intTable[17]], String.valueOf(e.getPlayer().getName()));
        // Players holding the configured permission keep chatting even while global chat is off.
        if (!mutechat.globalChat && !e.getPlayer().hasPermission(this.permissionmute)) {
            // intTable[1] is 1, so this always cancels and the message is not broadcast.
            e.setCancelled(intTable[1] != 0);
            Player player = e.getPlayer();
            // Only the sender receives this notice: prefix, then the fragment
            // stringTable[intTable[19]], then the error text; the character taken from
            // intTable[18] marks color codes for translateAlternateColorCodes.
            player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[18], this.prefix + stringTable[intTable[19]] + this.chaterreur));
        }
    }

    private static void initStringTable() { // Initialisation de la table des chaînes de caractères
        // Only the slots named by intTable[0] to intTable[17] and intTable[19] are assigned below;
        // any other slot stays null.
        stringTable = new String[intTable[20]];

        // Each entry uses one of three decoders, with the encoded data first and the key second.
        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decodeXor("", "");
        stringTable[intTable[4]] = decodeXor("", "");
        stringTable[intTable[5]] = decryptCipherKey("", "");
        stringTable[intTable[6]] = decryptDes("", "");
        stringTable[intTable[7]] = decodeXor("", "");
        stringTable[intTable[8]] = decodeXor("", "");
        stringTable[intTable[9]] = decodeXor("", "");
        stringTable[intTable[10]] = decryptCipherKey("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[12]] = decryptCipherKey("", "");
        stringTable[intTable[13]] = decodeXor("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[15]] = decodeXor("", "");
        stringTable[intTable[16]] = decryptCipherKey("", "");
        stringTable[intTable[17]] = decodeXor("", "");
        stringTable[intTable[19]] = decodeXor("", "");

    }

    private static void initIntTable() { // Initialisation de la table d'entiers
        intTable = new int[21];

        intTable[0] = (((206 ^ 159) & ~(216 ^ 137))
                | ((32 ^ 41) & ~(189 ^ 164)));
        intTable[1] = 1;
        intTable[2] = (1 << 1);
        intTable[3] = ((1 ^ 2) | 2);
        intTable[4] = (100 ^ 96);
        intTable[5] = (51 ^ 54);
        intTable[6] = ((35 ^ 93 ^ (78 ^ 54)));
        intTable[7] = ((44 + 75 - 10 + 23) ^ (77 + 76 - 74 + 52));
        intTable[8] = (207 ^ 199);
        intTable[9] = (75 ^ 66);
        intTable[10] = (88 ^ 82);
        intTable[11] = ((88 + 45 - 122 + 120) ^ (67 + 8 - 2 + 63));
        intTable[12] = (137 ^ 133);
        intTable[13] = (110 ^ 99);
        intTable[14] = (75 ^ 69);
        intTable[15] = (85 ^ 90);
        intTable[16] = ((192 ^ 141 ^ (71 ^ 26)));
        intTable[17] = (63 ^ 46);
        intTable[18] = ((218 ^ 184 ^ (78 ^ 10)));
        intTable[19] = ((80 ^ 103 ^ (75 ^ 110)));
        intTable[20] = (97 ^ 114);


    }

    /**
     * Hashes the key string with MessageDigest, uses the whole digest as the secret key,
     * Base64-decodes the data and decrypts it in mode intTable[2]. Any exception is printed and
     * null is returned, leaving that table slot null.
     */
    private static String decryptCipherKey(String str, String str2) { // Déchiffrement avec la CipherKey
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptCipherKey, but Arrays.copyOf cuts or zero-pads the digest to intTable[8]
     * bytes before it becomes a DES key.
     */
    private static String decryptDes(String str, String str2) { // Déchiffrement avec une CipherKey et la méthode de chiffrement DES
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isLess(int a, int b) { // Compare si a < b, renvoie vrai ou faux
        return (a < b);
    }

    /**
     * Base64-decodes the data as UTF-8 text, then XORs each character with the key character
     * chosen by keyIndex modulo key length, starting at intTable[0].
     */
    private static String decodeXor(String str, String str2) { // Déchiffrement à partir d'une chaîne encodée en Base64, puis chiffrée en XOR
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = str2.toCharArray();
        int keyIndex = intTable[0];
        char[] toCharArray = str.toCharArray();
        int length = toCharArray.length;
        int b = intTable[0];
        while (isLess(b, length)) {
            char c = toCharArray[b];
            // The modulo cycles the key; with key "ab", three characters are XORed with a, b and
            // a.
            stringBuilder.append(((char) (c ^ keyChars[keyIndex % keyChars.length])));
            keyIndex++;
            b++;
        }
        return String.valueOf(stringBuilder);
    }
}
