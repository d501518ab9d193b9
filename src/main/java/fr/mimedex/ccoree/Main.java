/*
 * Main is the plugin entry point. When enabled, it saves the default config and runs a license
 * request through ListenersItems. It then prints status lines, taken from a table of decoded
 * strings, to the console. If the license is valid, it loads a YAML file and publishes the static
 * instance, then looks up WorldGuard, registers listeners and the economy, constructs every
 * command and item handler and starts a repeating autoBC task. Otherwise it prints failure lines
 * and disables itself. The static block fills intTable before stringTable, because string decoding
 * reads indices and the cipher mode from intTable.
 */
package fr.mimedex.ccoree;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import fr.mimedex.ccoree.Events.ListenersItems;
import fr.mimedex.ccoree.Events.NightVision;
import fr.mimedex.ccoree.Events.autoBC;
import fr.mimedex.ccoree.Listener.EconomyProvider;
import fr.mimedex.ccoree.Listener.EventManager;
import fr.mimedex.ccoree.commands.Annonce;
import fr.mimedex.ccoree.commands.AntiOp;
import fr.mimedex.ccoree.commands.ArmureFarm;
import fr.mimedex.ccoree.commands.BottleCommands;
import fr.mimedex.ccoree.commands.Furnace;
import fr.mimedex.ccoree.commands.Poubelle;
import fr.mimedex.ccoree.commands.bienvenue;
import fr.mimedex.ccoree.commands.help;
import fr.mimedex.ccoree.commands.items;
import fr.mimedex.ccoree.commands.maj;
import fr.mimedex.ccoree.commands.mutechat;
import fr.mimedex.ccoree.items.DynamiteCommand;
import fr.mimedex.ccoree.items.GiveCrocheteur;
import fr.mimedex.ccoree.items.Harvester;
import fr.mimedex.ccoree.items.farmtools;
import fr.mimedex.ccoree.items.givecreeper;
import fr.mimedex.ccoree.utile.WorldGuardUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Loaded from the config file only on the valid-license path, so it stays null after a failed
	 * enable.
	 */
	public static FileConfiguration cfg;
	public static File config;

	/**
	 * Holds the indices into stringTable and the numeric arguments used by the decoders; it must
	 * be filled before any string is decoded.
	 */
	private static int[] intTable;
	private static String[] stringTable;
	/**
	 * Assigned only when the license is valid, just before the handlers below are constructed.
	 */
	public static Main instance;
	private WorldGuardPlugin worldGuard;
	static {
		// This order is required: initStringTable indexes stringTable through intTable, and the
		// decoders pass intTable[2] as the cipher mode.
		initIntTable();
		initStringTable();
	}
	
	public Main() {
	}

	public void onEnable() {
		// intTable[0] is " ".length(), which is 1, so isNonZero returns true and defaults are
		// copied.
		getConfig().options().copyDefaults(isNonZero(intTable[0]));
		saveConfig();
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[1]]);
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[0]]);
		// request() must run before getLicense, isValid or the other getters are read below, since
		// they report its outcome.
		ListenersItems l = new ListenersItems(this.getConfig().getString(
				stringTable[intTable[2]]), stringTable[intTable[3]], this);
		l.request();
		Bukkit.getServer()
				.getConsoleSender()
				.sendMessage(
						new StringBuilder(stringTable[intTable[4]]).append(
								l.getLicense()).toString());
		// The boolean is turned into 1 or 0 and back, so this branch runs exactly when isValid()
		// is true.
		if (isNonZero(l.isValid() ? 1 : 0)) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(stringTable[intTable[5]]);
			Bukkit.getServer().getConsoleSender()
					.sendMessage(stringTable[intTable[6]]);
			Bukkit.getServer()
					.getConsoleSender()
					.sendMessage(
							new StringBuilder(stringTable[intTable[7]]).append(
									l.getLicensedTo()).toString());
			Bukkit.getServer().getConsoleSender()
					.sendMessage(stringTable[intTable[8]]);
			Bukkit.getServer()
					.getConsoleSender()
					.sendMessage(
							new StringBuilder(stringTable[intTable[9]]).append(
									l.getGeneratedIn()).toString());
			Bukkit.getServer()
					.getConsoleSender()
					.sendMessage(
							new StringBuilder(stringTable[intTable[10]]).append(
									l.getGeneratedBy()).toString());
			Bukkit.getServer().getConsoleSender()
					.sendMessage(stringTable[intTable[11]]);
			Bukkit.getServer().getConsoleSender()
					.sendMessage(stringTable[intTable[12]]);
			config = new File(stringTable[intTable[13]],
					stringTable[intTable[14]]);
			// Bukkit's loadConfiguration returns an empty configuration when the file does not
			// exist yet.
			cfg = YamlConfiguration.loadConfiguration(config);
			getConfig().options().copyDefaults(isNonZero(intTable[0]));
			instance = this;
			// The cast throws ClassCastException if the returned object is not a WorldGuardPlugin.
			this.worldGuard = (WorldGuardPlugin) WorldGuardUtils.getInstance();

			EventManager.registerEvents(this);
			EconomyProvider.setupEconomy();
			new Annonce(this);
			new AntiOp(this);
			new bienvenue(this);
			new help(this);
			new GiveCrocheteur(this);
			new DynamiteCommand(this);
			new givecreeper(this);
			new NightVision(this);
			new Furnace(this);
			new BottleCommands(this);
			new mutechat(this);
			new Poubelle(this);
			new maj(this);
			new farmtools(this);
			new items(this);
			new Harvester(this);
			new ArmureFarm(this);
			// The task first runs after a 20-tick delay and then every 20 ticks, about once a
			// second at the normal 20 ticks per second.
			autobc = new autoBC().runTaskTimer(this, 20, 20);
			// Returning here keeps the failure messages and disablePlugin below from running after
			// a successful start.
			return;
		}
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[15]]);
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[16]]);
		Bukkit.getServer().getConsoleSender()
				.sendMessage(
						new StringBuilder(stringTable[intTable[17]]).append(
								l.getReturn()).toString());
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[18]]);
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[19]]);
		Bukkit.getServer().getConsoleSender()
				.sendMessage(stringTable[intTable[20]]);
		// Disabling comes last so that all the failure lines, including l.getReturn(), reach the
		// console first.
		Bukkit.getPluginManager().disablePlugin(this);
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static void initIntTable() {
		// Entries 0, 2 and 3 come from string lengths and equal 1, 2 and 3; entry 21 gives the
		// size of stringTable.
		intTable = new int[22];
		intTable[0] = " ".length();
		intTable[1] = (0xBB ^ 0x8D ^ (0x1E ^ 0x63))
				& (0x38 ^ 0xE ^ (0x66 ^ 0x1B) ^ -" ".length());
		intTable[2] = "  ".length();
		intTable[3] = "   ".length();
		intTable[4] = 0x91 ^ 0x95;
		intTable[5] = 0xD8 ^ 0xC6 ^ (0xB6 ^ 0xAD);
		intTable[6] = 0x16 ^ 0x3F ^ (0x7A ^ 0x55);
		intTable[7] = 0x52 ^ 0x55;
		intTable[8] = 46 + 32 - -42 + 47 ^ 73 + 124 - 107 + 85;
		intTable[9] = 0x94 ^ 0x9D;
		intTable[10] = 7 ^ 0x46 ^ (0xF9 ^ 0xB2);
		intTable[11] = 0x6A ^ 0x61;
		intTable[12] = "   ".length() ^ (0x32 ^ 0x3D);
		intTable[13] = 0x47 ^ 0x4A;
		intTable[14] = 9 ^ 0x4A ^ (0x49 ^ 4);
		intTable[15] = 6 ^ 9;
		intTable[16] = 0x83 ^ 0x93;
		intTable[17] = 0x13 ^ 0x39 ^ (0x3A ^ 1);
		intTable[18] = 112 + 126 - 107 + 3 ^ 118 + 104 - 150 + 76;
		intTable[19] = 0x88 ^ 0x9B;
		intTable[20] = 0xB2 ^ 0xA6;
		intTable[21] = 175 + 178 - 256 + 92 ^ 61 + 62 - 12 + 57;
	}

	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

	/**
	 * Hashes the UTF-8 key with MessageDigest and uses the digest bytes as the secret key. It then
	 * Base64-decodes the input, decrypts it and rebuilds a UTF-8 string. Any exception is printed
	 * and null is returned, so that table slot ends up null.
	 */
	private static String decryptPayload(String str, String key) {
		try {
			SecretKeySpec secKey = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// intTable[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(intTable[2], secKey);
			byte[] cleartext = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(cleartext), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initStringTable() {
		// The length comes from intTable[21] and must exceed every index written below.
		stringTable = new String[intTable[21]];
		stringTable[intTable[1]] = decryptPayload(
				"",
				"");
		stringTable[intTable[0]] = decryptPayload(
				"",
				"");
		stringTable[intTable[2]] = decryptPayload("", "");
		stringTable[intTable[3]] = decryptDes("",
				"");
		stringTable[intTable[4]] = decryptPayload("", "");
		stringTable[intTable[5]] = decryptDes(
				"",
				"");
		stringTable[intTable[6]] = decryptPayload("", "");
		stringTable[intTable[7]] = xorDecode("", "");
		stringTable[intTable[8]] = xorDecode("", "");
		stringTable[intTable[9]] = xorDecode("", "");
		stringTable[intTable[10]] = xorDecode("", "");
		stringTable[intTable[11]] = decryptPayload("", "");
		stringTable[intTable[12]] = decryptPayload("", "");
		stringTable[intTable[13]] = decryptPayload("", "");
		stringTable[intTable[14]] = decryptDes("", "");
		stringTable[intTable[15]] = xorDecode("", "");
		stringTable[intTable[16]] = xorDecode("", "");
		stringTable[intTable[17]] = decryptDes("",
				"");
		stringTable[intTable[18]] = xorDecode(
				"",
				"");
		stringTable[intTable[19]] = xorDecode("", "");
		stringTable[intTable[20]] = xorDecode("", "");
	}


	/**
	 * Works like decryptPayload but builds a DES key. Arrays.copyOf cuts the digest to intTable[8]
	 * bytes, or pads it with zeros if the digest is shorter. Failures are printed and give null.
	 */
	private static String decryptDes(String str, String key) {
		try {
			SecretKeySpec secKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[2], secKey);
			byte[] cleartext = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
			return new String(cipher.doFinal(cleartext), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input to text, then XORs each character with the key character at the
	 * same position, wrapping round the key. For example, with a three-character key, characters 0
	 * and 3 both use key[0].
	 */
	private static String xorDecode(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] chars = key.toCharArray();
		int index = intTable[1];
		char[] charArray;
		int length = (charArray = str.toCharArray()).length;
		// The update clause has no effect; both i and index are advanced together in the body.
		for (int i = intTable[1]; isLessThan(i, length); "".length()) {
			char c = charArray[i];
			sb.append((char) (c ^ chars[index % chars.length]));
			++index; ++i;
		}
		return String.valueOf(sb);
	}

	/**
	 * Returns null unless onEnable reached the valid-license path.
	 */
	public WorldGuardPlugin getWorldGuard() {
		return this.worldGuard;
	}

	/**
	 * Package-private handle of the repeating autoBC task; it is null when the license check
	 * fails.
	 */
	BukkitTask autobc;

}
