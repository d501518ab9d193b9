package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Furnace implements CommandExecutor {
	
	String msg, couleur, prefix, perm, erreur, name;
	Main plugin;
	
	private static String decodedStrings[];
	
	private static int[] constantIndices;
	
	private static String xorDecode(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decrypted = new StringBuilder();
		char[] keyArray = key.toCharArray();
		for (int i = constantIndices[0], j = constantIndices[0]; isLessThan(j, input.toCharArray().length); j++) {
			decrypted.append((char) (input.toCharArray()[j] ^ keyArray[i % keyArray.length]));
			++i;
		}
		return decrypted.toString();
	}

	private static String decryptBase64Cipher(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constantIndices[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptBase64Des(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			// DES keys are 8 bytes: truncate the digest
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constantIndices[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constantIndices[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static void initStrings() {
		decodedStrings = new String[constantIndices[106]];
		decodedStrings[constantIndices[0]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[1]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[2]] = xorDecode("", "");
		decodedStrings[constantIndices[3]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[4]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[5]] = xorDecode("", "");
		decodedStrings[constantIndices[6]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[7]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[8]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[9]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[10]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[11]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[12]] = xorDecode("", "");
		decodedStrings[constantIndices[13]] = xorDecode("", "");
		decodedStrings[constantIndices[14]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[15]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[16]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[17]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[18]] = xorDecode("", "");
		decodedStrings[constantIndices[19]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[20]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[21]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[22]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[23]] = decryptBase64Cipher("", "");
		decodedStrings[constantIndices[24]] = xorDecode("", "");
		decodedStrings[constantIndices[25]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[26]] = decryptBase64Des("", "");
		decodedStrings[constantIndices[27]] = xorDecode("", "");
		decodedStrings[constantIndices[28]] = decryptBase64Des("", "");
	}

	private static volatile int[] $SWITCH_TABLE$org$bukkit$Material;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (isNonZero(sender instanceof Player ? 1 : 0) && isNonZero(sender.hasPermission(perm) ? 1 : 0)) {
			Player player = (Player) sender;
			ItemStack hand = player.getItemInHand();
			String type = hand.getType().toString().toLowerCase();
			int i = constantIndices[0];
			// smelt the held stack in place
			switch ($SWITCH_TABLE$org$bukkit$Material()[hand.getType().ordinal()]) {
			case 5:
				hand.setType(Material.STONE);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 13:
				hand.setType(Material.GLASS);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 15:
				hand.setType(Material.GOLD_INGOT);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 16:
				hand.setType(Material.IRON_INGOT);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 17:
				hand.setType(Material.COAL);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 57:
				hand.setType(Material.DIAMOND);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 130:
				hand.setType(Material.EMERALD);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case 154:
				hand.setType(Material.QUARTZ);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			}
			if (isPositive(i))
				player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(prefix))
						.append(decodedStrings[constantIndices[20]]).append(msg).append(decodedStrings[constantIndices[21]]).append(couleur)
						.append(i).append(decodedStrings[constantIndices[22]]).append(type).append(decodedStrings[constantIndices[23]])));
			else
				player.sendMessage(String.valueOf(new StringBuilder(String.valueOf(prefix))
						.append(decodedStrings[constantIndices[24]]).append(erreur)));
		} else
			sender.sendMessage(String.valueOf(new StringBuilder(String.valueOf(prefix)).append(decodedStrings[constantIndices[25]])
					.append(Main.cfg.getString(decodedStrings[constantIndices[26]])
							.replaceAll(decodedStrings[constantIndices[27]], decodedStrings[constantIndices[28]]))));
		return constantIndices[1] != 0;
	}
	
	public Furnace(Main main) {
		main.getCommand(decodedStrings[constantIndices[0]]).setExecutor(this);
		msg = Main.cfg.getString(decodedStrings[constantIndices[1]]).replaceAll(decodedStrings[constantIndices[2]], decodedStrings[constantIndices[3]]);
		erreur = Main.cfg.getString(decodedStrings[constantIndices[4]]).replaceAll(decodedStrings[constantIndices[5]], decodedStrings[constantIndices[6]]);
		perm = Main.cfg.getString(decodedStrings[constantIndices[7]]).replaceAll(decodedStrings[constantIndices[8]], decodedStrings[constantIndices[9]]);
		prefix = Main.cfg.getString(decodedStrings[constantIndices[10]]).replaceAll(decodedStrings[constantIndices[11]], decodedStrings[constantIndices[12]]).replaceAll(decodedStrings[constantIndices[13]], decodedStrings[constantIndices[14]]);
		couleur = Main.cfg.getString(decodedStrings[constantIndices[15]]).replaceAll(decodedStrings[constantIndices[16]], decodedStrings[constantIndices[17]]).replaceAll(decodedStrings[constantIndices[18]], decodedStrings[constantIndices[19]]);
		plugin = main;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

}
