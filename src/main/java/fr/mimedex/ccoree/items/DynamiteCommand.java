/*
 * Runs a server command that gives an online player a chosen number of dynamite items, with usage,
 * success and failure messages. The constructor registers the executor and reads the prefix,
 * permission node and other settings from the plugin configuration. All literal text comes from
 * the static strings table, which the static initializer fills once at class load through three
 * decoding helpers. onCommand then checks the permission, validates the arguments and builds its
 * replies from that table.
 */
package fr.mimedex.ccoree.items;

import fr.mimedex.ccoree.Events.DynamiteItem;
import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DynamiteCommand implements CommandExecutor{
	String msg, prefix;
	Main plugin;
	List<String> lore;
	/**
	 * Shared by every instance, and read by both the constructor and onCommand, so it must be
	 * filled before either runs.
	 */
	private static String[] strings;
	String perm;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Callers without the permission get a reply built from a configuration value rather than
		// a fixed text.
		if (sender.hasPermission(perm)) {
			if (args.length == 0) {
				sender.sendMessage(prefix + strings[15]);
				return true;
			}
			else if (args.length == 2) {
				// Both checks must pass before the item is built, so an offline name or a
				// non-numeric amount only yields the error text.
				if (Bukkit.getPlayer(args[0]) != null && isInt(args[1])) {
					Player p = Bukkit.getPlayer(args[0]);
					ItemStack itemDynamite = new DynamiteItem().item();
					// The amount comes from the second argument, so "/cmd Steve 16" gives a stack
					// of 16.
					itemDynamite.setAmount(Integer.parseInt(args[1]));
					p.getInventory().addItem(itemDynamite);
					sender.sendMessage(prefix + strings[16] + args[1] + strings[17] + p.getName() + strings[18]);
				}else sender.sendMessage(prefix + strings[19]);
			}
		}else sender.sendMessage(prefix + strings[20] + Main.cfg.getString(strings[21]).replaceAll(strings[22], strings[23]));
		// Returning true on every path stops Bukkit from printing the command's usage line.
		return true;
	}

	public DynamiteCommand(Main main) {
		// The static initializer has already run at this point, so the table holds the command
		// name and config keys.
		main.getCommand(strings[0]).setExecutor(this);
		this.msg = Main.cfg.getString(strings[1]).replaceAll(strings[2], strings[3]);
		this.perm = Main.cfg.getString(strings[4]).replaceAll(strings[5], strings[6]);
		this.lore = Main.cfg.getStringList(strings[7].replaceAll(strings[8], strings[9]));
		this.prefix = Main.cfg.getString(strings[10]).replaceAll(strings[11], strings[12]).replaceAll(strings[13], strings[14]);
		this.plugin = main;
	}
	/**
	 * Accepts any text that Integer.parseInt accepts, including a leading sign; numbers outside
	 * the int range fail.
	 */
	private boolean isInt(String i) {
		try {
			Integer.parseInt(i);
		}catch(NumberFormatException exception) {
			return false;
		}
		return true;
	}
	private static int[] constants;	// Index table used to fill and read the decoded strings
	static {
		initConstants();
		initStrings();
	}
	private static void initConstants() {
		constants = new int[25];
		constants[0] = (0x3C ^ 0x23) & ~(0xA2 ^ 0xBD);
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
		constants[4] = 4 ^ 0;
		constants[5] = 0xD5 ^ 0x92 ^ (0x70 ^ 0x32);
		constants[6] = 0x24 ^ 0x22;
		constants[7] = 0x3C ^ 0x3B;
		constants[8] = 0x16 ^ 0x6D ^ (0x72 ^ 1);
		constants[9] = 0xAB ^ 0xA2;
		constants[10] = 0x71 ^ 0x69 ^ (0x2F ^ 0x3D);
		constants[11] = 0x6F ^ 0x64;
		constants[12] = 9 ^ 0x4D ^ (0xD ^ 0x45);
		constants[13] = 0x12 ^ 0x1F;
		constants[14] = 0x68 ^ 0x4F ^ (0x9C ^ 0xB5);
		constants[15] = 0x35 ^ 0x3A;
		constants[16] = 0x32 ^ 0x22;
		constants[17] = 0xA3 ^ 0xB2;
		constants[18] = 6 ^ 0x14;
		constants[19] = 0x67 ^ 0x74;
		constants[20] = 0x47 ^ 0x26 ^ (0x25 ^ 0x50);
		constants[21] = 0x7D ^ 0x3A ^ (0x37 ^ 0x65);
		constants[22] = 0x20 ^ 0x2D ^ (0x3B ^ 0x20);
		constants[23] = 0xD ^ 0x4C ^ (0xFD ^ 0xAB);
		constants[24] = 139 + 15 - 106 + 94 ^ 89 + 99 - 44 + 6;
	}
	// Decodes all strings used by the command
	private static void initStrings() {
		strings = new String[constants[24]];
		strings[constants[0]] = decodeXorString("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[2]] = decodeXorString("", "");
		strings[constants[3]] = decryptDes("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[5]] = decryptCipher("", "");
		strings[constants[6]] = decryptCipher("", "");
		strings[constants[7]] = decryptCipher("", "");
		strings[constants[8]] = decodeXorString("", "");
		strings[constants[9]] = decodeXorString("", "");
		strings[constants[10]] = decryptCipher("", "");
		strings[constants[11]] = decryptCipher("", "");
		strings[constants[12]] = decryptDes("", "");
		strings[constants[13]] = decryptDes("", "");
		strings[constants[14]] = decryptDes("", "");
		strings[constants[15]] = decryptCipher("", "");
		strings[constants[16]] = decodeXorString("", "");
		strings[constants[17]] = decryptDes("", "");
		strings[constants[18]] = decodeXorString("", "");
		strings[constants[19]] = decodeXorString("", "");
		strings[constants[20]] = decodeXorString("", "");
		strings[constants[21]] = decryptCipher("", "");
		strings[constants[22]] = decodeXorString("", "");
		strings[constants[23]] = decryptDes("", "");
	}
	/**
	 * Hashes the password into key bytes, Base64-decodes the input and runs it through the cipher.
	 * On any exception it prints the stack trace and returns null, which is then stored in the
	 * table.
	 */
	private static String decryptCipher(String encryptedString, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {e.printStackTrace();}
        return null;
    }
	private static String decryptDes(String encryptedString, String password) {
        try {
            // Arrays.copyOf cuts or pads the digest to the key length taken from constants, since
            // DES needs a fixed-size key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {e.printStackTrace();}
        return null;
    }
	/**
	 * A plain less-than comparison, used only as the loop condition in decodeXorString.
	 */
	private static boolean lessThan(int i, int i1) {
		return i < i1;
	}
	/**
	 * Base64-decodes the input, then XORs each character with the password, cycling through it.
	 * With the two-character password "ab", characters 0, 1 and 2 use 'a', 'b' and 'a'.
	 */
	private static String decodeXorString(String str, String password) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] pass = password.toCharArray();
        int n = 0;
        char[] decrypt = str.toCharArray();
        int i = decrypt.length;
        int i2 = constants[0];
        // n and i2 advance together, so the password always cycles from its first character,
        // whatever index the loop starts at.
        while (lessThan(i2, i)) {
            char c = decrypt[i2];
            sb.append((char)(c ^ pass[n % pass.length]));
            ++n;
            ++i2;
        }
        return String.valueOf(sb);
    }
}
