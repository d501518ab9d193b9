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

    String permissionmute;
    String prefix;
    String chatclear;
    String chatoff;
    String chaterreur;

    private static int[] intTable;
    private static String[] stringTable;

    static {   // Initialisation des tables

        initIntTable();

        initStringTable();

    }

    @EventHandler
    public synchronized void GlobalMute(AsyncPlayerChatEvent e) {
            String string = stringTable[intTable[0]];
        String str = Main.cfg.getString(string);
        String string2 = stringTable[intTable[1]];
        String string3 = stringTable[intTable[2]];
        this.permissionmute = str.replaceAll(string2, string3);
        String string4 = stringTable[intTable[3]];
        String str2 = Main.cfg.getString(string4);
        String string5 = stringTable[intTable[4]];
        String string6 = stringTable[intTable[5]];
        this.prefix = str2.replaceAll(string5, string6);
        String string7 = stringTable[intTable[6]];
        String str3 = Main.cfg.getString(string7);
        String string8 = stringTable[intTable[7]];
        String string9 = stringTable[intTable[8]];
        this.chatclear = str3.replaceAll(string8, string9);
        String str4 = this.chatclear;
            String string10 = stringTable[intTable[9]];
            String valueOf = String.valueOf(e.getPlayer().getName());
            this.chatclear = str4.replaceAll(string10, valueOf);
            String string11 = stringTable[intTable[10]];
        String str5 = Main.cfg.getString(string11);
        String string12 = stringTable[intTable[11]];
        String string13 = stringTable[intTable[12]];
        this.chaterreur = str5.replaceAll(string12, string13);
        String str6 = this.chaterreur;
            String string14 = stringTable[intTable[13]];
            String valueOf2 = String.valueOf(e.getPlayer().getName());
            this.chaterreur = str6.replaceAll(string14, valueOf2);
            String string15 = stringTable[intTable[14]];
        String str7 = Main.cfg.getString(string15);
        String string16 = stringTable[intTable[15]];
        String string17 = stringTable[intTable[16]];
        this.chatoff = str7.replaceAll(string16, string17);
        String str8 = this.chatoff;
            String string18 = stringTable[intTable[17]];
            String valueOf3 = String.valueOf(e.getPlayer().getName());
            this.chatoff = str8.replaceAll(string18, valueOf3);
            if (!isNonZero(mutechat.globalChat ? 1 : 0) && !isNonZero(e.getPlayer().hasPermission(this.permissionmute) ? 1 : 0)) {
            e.setCancelled(intTable[1] != 0);
            Player player = e.getPlayer();
            char c = (char) intTable[18];
            String str9 = this.prefix;
            String string19 = stringTable[intTable[19]];
            String str10 = this.chaterreur;
                String colored = ChatColor.translateAlternateColorCodes(c, str9 + string19 + str10);
                player.sendMessage(colored);

        }else return;
    }

    private static void initStringTable() { // Initialisation de la table des chaînes de caractères
        stringTable = new String[intTable[20]];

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
    private static boolean isNonZero(int n) { // Vraie si nombre non-nul
        return (n != 0);
    }

    private static boolean isLess(int a, int b) { // Compare si a < b, renvoie vrai ou faux
        return (a < b);
    }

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
            stringBuilder.append(((char) (c ^ keyChars[keyIndex % keyChars.length])));
            keyIndex++;
            b++;
        }
        return String.valueOf(stringBuilder);
    }
}
