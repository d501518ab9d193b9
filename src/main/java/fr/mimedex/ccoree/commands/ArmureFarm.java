/*
 * Handles a player command that gives a full enchanted armor set whose item types, display names,
 * permission and messages all come from the plugin configuration. The static block fills STRINGS
 * once at class load through the three private decoders, and those entries then serve as
 * configuration keys, regex patterns, replacements and message fragments. Instance fields read the
 * configuration when the executor is constructed, so an existing instance keeps the values it read
 * then. The constructor registers the instance as the command's executor, and onCommand checks the
 * command name, the sender type and the permission before building and giving four items.
 */
package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArmureFarm implements CommandExecutor {

    // Encoded strings, decoded once when the class is loaded
    private static final String[] STRINGS = new String[40];

    static {
        STRINGS[0] = decryptCipher("", "");
        STRINGS[1] = decryptDes("", "");
        STRINGS[2] = decryptCipher("", "");
        STRINGS[3] = decryptDes("", "");
        STRINGS[4] = decryptDes("", "");
        STRINGS[5] = decryptCipher("", "");
        STRINGS[6] = decryptDes("", "");
        STRINGS[7] = decryptCipher("", "");
        STRINGS[8] = decryptDes("", "");
        STRINGS[9] = decryptCipher("", "");
        STRINGS[10] = decodeXor("", "");
        STRINGS[11] = decodeXor("", "");
        STRINGS[12] = decryptCipher("", "");
        STRINGS[13] = decryptDes("", "");
        STRINGS[14] = decryptDes("", "");
        STRINGS[15] = decryptDes("", "");
        STRINGS[16] = decryptDes("", "");
        STRINGS[17] = decodeXor("", "");
        STRINGS[18] = decryptCipher("", "");
        STRINGS[19] = decryptDes("", "");
        STRINGS[20] = decryptDes("", "");
        STRINGS[21] = decryptCipher("", "");
        STRINGS[22] = decodeXor("", "");
        STRINGS[23] = decodeXor("", "");
        STRINGS[24] = decodeXor("", "");
        STRINGS[25] = decryptDes("", "");
        STRINGS[26] = decodeXor("", "");
        STRINGS[27] = decodeXor("", "");
        STRINGS[28] = decodeXor("", "");
        STRINGS[29] = decodeXor("", "");
        STRINGS[30] = decryptCipher("", "");
        STRINGS[31] = decryptCipher("", "");
        STRINGS[32] = decryptCipher("", "");
        STRINGS[33] = decryptCipher("", "");
        STRINGS[34] = decryptCipher("", "");
        STRINGS[35] = decryptCipher("", "");
        STRINGS[36] = decryptDes("", "");
        STRINGS[37] = decodeXor("", "");
        STRINGS[38] = decryptCipher("", "");
        STRINGS[39] = decryptCipher("", "");
    }

    /**
     * Each configured value goes through replaceAll, so the second entry is treated as a regular
     * expression and the third as its replacement, where $ and \ have special meaning.
     */
    String plastron = Main.cfg.getString(STRINGS[6]).replaceAll(STRINGS[7], STRINGS[8]);
    String pantalon = Main.cfg.getString(STRINGS[9]).replaceAll(STRINGS[10], STRINGS[11]);
    String bottes = Main.cfg.getString(STRINGS[12]).replaceAll(STRINGS[13], STRINGS[14]);
    String casque = Main.cfg.getString(STRINGS[3]).replaceAll(STRINGS[4], STRINGS[5]);
    /**
     * Assigned in the constructor after the command has been registered.
     */
    Main plugin;
    String perm = Main.cfg.getString(STRINGS[15]).replaceAll(STRINGS[16], STRINGS[17]);
    String prefix = Main.cfg.getString(STRINGS[0]).replaceAll(STRINGS[1], STRINGS[2]);
    List<String> lore1;
    List<String> lore2;
    List<String> lore3;
    List<String> lore4;

    public ArmureFarm(Main plugin){

        // getCommand finds the command only if the plugin declares it; otherwise it returns null
        // and this line throws before the executor is stored.
        plugin.getCommand(STRINGS[18]).setExecutor(this);
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args){

        // Guards against the executor being called for a command other than the one registered
        // above.
        if(command.getName().equals(STRINGS[19]))
        {
            // Non-player senders get no reply, but the method still returns true so no usage text
            // is shown.
            if(sender instanceof Player)
            {
                // The permission is checked before any item is built, so a refused player receives
                // nothing but the refusal message.
                if(!sender.hasPermission(perm)){
                    sender.sendMessage(prefix + STRINGS[36] + Main.cfg.getString(STRINGS[37]).replaceAll(STRINGS[38], STRINGS[39]));
                    return true;
                }

                //===== Armures ======//

                Player player = (Player) sender;
                // Material.valueOf needs the exact enum constant name, such as DIAMOND_HELMET; any
                // other text throws IllegalArgumentException and aborts the command before any
                // item is given.
                ItemStack armor = new ItemStack(Material.valueOf(this.casque));
                ItemMeta m = armor.getItemMeta();
                m.setDisplayName(Main.cfg.getString(STRINGS[20]).replaceAll(STRINGS[21], STRINGS[22]));
                // The true flag lifts level limits, which level 5 Protection needs because its
                // normal maximum is 4.
                m.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,5,true);
                m.addEnchant(Enchantment.DURABILITY, 3, true);
                // The enchantments still apply; only their lines in the item tooltip are hidden.
                m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                armor.setItemMeta(m);

                ItemStack armor2 = new ItemStack(Material.valueOf(this.plastron));
                // The same variable is reused for each piece, and each meta must be written back
                // with setItemMeta for its changes to reach the item.
                m = armor2.getItemMeta();
                m.setDisplayName(Main.cfg.getString(STRINGS[23]).replaceAll(STRINGS[24], STRINGS[25]));
                m.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,5,true);
                m.addEnchant(Enchantment.DURABILITY, 3, true);
                m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                armor2.setItemMeta(m);

                ItemStack armor3 = new ItemStack(Material.valueOf(this.pantalon));
                m = armor3.getItemMeta();
                m.setDisplayName(Main.cfg.getString(STRINGS[26]).replaceAll(STRINGS[27], STRINGS[28]));
                m.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,5,true);
                m.addEnchant(Enchantment.DURABILITY, 3, true);
                m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                armor3.setItemMeta(m);

                ItemStack armor4 = new ItemStack(Material.valueOf(this.bottes));
                m = armor4.getItemMeta();
                m.setDisplayName(Main.cfg.getString(STRINGS[29]).replaceAll(STRINGS[30], STRINGS[31]));
                m.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL,5,true);
                m.addEnchant(Enchantment.DURABILITY, 3, true);
                m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                armor4.setItemMeta(m);

                // Pieces are added one call at a time in helmet, chestplate, leggings, boots
                // order.
                player.getInventory().addItem(armor);
                player.getInventory().addItem(armor2);
                player.getInventory().addItem(armor3);
                player.getInventory().addItem(armor4);
                // The success message is sent only after all four addItem calls have run.
                sender.sendMessage(prefix + STRINGS[32] + Main.cfg.getString(STRINGS[33]).replaceAll(STRINGS[34], STRINGS[35]));
            }
            return true;
        }
        // Returning false lets Bukkit show the command's usage text.
        return false;
    }

    // Decrypts a Base64 string with a key made from the full digest of the password
    private static String decryptCipher(String encoded, String password){
        try {
            // The key is the whole digest, so the digest's length decides the key size the cipher
            // receives.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The text is Base64-decoded to bytes, decrypted, and the resulting bytes are read as
            // UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the caller gets null, which is then stored in STRINGS.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 bytes of the password digest
    private static String decryptDes(String encoded, String password){
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the key characters in turn
    private static String decodeXor(String encoded, String key){
        // The XOR below works on the characters of the UTF-8 decoded text, not on the raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats cyclically: with a 3-character key, the character at index 4 is
            // combined with keyChars[1].
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return builder.toString();
    }

}
