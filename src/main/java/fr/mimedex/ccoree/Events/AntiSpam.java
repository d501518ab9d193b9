/*
 * Throttles chat per player: the first message a player sends goes through and starts a cooldown,
 * and any message sent while that cooldown runs is cancelled and answered with a notice. A static
 * initializer fills an index table and then a string table of lookup keys and text pieces, which
 * onPlayerChat reads by index on every event. Cooldowns live in a set of player names that the
 * chat handler fills and a delayed server task empties.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSpam implements Listener
{
    private static String[] stringTable;
    /**
     * Each slot holds its own index (intTable[k] == k), so intTable[k] used as an index, size or
     * flag simply means k.
     */
    private static int[] intTable;
	String message;
	long time;
	Main plugin;
	/**
	 * Names of players still in their cooldown; synchronized because the async chat handler adds
	 * to it while the scheduled task removes from it on the server thread.
	 */
	Set<String> antispam = Collections.synchronizedSet(new HashSet<>());
	String prefix;
	String noperm;
	
	/**
	 * initIntTable must run first, because initStringTable and every decoding helper read intTable
	 * for sizes, indices and the cipher mode.
	 */
	static
    {
        initIntTable();
        initStringTable();
    }
	
	/**
	 * Hashes key, keeps the first intTable[8] = 8 bytes as a DES key, then Base64-decodes encoded
	 * and decrypts it (intTable[2] = 2 is Cipher.DECRYPT_MODE) into UTF-8 text; any failure prints
	 * the stack trace and returns null.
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
	
	private static void initStringTable() {
        stringTable = new String[intTable[9]];
        stringTable[intTable[0]] = decryptDesString("", "");
        stringTable[intTable[1]] = decryptDigestKeyString("", "");
        stringTable[intTable[2]] = decryptXorString("", "");
        stringTable[intTable[3]] = decryptDigestKeyString("", "");
        stringTable[intTable[4]] = decryptDigestKeyString("", "");
        stringTable[intTable[5]] = decryptDigestKeyString("", "");
        stringTable[intTable[6]] = decryptDesString("", "");
        stringTable[intTable[7]] = decryptDigestKeyString("", "");
        stringTable[intTable[8]] = decryptXorString("", "");
    }
	
	/**
	 * Synchronized so that the contains check and the add for a player cannot interleave with
	 * another chat event on this listener.
	 */
	@EventHandler
	public synchronized void onPlayerChat(AsyncPlayerChatEvent event) 
	{
        prefix = Main.cfg.getString(stringTable[0]).replaceAll(stringTable[1], stringTable[2]);
		Player player = event.getPlayer();
		message = Main.cfg.getString(stringTable[3]).replaceAll(stringTable[4], stringTable[5]);
		time = Main.cfg.getLong(stringTable[6]);
		// configured delay is in seconds, the scheduler counts ticks
		time = time*20L;
        boolean alreadyMuted = antispam.contains(player.getName());

		if(!player.hasPermission(stringTable[7]))
		{
			if(!alreadyMuted)
			{
				// Example: with a configured delay of 3, time is 60 ticks, so the name leaves the
				// set about three seconds after this first message, which itself is left
				// uncancelled.
				antispam.add(player.getName());
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() 
				{
					@Override
					public void run()
					{
						antispam.remove(player.getName());
					}
				}, time);
				return;
			}
			else
			{
				// intTable[1] is 1, so this always cancels; the cooldown is not restarted, so it
				// still ends when the first task fires.
				event.setCancelled(intTable[1] != 0);
				player.sendMessage(prefix + stringTable[8] + message);
			}
		}
	}
	
	/**
	 * Base64-decodes encoded, then XORs each char with the key char at the same position modulo
	 * the key length, so with a two-char key positions 0, 1, 2 use key chars 0, 1, 0.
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
	
	private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
	
	/**
	 * Same decode path as decryptDesString except that the whole digest, not its first 8 bytes,
	 * becomes the key material; failures print the stack trace and return null.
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
	
	private static void initIntTable()
    {
        (intTable = new int[10])[0] = 0;
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 8;
        intTable[9] = 9;
    }
    
}
