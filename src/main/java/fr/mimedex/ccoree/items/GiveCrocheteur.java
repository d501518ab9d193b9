/*
 * Handles a command that hands a configured item to a named online player. The constructor
 * registers this object as the command's executor and reads the material name, prefix, message and
 * lore from the shared config once, passing every key and pattern through the three private string
 * helpers. The permission and display name are read again on each call. A permitted player sender
 * builds the item stack and gives it to the player named in the first argument, who then gets a
 * message.
 */
package fr.mimedex.ccoree.items;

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
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveCrocheteur implements CommandExecutor {

	/**
	 * These fields are filled once in the constructor, so config edits made later don't reach
	 * them.
	 */
	String msg;
	String prefix;
	String item;
	Main plugin;
	List<String> lore;



	public GiveCrocheteur(Main p){
		// The command has to be declared in plugin.yml, because getCommand returns null for an
		// unknown name.
		p.getCommand(xorDecodeBase64("", "")).setExecutor(this);
		item =  Main.cfg.getString(decryptDesBase64("", ""));
		msg = Main.cfg.getString(xorDecodeBase64("", "")).replaceAll(decryptDesBase64("", ""), decryptDesBase64("", ""));
		lore = Main.cfg.getStringList(xorDecodeBase64("", "").replaceAll(decryptDesBase64("", ""), xorDecodeBase64("", "")));
		prefix = Main.cfg.getString(xorDecodeBase64("", "")).replaceAll(decryptBase64Cipher("", ""), decryptBase64Cipher("", "")).replaceAll(xorDecodeBase64("", ""), decryptDesBase64("", ""));
		plugin = p;
	}

	@Override
	public boolean onCommand(CommandSender s, Command c, String l, String[] args) {
		if(s instanceof Player){
			if(s.hasPermission(Main.cfg.getString(xorDecodeBase64("", "")))) {


				Player joueur = (Player) s;
				// Material.valueOf throws IllegalArgumentException when the configured name
				// matches no constant.
				ItemStack craft = new ItemStack(Material.valueOf(item));
				ItemMeta meta_craft = craft.getItemMeta();
				// A fresh list is filled from the cached lore on each call, so the lore field
				// itself is never handed to setLore.
				List<String> lore_craft = new ArrayList<String>();
				meta_craft.setDisplayName(Main.cfg.getString(decryptDesBase64("", "")).replaceAll(xorDecodeBase64("", ""), decryptDesBase64("", "")).replaceAll(decryptDesBase64("", ""), decryptBase64Cipher("", "")));
				lore_craft.addAll(lore);
				meta_craft.setLore(lore_craft);
				craft.setItemMeta(meta_craft);

				// A null or empty args array stops before any item is given, so only the sender
				// can receive a reply here.
				if(args == null) {
					return true;
				}else if(args.length == 0) {


					joueur.sendMessage(prefix + decryptBase64Cipher("", ""));
					return true;
				}else {


					// Only the first argument is used; any extra arguments are ignored.
					Player p = Bukkit.getPlayer(args[0]);
					if (p == null) {
						// Returning false makes Bukkit show the command's usage text.
						return false;
					}
					PlayerInventory i = p.getInventory();
					i.addItem(craft);

					// The message goes to the recipient, not to the sender who ran the command.
					p.sendMessage(prefix+decryptDesBase64("", "")+msg);


					return true;
				}
			}
			else {
				// A player without the permission gets a config-driven refusal and true, so no
				// usage text is shown.
				s.sendMessage(prefix + xorDecodeBase64("", "") + Main.cfg.getString(decryptDesBase64("", "")).replaceAll(decryptDesBase64("", ""), decryptDesBase64("", "")));
				return true;
			}
		}
		// Senders that aren't players, such as the console, always get false.
		return false;



	}
	// Decodes Base64, then decrypts with a key hashed from the password.
	private static String decryptBase64Cipher(String encryptedData, String password) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec secretKey = new SecretKeySpec(key, "");

			Cipher cipher = Cipher.getInstance("");

			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(2, secretKey);

			byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));

			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, from a bad algorithm name to bad padding or bad Base64, ends here and
			// yields null.
			e.printStackTrace();
			return null;
		}

	}
	// Decodes Base64, then DES-decrypts with the first 8 bytes of the hashed key.
	private static String decryptDesBase64(String encryptedData, String secretKey) {
		try {

			MessageDigest sha = MessageDigest.getInstance("");
			byte[] keyBytes = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
			// DES takes an 8-byte key, so only the first 8 bytes of the digest are kept.
			byte[] truncatedKeyBytes = Arrays.copyOf(keyBytes, 8);
			SecretKeySpec desKey = new SecretKeySpec(truncatedKeyBytes, "DES");

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(2, desKey);

			byte[] decodedEncryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));

			byte[] decryptedBytes = cipher.doFinal(decodedEncryptedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	// Decodes Base64, then XORs each char with the repeating key.
	private static String xorDecodeBase64(String encryptedData, String key) {
		byte[] decodedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));

		String initialData = new String(decodedBytes, StandardCharsets.UTF_8);

		StringBuilder decodedData = new StringBuilder();
		char[] keyChars = key.toCharArray();

		int keyIndex = 0;
		for (char character : initialData.toCharArray()) {
			// With a 3-char key, the fifth char (index 4) is XORed with keyChars[1], since 4 % 3 =
			// 1. An empty decoded string skips the loop, so the key is never indexed.
			char decodedChar = (char) (character ^ keyChars[keyIndex % keyChars.length]);
			decodedData.append(decodedChar);
			keyIndex++;
		}
		return String.valueOf(decodedData);
	}
}
