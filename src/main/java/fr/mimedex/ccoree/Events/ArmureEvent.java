/*
 * Grants a set of potion effects to a player who wears four armour pieces whose materials and
 * display names match configured values, and strips those effects when the set is broken.
 * Inventory clicks, interactions with a matching armour item, and deaths all lead to checkAzurite
 * or removeEffectPlayer. The two click-driven paths wait one tick before checking. A per-player
 * map records whether the effects are active, so a full set is applied once rather than on every
 * check. Config keys, patterns and slot tags come from a static string table that is built at
 * class load by three decoding helpers and indexed through an integer table.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ArmureEvent implements Listener  {
	
	/**
	 * Used only to reach the server scheduler for the one-tick delayed checks.
	 */
	Main plugin;
	
	/**
	 * Resolves the four armour material names once, from config entries passed through replaceAll.
	 * The static tables are already filled by the class initializer before any constructor runs.
	 */
	public ArmureEvent(Main plugin) {
		casque = Main.cfg.getString(stringConstants[intConstants[0]]).replaceAll(stringConstants[intConstants[1]], stringConstants[intConstants[2]]);
		plastron = Main.cfg.getString(stringConstants[intConstants[3]]).replaceAll(stringConstants[intConstants[4]], stringConstants[intConstants[5]]);
		pantalon = Main.cfg.getString(stringConstants[intConstants[6]]).replaceAll(stringConstants[intConstants[7]], stringConstants[intConstants[8]]);
		bottes = Main.cfg.getString(stringConstants[intConstants[9]]).replaceAll(stringConstants[intConstants[10]], stringConstants[intConstants[11]]);
		this.plugin = plugin;
	}

	/**
	 * The material names stored here are turned into Material constants with Material.valueOf on
	 * every check. A name that is not an enum constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	String pantalon;
	String plastron;
	/**
	 * Re-read from config on each effectPlayer call and only used there.
	 */
	String module;
	String casque;
	String bottes;
	
	/**
	 * Every lookup into stringConstants goes through this table, so its entries serve as indices
	 * as well as effect durations and amplifiers.
	 */
	private static int[] intConstants;
	
	/**
	 * Holds config keys, regex patterns with their replacements, and the slot tags that realItem
	 * compares against, filled once at class load.
	 */
	private static String[] stringConstants;
	
	static {
		// The integer table must be built first, because initStringConstants sizes its array and
		// picks every slot through intConstants.
		initIntConstants();
		initStringConstants();
	}
	
	private static void initStringConstants() {
		// Each slot is filled by one of the three helpers. The keyed and DES helpers store null in
		// a slot when decryption throws.
		stringConstants = new String[intConstants[35]];
		stringConstants[intConstants[0]] = decodeXorString("", "");
		stringConstants[intConstants[1]] = decryptDesString("", "");
		stringConstants[intConstants[2]] = decryptDesString("", "");
		stringConstants[intConstants[3]] = decryptKeyedString("", "");
		stringConstants[intConstants[4]] = decodeXorString("", "");
		stringConstants[intConstants[5]] = decryptDesString("", "");
		stringConstants[intConstants[6]] = decryptDesString("", "");
		stringConstants[intConstants[7]] = decryptKeyedString("", "");
		stringConstants[intConstants[8]] = decryptDesString("", "");
		stringConstants[intConstants[9]] = decryptDesString("", "");
		stringConstants[intConstants[10]] = decodeXorString("", "");
		stringConstants[intConstants[11]] = decryptKeyedString("", "");
		stringConstants[intConstants[12]] = decodeXorString("", "");
		stringConstants[intConstants[13]] = decryptDesString("", "");
		stringConstants[intConstants[14]] = decryptDesString("", "");
		stringConstants[intConstants[15]] = decodeXorString("", "");
		stringConstants[intConstants[16]] = decryptKeyedString("", "");
		stringConstants[intConstants[17]] = decryptKeyedString("", "");
		stringConstants[intConstants[18]] = decryptDesString("", "");
		stringConstants[intConstants[19]] = decryptDesString("", "");
		stringConstants[intConstants[20]] = decodeXorString("", "");
		stringConstants[intConstants[21]] = decodeXorString("", "");
		stringConstants[intConstants[22]] = decryptKeyedString("", "");
		stringConstants[intConstants[23]] = decryptDesString("", "");
		stringConstants[intConstants[24]] = decodeXorString("", "");
		stringConstants[intConstants[25]] = decryptDesString("", "");
		stringConstants[intConstants[26]] = decryptDesString("", "");
		stringConstants[intConstants[27]] = decodeXorString("", "");
		stringConstants[intConstants[28]] = decryptKeyedString("", "");
		stringConstants[intConstants[29]] = decryptDesString("", "");
		stringConstants[intConstants[30]] = decryptKeyedString("", "");
		stringConstants[intConstants[32]] = decodeXorString("", "");
		stringConstants[intConstants[33]] = decryptKeyedString("", "");
		stringConstants[intConstants[34]] = decodeXorString("", "");
	}
	
	private static void initIntConstants() {
		intConstants = new int[36];
		intConstants[0] = (0x46 ^ 0x10) & ~(0x36 ^ 0x60) & ~((0x8f ^ 0xc6) & ~(0xc3 ^ 0x8a));
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0x79 ^ 0x7d;
		intConstants[5] = 0x35 ^ 0x7a ^ (0x2c ^ 0x66);
		intConstants[6] = 109 + 23 - 76 + 90 ^ 17 + 70 - 10 + 71;
		intConstants[7] = 0x4f ^ 0x48;
		intConstants[8] = 32 + 39 - 51 + 156 ^ 32 + 86 - -51 + 15;
		intConstants[9] = 43 + 137 - 92 + 65 ^ 44 + 132 - 132 + 100;
		intConstants[10] = 0x5c ^ 0x43 ^ (0xd0 ^ 0xc5);
		intConstants[11] = 0x24 ^ 0x2f;
		intConstants[12] = 0x41 ^ 0x4d;
		intConstants[13] = 0x50 ^ 0x2b ^ (0x70 ^ 6);
		intConstants[14] = 0x22 ^ 1 ^ (0x24 ^ 9);
		intConstants[15] = 0x6d ^ 0x62;
		intConstants[16] = 0x5c ^ 0x4c;
		intConstants[17] = 127 + 42 - 31 + 6 ^ 74 + 47 - 38 + 46;
		intConstants[18] = 136 + 112 - 77 + 3 ^ 30 + 26 - -8 + 124;
		intConstants[19] = 157 + 37 - 180 + 160 ^ 78 + 75 - -31 + 5;
		intConstants[20] = 0xab ^ 0xbf;
		intConstants[21] = 77 + 153 - 137 + 80 ^ 36 + 56 - 44 + 136;
		intConstants[22] = 94 + 24 - -65 + 25 ^ 153 + 165 - 304 + 184;
		intConstants[23] = 0xcb ^ 0xa2 ^ (0xea ^ 0x94);
		intConstants[24] = 0xaa ^ 0xb2;
		intConstants[25] = 0x4c ^ 0x2f ^ (0xe6 ^ 0x9c);
		intConstants[26] = 0xef ^ 0x9e ^ (4 ^ 0x6f);
		intConstants[27] = 0x6d ^ 0x76;
		intConstants[28] = 9 ^ 0x1a ^ (0x93 ^ 0x9c);
		intConstants[29] = 0xb1 ^ 0xac;
		intConstants[30] = 128 + 135 - 233 + 120 ^ 48 + 103 - 60 + 45;
		intConstants[31] = ~0x385b & 0x1befb;
		intConstants[32] = 0x71 ^ 8 ^ (0xe2 ^ 0x84);
		intConstants[33] = 0xef ^ 0xb3 ^ (0x1e ^ 0x62);
		intConstants[34] = 159 + 61 - 52 + 0 ^ 16 + 103 - 88 + 106;
		intConstants[35] = 0x2e ^ 0xc;
	}
	
	// whether the armour set effects are currently active, per player
	private Map<UUID, Boolean> armurefstat = new HashMap<>();
	
	/**
	 * Clears the flag and strips the effects only for a player flagged active. Players with no
	 * entry or a false entry are left untouched, so their effects are not removed here.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = e.getEntity();
			if (armurefstat.containsKey(p.getUniqueId())) { 
				if (armurefstat.get(p.getUniqueId()) == true) {
					armurefstat.put(p.getUniqueId(), false);
					removeEffectPlayer(p);
				} 
				
			}
		}
	}
	
	/**
	 * The check runs one tick later (delay 1L) so the click has already changed the armour slots
	 * when they are read. Every click by a player schedules a check, whatever slot was clicked.
	 */
	@EventHandler
	public void onEquip(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player player = (Player) e.getWhoClicked();
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				
				@Override
				public void run() {
					checkAzurite(player);
									
				}
			}, 1L);
		}
	}
	
	/**
	 * Reacts only to named items whose type is one of the four configured materials, such as
	 * right-clicking armour to wear it. realItem returns false for a null item, so getType below
	 * is not reached with no item.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		if (realItem(e.getItem(), player, stringConstants[intConstants[12]]) == false) return;
		else {
			Material matdébut = e.getItem().getType();
			if (matdébut == Material.valueOf(this.casque) || matdébut == Material.valueOf(this.plastron) || matdébut == Material.valueOf(this.pantalon) || matdébut == Material.valueOf(this.bottes)) {
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						checkAzurite(player);
									
					}
				}, 1L);
			}
		}
	}
	
	/**
	 * Returns early if the player is offline or if any slot fails realItem. In that case effects
	 * are cleared only through realItem's own tag test. Otherwise it walks helmet, chestplate,
	 * leggings and boots, comparing material and exact display name. The first mismatch sets the
	 * flag false and removes the effects. A full match calls effectPlayer only when the player is
	 * not already flagged active, so repeated clicks do not reapply.
	 */
	public void checkAzurite(Player player) {
		if (player.isOnline() == false) return;
		ItemStack armureCasque = player.getInventory().getHelmet();
		ItemStack armurePlastron = player.getInventory().getChestplate();
		ItemStack armurePantalon = player.getInventory().getLeggings();
		ItemStack armureBottes = player.getInventory().getBoots();
		// Each slot passes its own tag. realItem clears active effects for a missing or unnamed
		// piece only when that tag equals the tag it tests for the failing case.
		if (realItem(player.getInventory().getHelmet(), player, stringConstants[intConstants[13]]) == false) return;
		else if (realItem(player.getInventory().getChestplate(), player, stringConstants[intConstants[14]]) == false) return;
		else if (realItem(player.getInventory().getLeggings(), player, stringConstants[intConstants[15]]) == false) return;
		else if (realItem(player.getInventory().getBoots(), player, stringConstants[intConstants[16]]) == false) return;
		else {
			if (armureCasque.getType() == Material.valueOf(this.casque)) {
				// The expected name is a config value with replaceAll applied, so the pattern is
				// read as a regular expression. The comparison with equals is case-sensitive.
				if (armureCasque.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringConstants[intConstants[17]]).replaceAll(stringConstants[intConstants[18]], stringConstants[intConstants[19]]))) {
					if (armurePlastron.getType() == Material.valueOf(this.plastron)) {
						if (armurePlastron.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringConstants[intConstants[20]]).replaceAll(stringConstants[intConstants[21]], stringConstants[intConstants[22]]))) {
							if (armurePantalon.getType() == Material.valueOf(this.pantalon)) {
								if (armurePantalon.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringConstants[intConstants[23]]).replaceAll(stringConstants[intConstants[24]], stringConstants[intConstants[25]]))) {
									if (armureBottes.getType() == Material.valueOf(this.bottes)) {
										if (armureBottes.getItemMeta().getDisplayName().equals(Main.cfg.getString(stringConstants[intConstants[26]]).replaceAll(stringConstants[intConstants[27]], stringConstants[intConstants[28]]))) {
											if (player.isOnline()) {
												// No entry and a false entry both count as inactive.
												// effectPlayer sets the flag true itself.
												if (!armurefstat.containsKey(player.getUniqueId()) || armurefstat.get(player.getUniqueId()) != true) {effectPlayer(player);}
											} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
										} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
									} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
								} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
							} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
						} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
					} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
				} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
			} else {armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);}
		}
	}
	
	/**
	 * Returns true only for a non-null item that has meta and a display name. Each failing case
	 * has its own tag. When the given name equals that tag and the player is flagged active, the
	 * flag is cleared and the effects are removed before returning false.
	 */
	public Boolean realItem(ItemStack item, Player player, String name) {
		if (item == null) { 
			if (name.equals(stringConstants[intConstants[32]])) {
				if (armurefstat.containsKey(player.getUniqueId()) && armurefstat.get(player.getUniqueId()) == true) {
					armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);
				}}
			return false; 
			}
		else if (item.hasItemMeta() == false) { 
			if (name.equals(stringConstants[intConstants[33]])) {
				if (armurefstat.containsKey(player.getUniqueId()) && armurefstat.get(player.getUniqueId()) == true) {
					armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);
				}}
			return false;
			}
		else if (item.getItemMeta().hasDisplayName() == false) { 
			if (name.equals(stringConstants[intConstants[34]])) {
				if (armurefstat.containsKey(player.getUniqueId()) && armurefstat.get(player.getUniqueId()) == true) {
					armurefstat.put(player.getUniqueId(), false); removeEffectPlayer(player);
				}}
			return false;
			}
		else { return true; }
	}	
	
	/**
	 * If the configured module value contains the configured marker, it returns before touching
	 * effects or the flag. The player then stays inactive and a later check tries again. Otherwise
	 * it removes the four effects, adds fresh ones with duration intConstants[31] and amplifiers
	 * from the table, and only then marks the player active.
	 */
	public void effectPlayer(Player player) {
		this.module = Main.cfg.getString(stringConstants[intConstants[29]]);
	if (this.module.contains(stringConstants[intConstants[30]])) { return; }
		player.removePotionEffect(PotionEffectType.NIGHT_VISION);
		player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
		player.removePotionEffect(PotionEffectType.SPEED);
		player.removePotionEffect(PotionEffectType.INVISIBILITY);
		player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, intConstants[31], intConstants[0]));
		player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, intConstants[31], intConstants[2]));
		player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, intConstants[31], intConstants[0]));
		player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, intConstants[31], intConstants[0]));
		armurefstat.put(player.getUniqueId(), true);
}

/**
 * Removes these four effect types whatever gave them, so effects from other sources are stripped
 * too. It does not touch the flag map, which callers update themselves.
 */
public void removeEffectPlayer(Player player) {
	player.removePotionEffect(PotionEffectType.NIGHT_VISION);
	player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
	player.removePotionEffect(PotionEffectType.SPEED);
	player.removePotionEffect(PotionEffectType.INVISIBILITY);
}

	/**
	 * Serves as the loop condition in decodeXorString.
	 */
	private static boolean isLess(int a, int b) { return a < b; }
	
	// base64-decodes the data, then XORs it with the repeated key
	private static String decodeXorString(String base64Data, String keyData) {	
				
		// The base64 bytes are read as UTF-8 text, and each character is XORed with a key
		// character chosen by k % key.length. With a three-character key, characters 0 to 4 use
		// key[0], key[1], key[2], key[0] and key[1].
		byte[] encrypted = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
		String xored = new String(encrypted, StandardCharsets.UTF_8);
		
		StringBuilder output = new StringBuilder();
		char[] key = keyData.toCharArray();
		// i walks the data and k walks the key. Both start at intConstants[0] and advance
		// together, and the modulo wraps k.
		for (int k = intConstants[0], i = intConstants[0], len = xored.toCharArray().length; 
				isLess(i, len); i++, k++) {
			
			output.append((char)(xored.toCharArray()[i] ^ 
					key[k % key.length]));
					
		}
		
		return String.valueOf(output);
	}
	
	/**
	 * The key bytes are the message digest of keyData. The base64-decoded data goes through the
	 * cipher in the mode given by intConstants[2]. Any exception is printed and null is returned,
	 * which leaves a null entry in the string table.
	 */
	private static String decryptKeyedString(String base64Data, String keyData) {
		try { 
			
			SecretKeySpec loKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest
					(keyData.getBytes(StandardCharsets.UTF_8)), "");
	        Cipher loCipher = Cipher.getInstance("");
	        
	        loCipher.init(intConstants[2], loKeySpec);
	        
	        byte[] loResult = loCipher.doFinal(Base64.getDecoder().decode(
	        		base64Data.getBytes(StandardCharsets.UTF_8)));
	        
	        return new String(loResult, StandardCharsets.UTF_8);
	        
	    } catch (Exception e) { e.printStackTrace(); }
		
		return null;
		
	}
	
	/**
	 * Works like decryptKeyedString but builds a DES key. Arrays.copyOf cuts the digest down, or
	 * pads it with zeros, to intConstants[8] bytes before it becomes the key.
	 */
	private static String decryptDesString(String base64Data, String keyData) {
		try { 
			
			SecretKeySpec loKeySpec = new SecretKeySpec
					(Arrays.copyOf(MessageDigest.getInstance("").digest
							(keyData.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
	        Cipher loCipher = Cipher.getInstance("DES");
	        
	        loCipher.init(intConstants[2], loKeySpec);
	        
	        byte[] loResult = loCipher.doFinal(Base64.getDecoder().decode(
	        		base64Data.getBytes(StandardCharsets.UTF_8)));
	        
	        return new String(loResult, StandardCharsets.UTF_8);
	        
	    } catch (Exception e) { e.printStackTrace(); }
		
		return null;
		
	}
}
