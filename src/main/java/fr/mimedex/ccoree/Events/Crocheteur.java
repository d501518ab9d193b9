/*
 * Listens for player interactions and, when a player holding the configured item with the
 * configured display name acts on one of the listed door blocks in any way other than a right
 * click, uses up one of that item and breaks the door after a delay. Config keys and message parts
 * come from static string tables that are filled once when the class loads. Each event reads its
 * settings from Main.cfg again, and the scheduled task later breaks the block and sends a second
 * message.
 */
package fr.mimedex.ccoree.Events;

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
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Crocheteur implements Listener {

  /**
   * These four values are overwritten from the config on every event. The delayed task reads
   * prefix through this instance when it runs, not when it is scheduled.
   */
  String prefix;
  String couleur;
  String item;
  String module;
  private static String[] stringsFD;
  private static String[] taskStrings;
  /**
   * fa holds the identity table fa[i] = i, used as every array index and as some numeric
   * arguments.
   */
  private static int[] fa;
  	static {
      		// initIntTable must run first, because both string initializers size and index their
      		// arrays through fa.
      		initIntTable();
      		initstringsFD();
      		initTaskStrings();
  	}

  @EventHandler
  public void onInteract(PlayerInteractEvent e) {
    // Each display text gets two replaceAll passes, whose patterns and replacements come from the
    // string table, before it is used.
    prefix = Main.cfg.getString(stringsFD[fa[0]]).replaceAll(stringsFD[fa[1]], stringsFD[fa[2]]).replaceAll(stringsFD[fa[3]], stringsFD[fa[4]]);
	    module = Main.cfg.getString(stringsFD[fa[5]]);
	    couleur = Main.cfg.getString(stringsFD[fa[6]]).replaceAll(stringsFD[fa[7]], stringsFD[fa[8]]).replaceAll(stringsFD[fa[9]], stringsFD[fa[10]]);
	    item = Main.cfg.getString(stringsFD[fa[11]]);
    Player p = e.getPlayer();
    Block bloc = e.getClickedBlock();
    // The door types are rebuilt on every event, and only these block types can be acted on.
    List<Material> droit = new ArrayList<>();
    droit.add(Material.IRON_DOOR_BLOCK);
	    droit.add(Material.DARK_OAK_DOOR);
	    droit.add(Material.WOODEN_DOOR);
	    droit.add(Material.ACACIA_DOOR);
	    droit.add(Material.JUNGLE_DOOR);
	    droit.add(Material.BIRCH_DOOR);
	    droit.add(Material.SPRUCE_DOOR);
	    ItemStack it = e.getItem();
    if (it == null) {
	      return;
	    }
    if (!it.hasItemMeta()) {
      return;
    }
    if (!it.getItemMeta().hasDisplayName()) {
      return;
    }
    // Material.valueOf throws IllegalArgumentException if the configured name is not a Material
    // constant, and the event stops there.
    if (it.getType() != Material.valueOf(item)) {
      return;
    }
    if (e.getClickedBlock() == null) {
      return;
    }
    if (!droit.contains(e.getClickedBlock().getType())) {
      return;
    }
    // Right clicks on air or on a block end the handler, so only the remaining actions reach the
    // door logic.
    if ((e.getAction().equals(Action.RIGHT_CLICK_AIR)) || (e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
      return;
    }
	    // The item's display name must equal the configured name after the same two replacements,
	    // ignoring case.
	    if (!it.getItemMeta().getDisplayName().equalsIgnoreCase(Main.cfg.getString(stringsFD[fa[12]]).replaceAll(stringsFD[fa[13]], stringsFD[fa[14]]).replaceAll(stringsFD[fa[15]], stringsFD[fa[16]])))
	    {
	      return;
	    }
    if (it.getType() == Material.valueOf(item)) {
	      // A module value containing this table string disables the whole feature before any item
	      // is used up.
	      if (module.contains(stringsFD[fa[17]])) {
	        return;
	      }
      if (droit.contains(e.getClickedBlock().getType())) {
	      
	      	// This uses up one item. For example, a stack of 3 becomes 2, and a stack of 1 clears
	      	// the hand.
	      	if (p.getInventory().getItemInHand().getAmount() > 1)
	      		p.getInventory().getItemInHand().setAmount(p.getInventory().getItemInHand().getAmount() - 1);
	      	else
      		p.getInventory().setItemInHand(null);
	      	p.sendMessage(prefix + 
	      		stringsFD[fa[18]] + Main.cfg.getString(stringsFD[fa[19]]).replaceAll(stringsFD[fa[20]], stringsFD[fa[21]]).replaceAll(stringsFD[fa[22]], stringsFD[fa[23]]));
        	}
      
      	// The door breaks 100 ticks after it has been picked
      	Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable () {
		  @Override
		  public void run() {
			// The block and player are the locals captured from the event, so the door that was
			// hit is the one broken, 100 ticks (about five seconds at 20 ticks per second) later.
			bloc.breakNaturally();
			p.sendMessage(prefix + 
			taskStrings[fa[0]] + Main.cfg.getString(taskStrings[fa[1]]).replaceAll(taskStrings[fa[2]], taskStrings[fa[3]]).replaceAll(taskStrings[fa[4]], taskStrings[fa[5]]));}},100L);

    		}
	}

	private static void initstringsFD() {
		// With fa[24] = 24, the table has slots 0 to 23, matching the indices set below.
		stringsFD = new String [fa[24]];
		stringsFD[fa[0]] = decryptDes("", "");
		stringsFD[fa[1]] = decryptDes("", "");
		stringsFD[fa[2]] = DFE("", "");
		stringsFD[fa[3]] = decryptDes("", "");
		stringsFD[fa[4]] = decryptDes("", "");
		stringsFD[fa[5]] = DFE("", "");
		stringsFD[fa[6]] = DFE("", "");
		stringsFD[fa[7]] = decryptDigestKey("", "");
		stringsFD[fa[8]] = DFE("", "");
		stringsFD[fa[9]] = decryptDes("", "");
		stringsFD[fa[10]] = decryptDigestKey("", "");
		stringsFD[fa[11]] = decryptDes("", "");
		stringsFD[fa[12]] = decryptDes("", "");
		stringsFD[fa[13]] = decryptDes("", "");
		stringsFD[fa[14]] = decryptDigestKey("", "");
		stringsFD[fa[15]] = DFE("", "");
		stringsFD[fa[16]] = decryptDigestKey("", "");
		stringsFD[fa[17]] = decryptDes("", "");
		stringsFD[fa[18]] = decryptDes("", "");
		stringsFD[fa[19]] = decryptDigestKey("", "");
		stringsFD[fa[20]] = decryptDigestKey("", "");
		stringsFD[fa[21]] = decryptDes("", "");
		stringsFD[fa[22]] = DFE("", "");
		stringsFD[fa[23]] = decryptDigestKey("", "");
	}

	// Strings used by the delayed door-breaking task
	private static void initTaskStrings() {
		// With fa[6] = 6, the table holds indices 0 to 5.
		taskStrings = new String [fa[6]];
		taskStrings[fa[0]] = decryptDes("", "");
		taskStrings[fa[1]] = decryptDes("", "");
		taskStrings[fa[2]] = decryptDes("", "");
		taskStrings[fa[3]] = DFE("", "");
		taskStrings[fa[4]] = decryptDes("", "");
		taskStrings[fa[5]] = decryptDes("", "");
	}

	private static void initIntTable() {
		fa = new int[25];
		fa[0] = 0;
		fa[1] = 1;
		fa[2] = 2;
		fa[3] = 3;
		fa[4] = 4;
		fa[5] = 5;
		fa[6] = 6;
		fa[7] = 7;
		fa[8] = 8;
		fa[9] = 9;
		fa[10] = 10;
		fa[11] = 11;
		fa[12] = 12;
		fa[13] = 13;
		fa[14] = 14;
		fa[15] = 15;
		fa[16] = 16;
		fa[17] = 17;
		fa[18] = 18;
		fa[19] = 19;
		fa[20] = 20;
		fa[21] = 21;
		fa[22] = 22;
		fa[23] = 23;
		fa[24] = 24;
	}

	private static String decryptDes(String encrypt, String key) {
		try {
		// The key digest is cut to fa[8] = 8 bytes, the key length DES takes.
		SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), fa[8]), "DES");
		Cipher c = Cipher.getInstance("DES");
		// fa[2] is 2, the value of Cipher.DECRYPT_MODE.
		c.init(fa[2], sk);
			return new String(c.doFinal(Base64.getDecoder().decode(encrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
}
	private static String decryptDigestKey(String encrypt, String key) {
		try {
		SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
		Cipher c = Cipher.getInstance("");
		c.init(fa[2], sk);
		return new String(c.doFinal(Base64.getDecoder().decode(encrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	return null;
	}
	/**
	 * Base64-decodes the input, then XORs each character with the key character at position j
	 * modulo the key length. For example, with a two-character key, input characters 0, 1 and 2
	 * use key characters 0, 1 and 0.
	 */
	private static String DFE(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] chars = key.toCharArray();
		int j = fa[0];
		for (char c : input.toCharArray()) {
			result.append((char) (c ^ chars[j % chars.length]));
			j++;
		}
		return String.valueOf(result);
	}
}
