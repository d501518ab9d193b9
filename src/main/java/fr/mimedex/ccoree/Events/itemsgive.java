/*
 * Turns clicks in a menu inventory into chat lines sent on the clicking player's behalf. Like
 * chat, it builds a static intTable of indices and constants and then a stringTable of config
 * keys, regex patterns and chat fragments, decoded at class load by three helpers that read
 * intTable. onInteract rebuilds the menu prefix from Main.cfg on each click, recognises the menu
 * by its title, and cancels the click. It then compares the clicked item's display name with six
 * configured names and calls player.chat with a matching text, most of them with the player's name
 * added.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class itemsgive implements Listener {



    /**
     * Rewritten from config on every click; it is used only to rebuild the expected menu title.
     */
    String prefix;

  /**
   * The same intTable entries act both as stringTable indices and as constants, such as the DES
   * key length intTable[8], so changing one entry affects both uses.
   */
  private static int[] intTable;
    private static String[] stringTable;

    static {  // Initialisation des tables

        // Order matters: initStringTable sizes its array with intTable[30], and the decoders read
        // intTable[0], [2] and [8].
        initIntTable();

        initStringTable();

    }

    /**
     * Runs for every inventory click on the server and acts only when the open inventory's title
     * matches the menu title.
     */
    @EventHandler
    public void onInteract(InventoryClickEvent event) {
        this.prefix = Main.cfg.getString(stringTable[intTable[0]]).replaceAll(stringTable[intTable[1]], stringTable[intTable[2]]);
        Inventory inventory = event.getInventory();
        // The cast assumes the clicker is a Player.
        Player player = (Player) event.getWhoClicked();
        ItemStack itemStack = event.getCurrentItem();
        // Clicking an empty slot gives a null item, so the handler returns before touching any
        // item data.
        if (itemStack == null) {
            return;
        } else if (inventory.getName().equalsIgnoreCase(this.prefix + stringTable[intTable[3]])) {
            // intTable[1] is 1, so every click inside the menu is cancelled and no item can be
            // moved out of it.
            event.setCancelled(intTable[1] != 0);
            // Items without meta cannot carry a display name, so they are skipped before
            // getItemMeta is called.
            if (!itemStack.hasItemMeta()) {
                return;
            }
            // The configured name also passes through replaceAll with a decoded pattern, so the
            // item's display name must equal the transformed text, not the raw config value.
            if (itemStack.getItemMeta().hasDisplayName()) {
                if (itemStack.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringTable[intTable[4]]).replaceAll(stringTable[intTable[5]], stringTable[intTable[6]]))) {
                    // player.chat sends the text as though the player typed it; here it is a
                    // fragment followed by the player's name.
                    player.chat(String.valueOf(new StringBuilder(stringTable[intTable[7]]).append(player.getName())));
                }
            }
            // These checks are separate ifs, not else-if, so when two configured names resolve to
            // the same text, one click sends both chat lines.
            if (itemStack.getItemMeta().hasDisplayName()) {
                if (itemStack.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringTable[intTable[8]]).replaceAll(stringTable[intTable[9]], stringTable[intTable[10]]))) {
                    // This text appends a second fragment after the player's name.
                    player.chat(String.valueOf(new StringBuilder(stringTable[intTable[11]]).append(player.getName()).append(stringTable[intTable[12]])));
                }
            }
            if (itemStack.getItemMeta().hasDisplayName()) {
                if (itemStack.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringTable[intTable[13]]).replaceAll(stringTable[intTable[14]], stringTable[intTable[15]]))) {
                    player.chat(String.valueOf(new StringBuilder(stringTable[intTable[16]]).append(player.getName())));
                }
            }
            if (itemStack.getItemMeta().hasDisplayName()) {
                if (itemStack.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringTable[intTable[17]]).replaceAll(stringTable[intTable[18]], stringTable[intTable[19]]))) {
                    player.chat(String.valueOf(new StringBuilder(stringTable[intTable[20]]).append(player.getName())));
                }
            }
            if (itemStack.getItemMeta().hasDisplayName()) {
                if (itemStack.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringTable[intTable[21]]).replaceAll(stringTable[intTable[22]], stringTable[intTable[23]]))) {
                    // As above, this text has a fragment on both sides of the player's name.
                    player.chat(String.valueOf(new StringBuilder(stringTable[intTable[24]]).append(player.getName()).append(stringTable[intTable[25]])));
                }
            }
            if (itemStack.getItemMeta().hasDisplayName()) {
                if (itemStack.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringTable[intTable[26]]).replaceAll(stringTable[intTable[27]], stringTable[intTable[28]]))) {
                    // The last entry sends a fixed text with no player name.
                    player.chat(stringTable[intTable[29]]);
                }
            }
        }
    }
    private static void initIntTable() { // Initialisation de la table d'entiers
        // Entries 0 to 29 index stringTable; intTable[30] gives its length, and intTable[2] and
        // intTable[8] also serve the decoders as cipher mode and DES key length.
        intTable = new int[31];

        intTable[0] = (((59 ^ 42) & ~(63 ^ 46))
                | ((104 ^ 108) & ~(21 ^ 16)));
        intTable[1] = 1;
        intTable[2] = (1 << 1);
        intTable[3] = ((1 ^ 2) | 2);
        intTable[4] = (104 ^ 108);
        intTable[5] = (21 ^ 16);
        intTable[6] = (106 ^ 108);
        intTable[7] = ((35 ^ 103 ^ (23 ^ 84)));
        intTable[8] = (205 ^ 138 ^ (216 ^ 151));
        intTable[9] = (26 ^ 19);
        intTable[10] = (117 ^ 127);
        intTable[11] = (42 ^ 33);
        intTable[12] = (235 ^ 173 ^ (86 ^ 28));
        intTable[13] = ((4 + 24 - (-118) + 8) ^ (119 + 90 - 69 + 11));
        intTable[14] = (104 ^ 16 ^ (207 ^ 185));
        intTable[15] = (191 ^ 176);
        intTable[16] = (93 ^ 77);
        intTable[17] = (9 ^ 24);
        intTable[18] = ((47 + 73 - 66 + 75) ^ (111 + 140 - 206 + 102));
        intTable[19] = ((134 ^ 149 ^ (47 ^ 5) & ~(45 ^ 7)));
        intTable[20] = (207 ^ 184 ^ (24 ^ 123));
        intTable[21] = (192 ^ 174 ^ (190 ^ 197));
        intTable[22] = (113 ^ 103);
        intTable[23] = ((35 ^ 100 ^ (100 ^ 52)));
        intTable[24] = ((90 ^ 1) ^ (22 ^ 85));
        intTable[25] = (78 ^ 87);
        intTable[26] = (19 ^ 9);
        intTable[27] = ((12 ^ 87) ^ (251 ^ 187));
        intTable[28] = (53 ^ 41);
        intTable[29] = (158 ^ 131);
        intTable[30] = (190 ^ 160);
    }

    private static void initStringTable() { // Initialisation de la table des chaînes de caractères
        // Slots are filled through intTable indices; a slot whose decode fails holds null.
        stringTable = new String[intTable[30]];

        stringTable[intTable[0]] = decryptCipherKey("", "");
        stringTable[intTable[1]] = decodeXor("", "");
        stringTable[intTable[2]] = decryptCipherKey("", "");
        stringTable[intTable[3]] = decryptCipherKey("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[5]] = decodeXor("", "");
        stringTable[intTable[6]] = decryptCipherKey("", "");
        stringTable[intTable[7]] = decryptCipherKey("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptDes("", "");
        stringTable[intTable[10]] = decryptDes("", "");
        stringTable[intTable[11]] = decryptCipherKey("", "");
        stringTable[intTable[12]] = decodeXor("", "");
        stringTable[intTable[13]] = decryptCipherKey("", "");
        stringTable[intTable[14]] = decryptCipherKey("", "");
        stringTable[intTable[15]] = decryptCipherKey("", "");
        stringTable[intTable[16]] = decodeXor("", "");
        stringTable[intTable[17]] = decryptCipherKey("", "");
        stringTable[intTable[18]] = decryptDes("", "");
        stringTable[intTable[19]] = decryptDes("", "");
        stringTable[intTable[20]] = decryptCipherKey("", "");
        stringTable[intTable[21]] = decodeXor("", "");
        stringTable[intTable[22]] = decodeXor("", "");
        stringTable[intTable[23]] = decryptDes("", "");
        stringTable[intTable[24]] = decryptDes("", "");
        stringTable[intTable[25]] = decryptDes("", "");
        stringTable[intTable[26]] = decryptDes("", "");
        stringTable[intTable[27]] = decodeXor("", "");
        stringTable[intTable[28]] = decryptDes("", "");
        stringTable[intTable[29]] = decodeXor("", "");
    }
    /**
     * Hashes the key string with MessageDigest and uses the full digest as the key, then
     * Base64-decodes and decrypts in mode intTable[2]. On any exception it prints the trace and
     * returns null.
     */
    private static String decryptCipherKey(String str, String str2) { // Déchiffrement avec une CipherKey
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); // decodage en base64 puis dechiffrement et encodage en string
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Despite its comment, this does no cipher work: it Base64-decodes to UTF-8 text and XORs each
     * character with the key, restarting the key from its first character once it runs out, since
     * keyIndex is taken modulo key length.
     */
    private static String decodeXor(String str, String str2) { // Déchiffrement avec une CipherKey et la méthode de chiffrement XOR
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); // Decodage en base64 puis encodage en string
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = str2.toCharArray();
        int keyIndex = intTable[0];
        for (char c : str.toCharArray()) {
            stringBuilder.append(((char) (c ^ keyChars[keyIndex % keyChars.length]))); // Deciffrement de la chaine de caractere via xor
            keyIndex++;
        }
        return String.valueOf((stringBuilder));
    }

    /**
     * Same steps as decryptCipherKey, except the digest is cut or zero-padded to intTable[8] bytes
     * by Arrays.copyOf and used as a DES key.
     */
    private static String decryptDes(String str, String str2) { // Déchiffrement avec une CipherKey et la méthode de chiffrement DES
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);// decodage en base64 puis dechiffrement et encodage en string
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
