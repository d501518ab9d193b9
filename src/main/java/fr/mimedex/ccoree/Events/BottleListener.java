/*
 * Turns named experience bottles into instant levels. On a right click with an experience bottle
 * whose display name starts with a configured name, the number left after removing that name is
 * added to the player's level, one bottle leaves the hand and a message is sent. A static
 * initializer fills an index table and then a string table holding the keys passed to Main.cfg and
 * the text pieces the handler uses.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class BottleListener implements Listener 
{
    private static String[] stringTable;
    /**
     * Sized 12; slot k holds k, so intTable[1] is 1 and intTable[11] gives the string table its 11
     * slots.
     */
    private static int[] intTable;
	String bottlename;
	String xp;
	String prefix;
	
	/**
	 * initIntTable must run first, since initStringTable and the decoding helpers index through
	 * intTable.
	 */
	static
    {
        initIntTable();
        initStringTable();
    }
	@EventHandler
	public void onBottleUse(PlayerInteractEvent event) {
		// The three settings are re-read on every interaction, including clicks that are not right
		// clicks.
		bottlename = Main.cfg.getString(stringTable[0]).replaceAll(stringTable[1], stringTable[2]);
		prefix = Main.cfg.getString(stringTable[3]).replaceAll(stringTable[4], stringTable[5]);
		xp = Main.cfg.getString(stringTable[6]).replaceAll(stringTable[7], stringTable[8]);
		if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			// Each guard below returns without cancelling, so bottles without a display name and
			// other items keep their normal behaviour.
			final ItemStack item = event.getPlayer().getItemInHand();
			if(item == null) {
				return;
			}
			else if(!item.hasItemMeta()) {
				return;
			}
			else if(!item.getItemMeta().hasDisplayName()) {
				return;
			}
			else if(item.getType() != Material.EXP_BOTTLE) {
				return;
			}
			else
			{
				if(event.getItem().getType() == Material.EXP_BOTTLE) 
				{
					if(event.getItem().getItemMeta().getDisplayName() != null && event.getItem().getItemMeta().getDisplayName().startsWith(bottlename)) 
					{
						// Cancelled before the amount is parsed, so a matching bottle whose name
						// does not yield a positive whole number is neither used nor consumed.
						event.setCancelled(intTable[1] != 0);
						// the number of levels follows the configured bottle name
						final String namesub = event.getItem().getItemMeta().getDisplayName().replace(bottlename, stringTable[9]);
                        final int nb;
                        try {
                            // Example: if the text left after the replacement is "5", nb is 5 and
                            // the player's level rises by five; "abc" or "0" end the method with
                            // no level change.
                            nb = Integer.parseInt(namesub);
                        } catch (NumberFormatException ex) {
                            return;
                        }
						if(nb <= 0) {
							return;
						}
						event.getPlayer().setLevel(event.getPlayer().getLevel() + nb);
						// intTable[1] is 1: a stack of several bottles loses one and is set back
						// in the hand, while a single bottle is replaced by air.
						if(event.getPlayer().getItemInHand().getAmount() > intTable[1]) 
						{
							event.getPlayer().getItemInHand().setAmount(event.getPlayer().getItemInHand().getAmount() - intTable[1]);
							event.getPlayer().setItemInHand(event.getPlayer().getItemInHand());
						}
						else
						{
							event.getPlayer().setItemInHand(new ItemStack(Material.AIR));
						}
                        event.getPlayer().sendMessage(prefix + stringTable[10] + xp);
					}
				}
			}
		}
		
	}
	
	/**
	 * Base64-decodes encoded, then XORs each char with the key char at the same position modulo
	 * the key length, cycling through the key.
	 */
	private static String decryptXorString(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intTable[0];
        while (isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++index;
        }
        return String.valueOf(stringBuilder);
    }
	
	/**
	 * Hashes key, keeps the first 8 bytes as a DES key, Base64-decodes encoded and decrypts it in
	 * mode intTable[2] = 2 (Cipher.DECRYPT_MODE) into UTF-8; any failure prints the stack trace
	 * and returns null.
	 */
	private static String decryptDesString(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(String.valueOf((Object)new StringBuilder())).digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Same decode path as decryptDesString, but the whole digest is used as key material; failures
	 * print the stack trace and return null.
	 */
	private static String decryptDigestKeyString(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance(String.valueOf((Object)new StringBuilder())).digest(key.getBytes(StandardCharsets.UTF_8)), String.valueOf((Object)new StringBuilder()));
            Cipher cipher = Cipher.getInstance(String.valueOf((Object)new StringBuilder()));
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
	
	private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
	
	/**
	 * Slot 9 holds the text that replaces the bottle name before parsing, and slot 10 the piece
	 * placed between prefix and xp in the message.
	 */
	private static void initStringTable()
    {
        stringTable = new String[intTable[11]];
        stringTable[intTable[0]] = decryptDigestKeyString("", "");
        stringTable[intTable[1]] = decryptDigestKeyString("", "");
        stringTable[intTable[2]] = decryptXorString("", "");
        stringTable[intTable[3]] = decryptDesString("", "");
        stringTable[intTable[4]] = decryptXorString("", "");
        stringTable[intTable[5]] = decryptDigestKeyString("", "");
        stringTable[intTable[6]] = decryptDigestKeyString("", "");
        stringTable[intTable[7]] = decryptDesString("", "");
        stringTable[intTable[8]] = decryptDesString("", "");
        stringTable[intTable[9]] = decryptDesString("", "");
        stringTable[intTable[10]] = decryptDesString("", "");
    }
	
	private static void initIntTable()
    {
        (intTable = new int[12])[0] = 0;
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 8;
        intTable[9] = 9;
        intTable[10] = 10;
        intTable[11] = 11;
    }
    
}
