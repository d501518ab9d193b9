/*
 * Registers a command whose executor gives one spawn egg, named and lored from the plugin
 * configuration, to a named online player. The constructor caches the prefix, permission, message
 * and lore from Main.cfg. onCommand then checks the sender's permission, builds the item, looks up
 * the target by name and adds the item to that player's inventory. Every config key and message
 * text comes from stringTable, which the static initializer fills at class load from intTable, so
 * both tables exist before any instance is made.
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

public class givecreeper implements CommandExecutor {

Main plugin;
String prefix;
String perm;
String msg1;
List<String> lore;
String nom;

/**
 * Binds this instance as the command's executor and caches prefix, perm, msg1 and lore with their
 * substitutions applied; the display name, by contrast, is read from Main.cfg again on every
 * command.
 */
public givecreeper(Main main) {
        
        main.getCommand(stringTable[intTable[0]]).setExecutor(this);
        this.prefix = Main.cfg.getString(stringTable[intTable[1]]).replaceAll(stringTable[intTable[2]], stringTable[intTable[3]]).replaceAll(stringTable[intTable[4]], stringTable[intTable[5]]);
        this.perm = Main.cfg.getString(stringTable[intTable[6]]).replaceAll(stringTable[intTable[7]], stringTable[intTable[8]]);
        this.msg1 = Main.cfg.getString(stringTable[intTable[9]]).replaceAll(stringTable[intTable[10]], stringTable[intTable[11]]);
        // Here the replacement is applied to the config path string before lookup, so the lore
        // lines are used exactly as stored.
        this.lore = Main.cfg.getStringList(stringTable[intTable[12]].replaceAll(stringTable[intTable[13]], stringTable[intTable[14]]));
        this.plugin = main;
        
    }

public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        
        if (sender.hasPermission(perm)) {
        	
        	// intTable[1] is 1, so exactly one item is given; the short damage value is taken from
        	// intTable[15], which holds 50.
        	ItemStack creeper = new ItemStack(Material.MONSTER_EGG, intTable[1], (short) intTable[15]);
            ItemMeta iMeta = creeper.getItemMeta();
            // A fresh list is filled from the cached lore, so the item meta never holds the lore
            // field itself.
            List<String> creeperlore = new ArrayList<>();
            
            iMeta.setDisplayName(Main.cfg.getString(stringTable[intTable[16]]).replaceAll(stringTable[intTable[17]], stringTable[intTable[18]]).replaceAll(stringTable[intTable[19]], stringTable[intTable[20]]));
            creeperlore.addAll(lore);
            iMeta.setLore(creeperlore);
            creeper.setItemMeta(iMeta);
        	
            // The item is already built at this point, so it is simply discarded when no name is
            // given or the target is offline.
            if (args.length < 1) {
                sender.sendMessage(prefix + stringTable[intTable[21]]);
                return true;
            }
            
            // Returning false lets Bukkit answer the sender with the command's usage text.
            if (args[0] == null) {
            	return false;
            }
         
            Player p = Bukkit.getPlayer(args[0]);
            
            // target player is not online
            if (p == null) {
            	return false;
            		
            }
            
         PlayerInventory pinventaire = p.getInventory();
          
         pinventaire.addItem(creeper);
         // The confirmation goes to the receiving player, not to the sender.
         p.sendMessage(prefix + stringTable[intTable[22]] + msg1);   
         
            return true;
        } 
                    
          // Without the permission the sender gets a message and true is returned, so no usage
          // text is shown.
          sender.sendMessage(prefix + stringTable[intTable[23]] + Main.cfg.getString(stringTable[intTable[24]]).replaceAll(stringTable[intTable[25]], stringTable[intTable[26]]));
            
        return true;
    }

// decrypts a Base64 block with a key derived from the digest of the given key
private static String decryptCipher(String data, String key) {
	// On any exception it prints the stack trace and returns null, so the matching stringTable
	// slot then holds null.
	try {
		SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
		Cipher cipher = Cipher.getInstance("");
		cipher.init(intTable[2], secretKeySpec);
		return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}

/**
 * Used as the loop guard in decodeXor.
 */
private static boolean isLessThan(int n, int n2) {
	return n < n2;
}

// DES decryption with the first 8 bytes of the key digest
private static String decryptDes(String data, String key) {
	try {
		SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(intTable[2], secretKeySpec);
		return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
}

// Base64-decodes the text, then XORs it with the repeating key
private static String decodeXor(String str, String key) {
	str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	StringBuilder stringBuilder = new StringBuilder();
	char[] keyChars = key.toCharArray();
	int keyIndex = intTable[0];
	char[] textChars = str.toCharArray();
	int length = textChars.length;

	// The key repeats by index modulo its length: with a two-character key, text characters 0, 1
	// and 2 are XORed with key characters 0, 1 and 0.
	for (int i = intTable[0]; isLessThan(i, length); ++i) {
		char c = textChars[i];
		stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
		keyIndex++;
	}
	return String.valueOf(stringBuilder);
}

private static String[] stringTable;
private static int[] intTable;

static {
	// initIntTable must run first, because initStringTable takes both the array size and every
	// slot index from intTable.
	initIntTable();
	initStringTable();
}

private static void initStringTable() {
	// intTable[27] is 26, so the slots run from 0 to 25 and each of them is assigned exactly once
	// below.
	stringTable = new String[intTable[27]];
	stringTable[intTable[0]] = decryptCipher("", "");
	stringTable[intTable[1]] = decryptCipher("", "");
	stringTable[intTable[2]] = decodeXor("", "");
	stringTable[intTable[3]] = decryptCipher("", "");
	stringTable[intTable[4]] = decryptDes("", "");
	stringTable[intTable[5]] = decodeXor("", "");
	stringTable[intTable[6]] = decodeXor("", "");
	stringTable[intTable[7]] = decodeXor("", "");
	stringTable[intTable[8]] = decryptDes("", "");
	stringTable[intTable[9]] = decodeXor("", "");
	stringTable[intTable[10]] = decodeXor("", "");
	stringTable[intTable[11]] = decryptDes("", "");
	stringTable[intTable[12]] = decodeXor("", "");
	stringTable[intTable[13]] = decryptCipher("", "");
	stringTable[intTable[14]] = decryptCipher("", "");
	// From here on the slot indexes shift: intTable[16] is 15, so slot 15 follows slot 14 and slot
	// 50 is never used.
	stringTable[intTable[16]] = decryptDes("", "");
	stringTable[intTable[17]] = decryptDes("", "");
	stringTable[intTable[18]] = decryptDes("", "");
	stringTable[intTable[19]] = decodeXor("", "");
	stringTable[intTable[20]] = decodeXor("", "");
	stringTable[intTable[21]] = decodeXor("", "");
	stringTable[intTable[22]] = decodeXor("", "");
	stringTable[intTable[23]] = decryptCipher("", "");
	stringTable[intTable[24]] = decryptDes("", "");
	stringTable[intTable[25]] = decodeXor("", "");
	stringTable[intTable[26]] = decryptCipher("", "");
}

private static void initIntTable() {
	// Each entry equals its own index up to 14; entry 15 holds 50, and entries 16 to 27 hold one
	// less than their index.
	intTable = new int[28];
	intTable[0] = 0;
	intTable[1] = 1;
	intTable[2] = 2;
	intTable[3] = 3;
	intTable[4] = 4;
	intTable[5] = 5;
	intTable[6] = 6;
	intTable[7] = 7;
	intTable[8] = 8;
	intTable[9] = 9;
	intTable[10] = 10;
	intTable[11] = 11;
	intTable[12] = 12;
	intTable[13] = 13;
	intTable[14] = 14;
	intTable[15] = 50;
	intTable[16] = 15;
	intTable[17] = 16;
	intTable[18] = 17;
	intTable[19] = 18;
	intTable[20] = 19;
	intTable[21] = 20;
	intTable[22] = 21;
	intTable[23] = 22;
	intTable[24] = 23;
	intTable[25] = 24;
	intTable[26] = 25;
	intTable[27] = 26;
}
}
