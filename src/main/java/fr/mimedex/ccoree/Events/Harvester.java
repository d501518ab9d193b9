/*
 * Turns a dispenser with a configured name into an automatic harvester for fully grown crops in
 * its chunk, and makes breaking it give the named item back. onPlace marks a matching placed
 * dispenser. onCrop waits one tick after a crop grows and, if the crop is at full age, passes it
 * to AutoFarm. AutoFarm looks through the chunk's dispensers for one whose inventory name matches,
 * adds a random yield and resets the crop. onBreak drops the dispenser's contents plus a rebuilt
 * named dispenser item, then messages the player. Config keys, patterns and message parts come
 * from the static strings table, filled once at class load.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Dispenser;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Harvester implements Listener{

	/**
	 * Read from config at the start of each AutoFarm call; if it contains strings[18], no
	 * harvesting happens.
	 */
	String module;
	/**
	 * Shared instance state, re-read from Main.cfg at the start of each handler that compares
	 * against it.
	 */
	String nom;

	/**
	 * Filled only in onBreak and copied into the lore of the dropped dispenser item.
	 */
	List<String> lore;

	// Text table (config keys, patterns and message parts) decoded once when the class loads
	private static String[] strings;

	static {
		initStrings();
	}

	/**
	 * Runs from the static block before any handler can fire. Each index is tied to where it is
	 * used below. decryptDes and decryptDefault leave an entry null if they fail.
	 */
	private static void initStrings() {
		strings = new String[22];
		strings[0] = decryptDes("", "");
		strings[1] = decryptXor("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decryptDefault("", "");
		strings[7] = decryptDefault("", "");
		strings[8] = decryptDes("", "");
		strings[9] = decryptDes("", "");
		strings[10] = decryptXor("", "");
		strings[11] = decryptDefault("", "");
		strings[12] = decryptDefault("", "");
		strings[13] = decryptDefault("", "");
		strings[14] = decryptDes("", "");
		strings[15] = decryptXor("", "");
		strings[16] = decryptDes("", "");
		strings[17] = decryptXor("", "");
		strings[18] = decryptDes("", "");
		strings[19] = decryptDefault("", "");
		strings[20] = decryptDes("", "");
		strings[21] = decryptXor("", "");
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		// Only dispensers placed from an item whose display name equals the colour-translated
		// configured name get data value 1; all other placements are untouched.
		if (e.getBlockPlaced().getType().equals(Material.DISPENSER)) {
			if (e.getItemInHand().hasItemMeta()) {
				// Built from the same key expression as in onBreak, so placing and breaking
				// compare against the same name.
				this.nom = Main.cfg.getString(strings[0].replaceAll(strings[1], strings[2]));
				if (e.getItemInHand().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&',
								this.nom))) {
					e.getBlock().setData((byte) 1);
					return;
				}
			}
		}
	}

	/**
	 * Expects b to be a fully grown crop, as checked in onCrop. It returns after the first
	 * dispenser that qualifies, so each growth feeds at most one dispenser.
	 */
	public void AutoFarm(Block b) {
		this.module = Main.cfg.getString(strings[17]);

		if (!(this.module.contains(strings[18]))) {
			this.nom = Main.cfg.getString(strings[19].replaceAll(strings[20], strings[21]));

			Chunk c = b.getLocation().getChunk();
			for (BlockState s : c.getTileEntities()) {
				// Keeps dispensers on the crop's Y level and within 16 blocks. Inside one chunk,
				// offsets of dx=15 and dz=15 give about 21.2, so far corners are left out.
				if (s.getBlock().getType().equals(Material.DISPENSER)
						&& s.getBlock().getLocation()
								.distance(b.getLocation()) <= 16.0D
						&& b.getY() == s.getY()) {
					// Checks the chunk again and confirms the state is a Dispenser before the cast
					// below.
					if ((b.getLocation().getChunk() == s.getLocation()
							.getChunk())
							&& ((s.getBlock().getState() instanceof Dispenser))) {
						Dispenser disp = (Dispenser) s.getBlock().getState();
						// Slots holding an item are skipped, so the dispenser acts only at its
						// first empty slot. A full dispenser never receives a harvest.
						for (ItemStack is : disp.getInventory().getContents()) {
							if ((is != null)
									&& (!(is.getType().equals(Material.AIR))))
								continue;
							if (!(disp
									.getInventory()
									.getName()
									.equals(ChatColor
											.translateAlternateColorCodes('&',
													this.nom))))
								continue;
							// Each crop branch follows the same steps. It removes every stack of
							// the block's own material, adds 1 to 3 harvested items, then sets the
							// data to 0. The crop is replanted in place instead of being broken.
							if (b.getType().equals(Material.NETHER_WARTS)) {
								if (disp.getInventory().contains(
										Material.NETHER_WARTS)) {
									disp.getInventory().remove(
											Material.NETHER_WARTS);
								}

								// Returns 1, 2 or 3, bounds included.
								int a = getRandomInteger(1, 3);

								ItemStack ii = new ItemStack(
										Material.NETHER_STALK);
								ii.setAmount(a);
								disp.getInventory().addItem(ii);

								b.setData((byte) 0);
								return;
							}

							if (b.getType().equals(Material.CARROT)) {
								if (disp.getInventory().contains(
										Material.CARROT)) {
									disp.getInventory().remove(Material.CARROT);
								}

								int a = getRandomInteger(1, 3);

								ItemStack ii = new ItemStack(
										Material.CARROT_ITEM);
								ii.setAmount(a);
								disp.getInventory().addItem(ii);

								b.setData((byte) 0);
								return;
							}

							if (b.getType().equals(Material.POTATO)) {
								if (disp.getInventory().contains(
										Material.POTATO)) {
									disp.getInventory()
											.remove(Material.POTATO);
								}

								int a = getRandomInteger(1, 3);

								ItemStack ii = new ItemStack(
										Material.POTATO_ITEM);
								ii.setAmount(a);
								disp.getInventory().addItem(ii);

								b.setData((byte) 0);
								return;
							}

							if (b.getType().equals(Material.CROPS)) {
								if (disp.getInventory().contains(
										Material.CROPS)) {
									disp.getInventory().remove(Material.CROPS);
								}

								int a = getRandomInteger(1, 3);

								ItemStack ii = new ItemStack(Material.WHEAT);
								ii.setAmount(a);
								disp.getInventory().addItem(ii);
								disp.update();

								b.setData((byte) 0);
								return;
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onCrop(BlockGrowEvent e) {
		// The one-tick delay lets the block's data show the new growth stage. 7 is full age for
		// wheat, carrots and potatoes, and 3 for nether wart.
		Block b = e.getBlock();
		Main.instance.getServer().getScheduler()
				.scheduleSyncDelayedTask(Main.instance, new Runnable() {
					@Override
					public void run() {
						if (((b.getType() == Material.CROPS) || (b.getType() == Material.CARROT) || (b
								.getType() == Material.POTATO))
								&& (b.getData() == 7))
							Harvester.this.AutoFarm(b);
						else if ((b.getType() == Material.NETHER_WARTS)
								&& (b.getData() == 3))
							Harvester.this.AutoFarm(b);
					}
				}, 1L);
	}

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		// Name and lore are read before the game-mode check, so they are refreshed even when the
		// break is ignored.
		this.nom = Main.cfg.getString(strings[0].replaceAll(strings[1], strings[2]));

		this.lore = Main.cfg.getStringList(strings[3].replaceAll(strings[4],
				strings[5]));

		// Breaks in creative or spectator mode are left entirely to vanilla handling.
		if ((e.getPlayer().getGameMode() != GameMode.SURVIVAL)
				&& (e.getPlayer().getGameMode() != GameMode.ADVENTURE))
			return;
		Block b = e.getBlock();
		if (b.getType().equals(Material.DISPENSER))
			if (e.getBlock().getState() instanceof Dispenser) {
				Dispenser disp = (Dispenser) e.getBlock().getState();
				if (!(disp.getInventory()
						.getName()
						.equals(ChatColor.translateAlternateColorCodes('&',
								this.nom))))
					return;
				// Cancelling stops the vanilla drop of a plain dispenser. The contents are dropped
				// and the block cleared by hand below.
				e.setCancelled(true);

				for (ItemStack contenu : disp.getInventory().getContents())
					if ((contenu != null) && (!(contenu.getType().equals(Material.AIR))))
						b.getWorld().dropItemNaturally(b.getLocation(), contenu);
				b.setType(Material.AIR);

				ItemStack item = new ItemStack(Material.DISPENSER);

				ItemMeta meta = item.getItemMeta();

				List<String> liste = new ArrayList<String>();
				liste.addAll(this.lore);

				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
						this.nom));
				meta.setLore(liste);
				// Infinity, added with the level check ignored, together with HIDE_ENCHANTS gives
				// the item a glint but shows no enchantment line.
				meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
				meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

				item.setItemMeta(meta);
				item.setAmount(1);
				b.getWorld().dropItemNaturally(b.getLocation(), item);

				// Two config messages, each passed through two pattern replacements, are joined
				// with strings[11] between them.
				e.getPlayer()
						.sendMessage(
								Main.cfg.getString(strings[6])
										.replaceAll(strings[7], strings[8])
										.replaceAll(strings[9], strings[10])
										+ strings[11]
										+ Main.cfg
												.getString(strings[12])
												.replaceAll(strings[13], strings[14])
												.replaceAll(strings[15], strings[16]));
				return;
			}
	}

	/**
	 * Collects the cube of side 2r+1 around loc, with x outermost. r=1 gives 27 blocks and r=0
	 * only the block itself.
	 */
	public static List<Block> getNearbyBlocks(Location loc, int r) {
		List<Block> blocks = new ArrayList<>();
		for (int x = loc.getBlockX() - r; x <= loc.getBlockX() + r; x++)
			for (int y = loc.getBlockY() - r; y <= loc.getBlockY() + r; y++)
				for (int z = loc.getBlockZ() - r; z <= loc.getBlockZ() + r; z++) {
					blocks.add(loc.getWorld().getBlockAt(x, y, z));
				}

		return blocks;
	}

	/**
	 * Uses rejection sampling. It draws from 0..maximum until the value falls within [minimum,
	 * maximum]; for (1,3), a 0 is redrawn. The starting value of 0 forces at least one draw when
	 * minimum is above 0.
	 */
	public static Integer getRandomInteger(Integer minimum, Integer maximum) {
		Random rn = new Random();

		int result = 0;

		while (!(result <= maximum && result >= minimum)) {
			result = rn.nextInt(maximum + 1);
		}
		return result;
	}

	/**
	 * Hashes the key, keeps the first 8 digest bytes as a DES key, Base64-decodes the text and
	 * decrypts it to UTF-8. Any exception is printed and null is returned.
	 */
	private static String decryptDes(String text, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 8);
			SecretKeySpec skey = new SecretKeySpec(keyBytes, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, skey);

			byte[] plainTextBytes = cipher.doFinal(
					Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)));
			return new String(plainTextBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the text, then XORs each char with the key chars in a repeating cycle. With a
	 * 3-char key, the key positions run 0,1,2,0,1,…
	 */
	private static String decryptXor(String text, String key) {
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);

		StringBuilder sb = new StringBuilder();
		int keyIndex = 0;

		for (char textChar : text.toCharArray()) {
			sb.append((char) (textChar ^ key.toCharArray()[keyIndex
					% key.toCharArray().length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	/**
	 * Works like decryptDes but uses the whole digest as the key, with the algorithm named in the
	 * getInstance calls. On failure it also returns null.
	 */
	private static String decryptDefault(String text, String key) {

		try {
			MessageDigest md = MessageDigest.getInstance("");

			byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec skey = new SecretKeySpec(digestOfPassword, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, skey);

			byte[] plainTextBytes = cipher
					.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)));

			return new String(plainTextBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
