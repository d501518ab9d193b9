/*
 * Converts the whole item stack a player is holding into its smelted counterpart when a command is
 * run, then reports the result in chat. When the class loads, it first builds an integer table. It
 * then uses that table to fill a string array through three string decoders: one Base64-plus-XOR
 * decoder and two Base64-plus-cipher decoders. Every later index and message piece is read through
 * these two static arrays. The constructor registers the object as executor for one command and
 * reads message, permission, prefix and colour text from Main.cfg into instance fields. onCommand
 * then checks the sender type and permission, rewrites the held stack in place, and builds its
 * reply from those fields plus entries of the string array.
 */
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

/**
 * Bukkit calls onCommand for the command this instance registers itself for in the constructor.
 * All fields except name are written only in the constructor. name is rewritten on each successful
 * conversion and is shared by every caller of this one instance.
 */
public class Furnace implements CommandExecutor {
    /**
     * Error text sent when the held item has no case in the switch; it is read from config once,
     * in the constructor.
     */
    String erreur;
    /**
     * Plugin instance passed to the constructor; it is stored after the command is registered and
     * all config values are read.
     */
    Main plugin;
    /**
     * Colour text placed right before the item count in the success message.
     */
    String couleur;
    /**
     * Leading text of the success message: a config value with one replaceAll pass applied.
     */
    String msg;
    /**
     * Permission node tested in onCommand; it comes from config, so it is fixed for the life of
     * this instance.
     */
    String perm;
    /**
     * Chat prefix put in front of every reply, including the reply sent to senders who fail the
     * player or permission check.
     */
    String prefix;
    /**
     * Material name after conversion, overwritten by each matching call, so it holds the result of
     * whichever player ran the command last.
     */
    String name;

    static {
        // The table must be built before the strings, because initStrings and every decoder index
        // through translate; swapping these two calls would index a null array. Both fields are
        // declared further down without initializers, so Java's textual order of static
        // initialization keeps the values set here. Giving either field an initializer would
        // overwrite them after this block has run.
        initTranslateTable();
        initStrings();
    }

	// Decoded string constants, filled by initStrings()
	private static String decodedStrings[];
	
	/**
	 * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each character with a key
	 * character, wrapping around the key. For example, an input char 'A' (0x41) with key char 0x20
	 * gives 'a' (0x61). With a three-character key, input positions three apart are XORed with the
	 * same key character.
	 */
	private static String xorDecode(String input, String key) {
		// The XOR works on the UTF-16 chars of the decoded text, not on raw bytes. Malformed UTF-8
		// is replaced by the charset decoder instead of raising an error, so bad input yields
		// altered text rather than an exception.
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decrypted = new StringBuilder();
		char[] keyArray = key.toCharArray();
		// j indexes the input and i the key. Both start from the same table entry and advance
		// together, so the key position is always the input position modulo the key length.
		for (int i = translate[0], j = translate[0]; isLessThan(j, input.toCharArray().length); j++) {
			// Both operands are chars, so their XOR fits in 16 bits and the cast back to char
			// loses nothing.
			decrypted.append((char) (input.toCharArray()[j] ^ keyArray[i % keyArray.length]));
			++i;
		}
		return decrypted.toString();
	}

	/**
	 * Hashes the key with a MessageDigest and uses the full digest as the secret key bytes. It
	 * then decrypts the Base64-decoded input with a Cipher whose operation mode is read from the
	 * table. The digest algorithm, key algorithm and transformation all come from the string
	 * literals at these calls, so the key length the cipher receives is the digest's output
	 * length.
	 */
	private static String decryptBase64Cipher(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// The opmode argument comes from translate, which is why the table must be filled
			// before initStrings calls this decoder.
			cipher.init(translate[2], secretKey);
			// The decrypted bytes are read as UTF-8; padding is checked by doFinal, so a wrong key
			// usually surfaces as an exception here rather than as garbled text.
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as decryptBase64Cipher, except the key is the digest cut to a length taken from
	 * the table. The cipher is plain DES, so the provider's default mode and padding apply.
	 */
	private static String decryptBase64Des(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			// DES keys are 8 bytes: truncate the digest
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), translate[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(translate[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			// As in the other cipher decoder, a failure prints its stack trace and the entry gets
			// null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each entry is filled by one of the three decoders, with its own input text and key. The
	 * array length comes from translate[106], which must exceed every index written here. The
	 * constructor reads the entries at translate[0] to translate[19], and onCommand reads those at
	 * translate[20] to translate[28]. Swapping a decoder or reordering lines therefore changes
	 * which text each caller gets.
	 */
	private static void initStrings() {
		decodedStrings = new String[translate[106]];
		// A null result from a failed decrypt is stored without a check and only causes trouble
		// when a caller uses the entry.
		decodedStrings[translate[0]] = decryptBase64Des("", "");
		decodedStrings[translate[1]] = decryptBase64Des("", "");
		decodedStrings[translate[2]] = xorDecode("", "");
		decodedStrings[translate[3]] = decryptBase64Cipher("", "");
		decodedStrings[translate[4]] = decryptBase64Cipher("", "");
		decodedStrings[translate[5]] = xorDecode("", "");
		decodedStrings[translate[6]] = decryptBase64Cipher("", "");
		decodedStrings[translate[7]] = decryptBase64Des("", "");
		decodedStrings[translate[8]] = decryptBase64Des("", "");
		decodedStrings[translate[9]] = decryptBase64Cipher("", "");
		decodedStrings[translate[10]] = decryptBase64Cipher("", "");
		decodedStrings[translate[11]] = decryptBase64Cipher("", "");
		decodedStrings[translate[12]] = xorDecode("", "");
		decodedStrings[translate[13]] = xorDecode("", "");
		decodedStrings[translate[14]] = decryptBase64Des("", "");
		decodedStrings[translate[15]] = decryptBase64Des("", "");
		decodedStrings[translate[16]] = decryptBase64Des("", "");
		decodedStrings[translate[17]] = decryptBase64Des("", "");
		decodedStrings[translate[18]] = xorDecode("", "");
		decodedStrings[translate[19]] = decryptBase64Cipher("", "");
		decodedStrings[translate[20]] = decryptBase64Cipher("", "");
		decodedStrings[translate[21]] = decryptBase64Cipher("", "");
		decodedStrings[translate[22]] = decryptBase64Des("", "");
		decodedStrings[translate[23]] = decryptBase64Cipher("", "");
		decodedStrings[translate[24]] = xorDecode("", "");
		decodedStrings[translate[25]] = decryptBase64Des("", "");
		decodedStrings[translate[26]] = decryptBase64Des("", "");
		decodedStrings[translate[27]] = xorDecode("", "");
		decodedStrings[translate[28]] = decryptBase64Des("", "");
	}

	/**
	 * A sender who is not a Player, or lacks the configured permission, gets the denial reply. For
	 * a player, the material in hand picks a conversion. The stack keeps its amount and only its
	 * material changes, so 64 cobblestone become 64 stone. Bukkit shows the command's usage text
	 * when onCommand returns false, so the return value controls that.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// instanceof is tested first and && short-circuits, so hasPermission is called only for
		// players. Console and command-block senders go straight to the else branch.
		if (sender instanceof Player && sender.hasPermission(perm)) {
			Player player = (Player) sender;
			ItemStack hand = player.getItemInHand();
			// Captured before the switch, so it holds the lowercased original material. For
			// example, it holds "cobblestone" rather than "stone", and that is the name the reply
			// shows.
			String type = hand.getType().toString().toLowerCase();
			// i doubles as the success marker. It is set to the stack size only when a case
			// matches, and the test after the switch uses it to tell a conversion from no match.
			int i = translate[0];
			// smelt the held stack in place
			switch (hand.getType()) {
			case COBBLESTONE:
				hand.setType(Material.STONE);
				// Read after setType, which does not touch the amount, so this is the number of
				// items converted.
				i = hand.getAmount();
				// Stores the enum name of the new material, e.g. "STONE"; the reply below uses
				// type, not this field.
				name = hand.getType().toString();
				break;
			case SAND:
				hand.setType(Material.GLASS);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case GOLD_ORE:
				hand.setType(Material.GOLD_INGOT);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case IRON_ORE:
				hand.setType(Material.IRON_INGOT);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case COAL_ORE:
				hand.setType(Material.COAL);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case DIAMOND_ORE:
				hand.setType(Material.DIAMOND);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			case EMERALD_ORE:
				hand.setType(Material.EMERALD);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			// Each case label must be a constant of the Material enum the plugin builds against,
			// or the switch does not compile.
			case QUARTZ_ORE:
				hand.setType(Material.QUARTZ);
				i = hand.getAmount();
				name = hand.getType().toString();
				break;
			}
			// With 16 sand in hand, i is 16. The reply is then prefix, a string-array piece, msg,
			// another piece, couleur, "16", a piece, "sand" and a closing piece, with string
			// concatenation turning i into decimal text.
			if (i > 0)
				player.sendMessage(prefix + decodedStrings[translate[20]] + msg + decodedStrings[translate[21]] + couleur + i + decodedStrings[translate[22]] + type + decodedStrings[translate[23]]);
			else
				player.sendMessage(prefix + decodedStrings[translate[24]] + erreur);
		} else
			sender.sendMessage(prefix + decodedStrings[translate[25]] + Main.cfg.getString(decodedStrings[translate[26]])
							.replaceAll(decodedStrings[translate[27]], decodedStrings[translate[28]]));
		// The result is the same on every call because it depends only on a fixed table entry.
		return translate[1] != 0;
	}
	
	/**
	 * Relies on the static tables, which class initialization fills before any constructor runs.
	 * Each config value is looked up by a key from decodedStrings and passed through one or two
	 * replaceAll calls. In each call, the first argument is a regular expression, and the second
	 * treats $ and \ specially.
	 */
	public Furnace(Main main) {
		// Bukkit's getCommand returns null for a name not declared in the plugin's plugin.yml, so
		// the command must be listed there for setExecutor to be reached.
		main.getCommand(decodedStrings[translate[0]]).setExecutor(this);
		// If getString yields null for a key, the chained replaceAll throws a NullPointerException
		// and construction fails. Each of these lookups therefore needs a value present in
		// Main.cfg.
		msg = Main.cfg.getString(decodedStrings[translate[1]]).replaceAll(decodedStrings[translate[2]], decodedStrings[translate[3]]);
		erreur = Main.cfg.getString(decodedStrings[translate[4]]).replaceAll(decodedStrings[translate[5]], decodedStrings[translate[6]]);
		perm = Main.cfg.getString(decodedStrings[translate[7]]).replaceAll(decodedStrings[translate[8]], decodedStrings[translate[9]]);
		// prefix and couleur get two replacement passes applied in order, so the second pattern
		// also sees any text produced by the first.
		prefix = Main.cfg.getString(decodedStrings[translate[10]]).replaceAll(decodedStrings[translate[11]], decodedStrings[translate[12]]).replaceAll(decodedStrings[translate[13]], decodedStrings[translate[14]]);
		couleur = Main.cfg.getString(decodedStrings[translate[15]]).replaceAll(decodedStrings[translate[16]], decodedStrings[translate[17]]).replaceAll(decodedStrings[translate[18]], decodedStrings[translate[19]]);
		// Assigned after registration and after all config reads.
		plugin = main;
	}

	/**
	 * Strict less-than comparison, used as the loop bound in xorDecode.
	 */
	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

   // Table of integer constants used throughout the class.
   private static int[] translate;

   /**
    * Fills all 386 slots, indices 0 to 385, once each and in index order. Java precedence decides
    * each value: unary ~ and - bind tightest, then + and -, then &, then ^. So a + b ^ c + d means
    * (a + b) ^ (c + d), and x ^ y & z means x ^ (y & z).
    */
   private static void initTranslateTable() {
      translate = new int[386];
      // The right operand of the outer & is a three-term XOR of sums. Its last term, -"
      // ".length(), negates the length of the one-space literal before the XOR is applied.
      Furnace.translate[0] = (0x56 ^ 0x7e ^ (0x9f ^ 0x84)) & (12 + 99 - 82 + 123 ^ 26 + 39 - 21 + 127 ^ -" ".length());
      // These entries call String.length(), so they are computed during class initialization
      // rather than being constant expressions.
      Furnace.translate[1] = " ".length();
      Furnace.translate[2] = "  ".length();
      Furnace.translate[3] = "   ".length();
      Furnace.translate[4] = 0x8f ^ 0xac ^ (0xe3 ^ 0xc4);
      Furnace.translate[5] = 0 ^ 5;
      Furnace.translate[6] = 0xa9 ^ 0xaf;
      Furnace.translate[7] = 8 ^ 0x49 ^ (0x1c ^ 0x5a);
      Furnace.translate[8] = 0xa2 ^ 0xaa;
      // The two sums, 175 + 62 - 135 + 80 and 75 + 120 - 6 + 2, are each formed first and then
      // XORed together.
      Furnace.translate[9] = 175 + 62 - 135 + 80 ^ 75 + 120 - 6 + 2;
      Furnace.translate[10] = 0x4a ^ 0x40;
      Furnace.translate[11] = 0x37 ^ 0x3c;
      Furnace.translate[12] = 153 + 196 - 203 + 61 ^ 163 + 125 - 250 + 157;
      Furnace.translate[13] = 9 ^ 0x4b ^ (0 ^ 0x4f);
      Furnace.translate[14] = 0xab ^ 0xa5;
      Furnace.translate[15] = 0x5a ^ 0x55;
      Furnace.translate[16] = 0xc9 ^ 0xb5 ^ (0x4d ^ 0x21);
      Furnace.translate[17] = 0x56 ^ 0x47;
      Furnace.translate[18] = 0x6b ^ 0x79;
      Furnace.translate[19] = 0x3f ^ 0x46 ^ (0xdb ^ 0xb1);
      Furnace.translate[20] = 0xd ^ 0x61 ^ (0 ^ 0x78);
      Furnace.translate[21] = 0xb2 ^ 0xa7;
      Furnace.translate[22] = 0x2a ^ 0x3a ^ (0xa1 ^ 0xa7);
      Furnace.translate[23] = 0x2d ^ 0x3a;
      Furnace.translate[24] = 174 + 152 - 299 + 149 ^ 112 + 136 - 207 + 127;
      Furnace.translate[25] = 0xa ^ 0x13;
      Furnace.translate[26] = 0x63 ^ 0x79;
      Furnace.translate[27] = 0x26 ^ 0x3d;
      Furnace.translate[28] = 86 + 41 - 124 + 140 ^ 61 + 31 - 24 + 79;
      Furnace.translate[29] = 172 + 185 - 271 + 104 + (0x50 ^ 0x1e) - (167 + 194 - 274 + 132) + (129 + 50 - 37 + 6);
      // The unary minus negates the first parenthesized AND before the outer & is applied. The
      // negated value's high bits therefore take part in the masking with the second group.
      Furnace.translate[30] = -(~0x4d7c & 0x7dff) & (~0x4e08 & 0x7ffe);
      Furnace.translate[31] = (0xf0 ^ 0xaa) + (0x5b ^ 0x35) - (0x48 ^ 0x78) + (1 ^ 0x28);
      Furnace.translate[32] = 35 + 147 - 92 + 98;
      // "- -14" subtracts a negative literal, which adds 14 to the running sum.
      Furnace.translate[33] = (0x87 ^ 0x94) + (73 + 23 - -14 + 40) - (0xd5 ^ 0x80) + (0x59 ^ 9);
      Furnace.translate[34] = (0xcc ^ 0xa2) + (0x27 ^ 0x5c) - (60 + 17 - -79 + 1) + (0xde ^ 0x8c);
      Furnace.translate[35] = 56 + 25 - 80 + 145;
      Furnace.translate[36] = 145 + 32 - 101 + 127;
      // ~ flips every bit of the first literal, and & keeps only the bits also set in the second.
      // For a non-negative second literal, the result can never exceed it.
      Furnace.translate[37] = ~0x6a80 & 0x6be7;
      Furnace.translate[38] = (0x1b ^ 0x24) + (125 + 143 - 175 + 67) - (142 + 183 - 312 + 194) + (61 + 108 - 93 + 113);
      Furnace.translate[39] = -(~0x28c0 & 0x7ee3) & (~0x2809 & 0x7f7b);
      Furnace.translate[40] = -(~0x660 & 0x7ee2) & (~6 & 0x79f7);
      Furnace.translate[41] = 130 + 50 - 111 + 98;
      // "- -(...)" subtracts a negated XOR, so the parenthesized value is added.
      Furnace.translate[42] = (0x1c ^ 0x35) + (0xfe ^ 0xaf) - -(0xaa ^ 0xa1) + (0x9a ^ 0x9c);
      Furnace.translate[43] = ~0x5ad0 & 0x5bfa;
      Furnace.translate[44] = 141 + 163 - 292 + 183;
      Furnace.translate[45] = -(~0x70a & 0x5f8f) & (~0x601 & 0x5ff7);
      // String lengths enter the sum here. The two literals differ only in their number of spaces,
      // and one is added while the other is subtracted.
      Furnace.translate[46] = (0xf9 ^ 0x80) + " ".length() - "  ".length() + (7 ^ 0x41);
      Furnace.translate[47] = 12 + 180 - 133 + 126;
      Furnace.translate[48] = 125 + 104 - 228 + 135;
      Furnace.translate[49] = -(~0x356 & 0x77fe) & (~0x208 & 0x77ef);
      Furnace.translate[50] = -(~0x2079 & 0x387d) & (~0x6400 & 0x7d3b);
      Furnace.translate[51] = -(~0x1000 & 0x5ea4) & (~0x2000 & 0x6fb7);
      Furnace.translate[52] = ~0x4a80 & 0x4ba7;
      Furnace.translate[53] = -(~0x2302 & 0x7ba3) & (~0x244 & 0x5bff);
      Furnace.translate[54] = 28 + 142 - 130 + 127 ^ 60 + 33 - 71 + 129;
      Furnace.translate[55] = ~0x4422 & 0x456b;
      Furnace.translate[56] = 17 + 62 - -23 + 40 + (0xf8 ^ 0x9c) - (123 + 103 - 71 + 9) + (0xed ^ 0x93);
      Furnace.translate[57] = (0x96 ^ 0xbc) + (147 + 52 - 65 + 58) - (80 + 150 - 60 + 11) + (86 + 129 - 92 + 48);
      Furnace.translate[58] = 232 + 148 - 203 + 63;
      Furnace.translate[59] = 0xc5 ^ 0x96 ^ (0xab ^ 0x8e);
      Furnace.translate[60] = ~0x44b4 & 0x45f6;
      Furnace.translate[61] = 0x15 ^ 0x3b;
      Furnace.translate[62] = 0xe8 ^ 0x85;
      Furnace.translate[63] = 0xa ^ 0x22;
      Furnace.translate[64] = ~0x242 & 0x34e;
      Furnace.translate[65] = 0x2c ^ 0x13;
      Furnace.translate[66] = 188 + 51 - 69 + 38 ^ 36 + 95 - 53 + 52;
      Furnace.translate[67] = ~0x3c12 & 0x3d3b;
      Furnace.translate[68] = 163 + 35 - 103 + 134 ^ 129 + 121 - 148 + 82;
      Furnace.translate[69] = (0xb3 ^ 0x8f) + "  ".length() - -(0x8c ^ 0xb7) + (0x8e ^ 0xbd);
      Furnace.translate[70] = 113 + 6 - 118 + 141;
      Furnace.translate[71] = ~0x3e00 & 0x3f4e;
      Furnace.translate[72] = -(~0x2008 & 0x76a9) & (~0x2800 & 0x7ff5);
      Furnace.translate[73] = 166 + 158 - 168 + 51 ^ 88 + 125 - 134 + 105;
      Furnace.translate[74] = ~0x6088 & 0x61cb;
      Furnace.translate[75] = 231 + 216 - 442 + 243;
      Furnace.translate[76] = 155 + 121 - 55 + 25;
      Furnace.translate[77] = 48 + 220 - 214 + 191;
      Furnace.translate[78] = 36 + 220 - 136 + 127;
      Furnace.translate[79] = 0x58 ^ 0xa ^ (0x5d ^ 0x38);
      Furnace.translate[80] = 0x26 ^ 0x75;
      Furnace.translate[81] = ~0x7401 & 0x7519;
      Furnace.translate[82] = ~0x8a8 & 0x9bf;
      Furnace.translate[83] = 110 + 196 - 172 + 72;
      Furnace.translate[84] = 27 + 45 - -56 + 46;
      Furnace.translate[85] = 0 + 49 - -71 + 105 ^ 93 + 92 - 164 + 144;
      Furnace.translate[86] = (0x9e ^ 0x98) + (0xfa ^ 0xae) - (0x12 ^ 0x14) + (0x59 ^ 0x61);
      // The inner parentheses force (x & ~y) to be evaluated first. Without them, + would bind
      // before & and change the result.
      Furnace.translate[87] = ((0x79 ^ 0x19) & ~(0xc6 ^ 0xa6)) + (0x5d ^ 0x14) - (0x66 ^ 0x70) + (0x27 ^ 0x6a);
      Furnace.translate[88] = 43 + 39 - -26 + 30;
      Furnace.translate[89] = ~0x3800 & 0x396d;
      Furnace.translate[90] = -(~0x4260 & 0x5afc) & (~0x6444 & 0x7dff);
      Furnace.translate[91] = ~0x4c04 & 0x4d37;
      Furnace.translate[92] = -(~0x28 & 0x16eb) & (~0x2800 & 0x3ff7);
      Furnace.translate[93] = -(~0x36e & 0x5fff) & (~0x24a & 0x5fff);
      Furnace.translate[94] = -(~0x2a06 & 0x7e17) & (~0x800 & 0x5d7f);
      Furnace.translate[95] = -(~0x6ac6 & 0x7ecf) & (~0x4080 & 0x55eb);
      Furnace.translate[96] = ~0x32c3 & 0x33ef;
      Furnace.translate[97] = 13 + 123 - 22 + 13 ^ (0x4d ^ 0xe);
      Furnace.translate[98] = (7 ^ 0x1b) + (0x34 ^ 0xa) - -(0x2f ^ 0x4a) + (9 ^ 0xe);
      Furnace.translate[99] = -(~0xb10 & 0x7f1b) & (~0x200 & 0x777f);
      Furnace.translate[100] = 152 + 41 - 99 + 98;
      Furnace.translate[101] = (0x77 ^ 0x79) + (143 + 167 - 147 + 18) - (0x16 ^ 0x1c) + "  ".length();
      Furnace.translate[102] = 122 + 103 - 82 + 22;
      Furnace.translate[103] = 94 + 118 - 197 + 137;
      Furnace.translate[104] = 161 + 104 - 116 + 30;
      Furnace.translate[105] = 0x83 ^ 0xa2;
      Furnace.translate[106] = 0xad ^ 0xb0;
      Furnace.translate[107] = 127 + 128 - 121 + 24 + (127 + 89 - 167 + 93) - (~0x3c69 & 0x3d7b) + (29 + 104 - -45 + 3);
      Furnace.translate[108] = 49 + 93 - 22 + 70 + (46 + 17 - 23 + 158) - (~0x5638 & 0x573e) + (0xa4 ^ 0xc4);
      Furnace.translate[109] = -(~0x884 & 0x6c95) & (~0x880 & 0x6dfa);
      Furnace.translate[110] = 0x67 ^ 0x5d;
      Furnace.translate[111] = -(~0x2006 & 0x260f) & (~0x4803 & 0x4f0b);
      Furnace.translate[112] = 29 + 206 - -4 + 3 + (0x7d ^ 0x54) - (34 + 94 - 64 + 103) + (137 + 28 - 47 + 20);
      Furnace.translate[113] = 134 + 176 - 290 + 163 + (0x85 ^ 0xb9) - (0xcd ^ 0xb0) + (66 + 17 - 64 + 116);
      Furnace.translate[114] = 15 + 7 - -92 + 17 + (0x55 ^ 0x6d) - (0x2c ^ 0x34) + (0xc0 ^ 0x89);
      Furnace.translate[115] = 169 + 79 - 238 + 245;
      Furnace.translate[116] = 0xb7 ^ 0xc3 ^ (6 ^ 0x4b);
      Furnace.translate[117] = 220 + 138 - 164 + 27;
      Furnace.translate[118] = 75 + 166 - 83 + 62;
      Furnace.translate[119] = 17 + 165 - 123 + 160;
      Furnace.translate[120] = -(~0x4964 & 0x6df5) & (~0x4204 & 0x67bf);
      Furnace.translate[121] = 0x37 ^ 0x69;
      Furnace.translate[122] = 0x5d ^ 2;
      Furnace.translate[123] = (0x44 ^ 0x2b) + (0xee ^ 0x97) - (0x1d ^ 0x7a) + (0x84 ^ 0xab);
      Furnace.translate[124] = 0x26 ^ 0x50 ^ (0xd5 ^ 0x8f);
      Furnace.translate[125] = (0xd4 ^ 0x86) + (0x63 ^ 0x34) - (0x20 ^ 0x43) + (0x20 ^ 0x50);
      Furnace.translate[126] = 0x58 ^ 0x23;
      Furnace.translate[127] = 76 + 92 - 119 + 95 + (0xba ^ 0x98) - (0x65 ^ 0x5c) + (0xe7 ^ 0xc1);
      Furnace.translate[128] = -(~0x90e & 0x2d2f) & (~0x8c0 & 0x2dff);
      Furnace.translate[129] = -(~0x200 & 0x52a1) & (~0x814 & 0x59ff);
      Furnace.translate[130] = 0 + 8 - -48 + 78;
      Furnace.translate[131] = (0x7f ^ 0x78) + (0x6e ^ 0x76) - -(0x86 ^ 0xa6) + (0xe9 ^ 0xaa);
      Furnace.translate[132] = ~0xa9 & 0x1fb;
      Furnace.translate[133] = -(~0x926 & 0x7ba7) & (~0x824 & 0x7bfe);
      Furnace.translate[134] = 0x6d ^ 0x66 ^ (0x57 ^ 0x29);
      Furnace.translate[135] = 83 + 110 - 150 + 88;
      Furnace.translate[136] = ~0x36c8 & 0x37ff;
      Furnace.translate[137] = 0xba ^ 0x91 ^ (0xff ^ 0xac);
      Furnace.translate[138] = 0x6e ^ 0x17;
      Furnace.translate[139] = 0x4c ^ 0x12 ^ (0x1d ^ 0x39);
      Furnace.translate[140] = -(~0x1954 & 0x7bf5) & (~0x1c00 & 0x7ffe);
      Furnace.translate[141] = -(~0x1270 & 0x7ef9) & (~0x1210 & 0x7fdf);
      Furnace.translate[142] = -(~0x1155 & 0x7b5f) & (~0xb0 & 0x6bfd);
      Furnace.translate[143] = 90 + 92 - 96 + 145;
      Furnace.translate[144] = 0xc5 ^ 0xaa ^ (0x46 ^ 0x7f);
      Furnace.translate[145] = 0xd1 ^ 0xbd;
      Furnace.translate[146] = ~0x2a80 & 0x2bbf;
      Furnace.translate[147] = 0x59 ^ 0x6d;
      Furnace.translate[148] = -(~0x484c & 0x4cde) & (~0x3226 & 0x37ff);
      Furnace.translate[149] = -(~0x2976 & 0x7ff7) & (~0x2000 & 0x77d8);
      Furnace.translate[150] = ~0x1282 & 0x13db;
      Furnace.translate[151] = ~0x6c2 & 0x7e3;
      Furnace.translate[152] = ~0x2480 & 0x2585;
      Furnace.translate[153] = 7 + 159 - 89 + 125;
      Furnace.translate[154] = (0x4e ^ 0x54) + (0xa6 ^ 0xb2) - (0x54 ^ 0x7c) + (1 + 113 - 82 + 103);
      Furnace.translate[155] = ~0x2ab2 & 0x2bff;
      Furnace.translate[156] = 0xae ^ 0x90;
      Furnace.translate[157] = -(~0xb8a & 0x7fcf) & (~0x82 & 0x75ff);
      Furnace.translate[158] = ~0x7880 & 0x79bd;
      Furnace.translate[159] = 0xfc ^ 0xc0 ^ (0xed ^ 0x9a);
      Furnace.translate[160] = 0x4d ^ 0x64 ^ (0xa ^ 0x79);
      Furnace.translate[161] = ~0x600 & 0x723;
      Furnace.translate[162] = -(~0x21ac & 0x7daf) & (~0x2064 & 0x7d6f);
      Furnace.translate[163] = -(~0x100c & 0x340d) & (~0x5a00 & 0x7f53);
      Furnace.translate[164] = 168 + 20 - 187 + 228;
      Furnace.translate[165] = -(~0x1020 & 0x16b7) & (~0x6000 & 0x67ff);
      Furnace.translate[166] = 0xba ^ 0x90;
      Furnace.translate[167] = ~0x72b9 & 0x73bd;
      Furnace.translate[168] = ~0x32a1 & 0x33a3;
      Furnace.translate[169] = ~0x10f0 & 0x11f1;
      Furnace.translate[170] = 53 + 144 - 177 + 217;
      Furnace.translate[171] = 44 + 22 - -129 + 14;
      Furnace.translate[172] = -(~0x12 & 0x5cdb) & (~0x200 & 0x5fcb);
      Furnace.translate[173] = ~0x6840 & 0x697a;
      Furnace.translate[174] = (0x1a ^ 0x5a) + (117 + 10 - 74 + 110) - (0x64 ^ 0x11) + (0xe ^ 0x78);
      Furnace.translate[175] = 57 + 85 - 40 + 46;
      Furnace.translate[176] = -(~0x4d44 & 0x7dc5) & (~0xc08 & 0x3dfe);
      Furnace.translate[177] = 33 + 69 - -1 + 64 + (0x6d ^ 0x31) - (0x91 ^ 0xae) + (0x63 ^ 0x7c);
      Furnace.translate[178] = 149 + 87 - 15 + 5;
      Furnace.translate[179] = ~0x6e80 & 0x6ff7;
      Furnace.translate[180] = ~0x66d8 & 0x67df;
      Furnace.translate[181] = (0x39 ^ 0xd) + (15 + 107 - 41 + 46) - (0xf ^ 0x4a) + (0x23 ^ 0x1c);
      Furnace.translate[182] = 38 + 25 - 19 + 127;
      Furnace.translate[183] = 32 + 60 - 9 + 52 + (69 + 80 - 87 + 69) - (55 + 41 - 71 + 110) + (0x56 ^ 0x4e);
      Furnace.translate[184] = -(~0x328e & 0x7eaf) & (~0x2000 & 0x6d7f);
      Furnace.translate[185] = 0xc2 ^ 0x8a ^ (0x4e ^ 0x62);
      Furnace.translate[186] = 0xce ^ 0xab;
      Furnace.translate[187] = 0x5e ^ 0xe;
      Furnace.translate[188] = ~0x1e11 & 0x1f37;
      Furnace.translate[189] = 3 + 94 - 15 + 61 + (0x99 ^ 0xb3) - (0x6b ^ 0x48) + (4 ^ 0x37);
      Furnace.translate[190] = -(~0x1cc8 & 0x5ecd) & (~0x3412 & 0x777e);
      Furnace.translate[191] = 0x63 ^ 0x48;
      Furnace.translate[192] = " ".length() + (35 + 3 - -20 + 88) - (0x74 ^ 0x3e) + (7 + 94 - 54 + 132);
      Furnace.translate[193] = (0x70 ^ 0x33) + (0xb6 ^ 0xaa) - -(0x40 ^ 0x7c) + (0xb ^ 0x54);
      Furnace.translate[194] = -(~0x1110 & 0x1fd3) & (~0x300c & 0x3fdf);
      Furnace.translate[195] = 0xb ^ 0x71 ^ (0x4a ^ 0x78);
      Furnace.translate[196] = 2 ^ 0x48 ^ (0x11 ^ 0x3d);
      Furnace.translate[197] = (0x39 ^ 0xa) + (145 + 4 - 115 + 139) - (0x18 ^ 0x26) + (0x65 ^ 0x32);
      Furnace.translate[198] = 121 + 70 - 15 + 59;
      Furnace.translate[199] = 128 + 188 - 222 + 114;
      Furnace.translate[200] = (0x58 ^ 0x7b) + (0x2b ^ 1) - (0x12 ^ 4) + (106 + 136 - 105 + 59);
      Furnace.translate[201] = (0x49 ^ 0x3a) + (172 + 74 - 62 + 0) - (~0x1050 & 0x1156) + (86 + 87 - 56 + 46);
      Furnace.translate[202] = (0x35 ^ 0x18) + (30 + 117 - 87 + 73) - (95 + 76 - 56 + 41) + (47 + 102 - 72 + 50);
      Furnace.translate[203] = ((0x89 ^ 0xbd) & ~(0x41 ^ 0x75)) + (0x24 ^ 0x37) - -(16 + 60 - -39 + 16) + (0x85 ^ 0xb4);
      Furnace.translate[204] = 59 + 3 - -56 + 66 + (0x21 ^ 0x5d) - (24 + 170 - 47 + 52) + (0xd9 ^ 0xbc);
      Furnace.translate[205] = (0x76 ^ 0x2a) + (0x73 ^ 0x28) - (0x49 ^ 0x6f) + (0xac ^ 0xbb);
      Furnace.translate[206] = ~0x3433 & 0x357f;
      Furnace.translate[207] = 0xbd ^ 0xb6 ^ (0xdd ^ 0x8a);
      Furnace.translate[208] = 170 + 95 - 131 + 75 ^ 35 + 122 - 106 + 81;
      Furnace.translate[209] = (0x60 ^ 0x75) + (73 + 51 - -41 + 16) - (0xff ^ 0xc2) + (0x52 ^ 0x65);
      // ~0 has every bit set, so (~0 & 0x53ff) equals 0x53ff, and the outer & masks the negated
      // first group with it.
      Furnace.translate[210] = -(~0xd00 & 0x5f8d) & (~0 & 0x53ff);
      Furnace.translate[211] = 102 + 14 - -62 + 13;
      Furnace.translate[212] = 95 + 99 - 136 + 73 + (7 ^ 0x16) - (0x9e ^ 0xb5) + (0xc7 ^ 0x96);
      Furnace.translate[213] = (0x64 ^ 0x39) + (0x1f ^ 0x18) - (0x48 ^ 0x41) + (0x20 ^ 0xe);
      Furnace.translate[214] = 0x29 ^ 0x60 ^ (0xcf ^ 0xc4);
      Furnace.translate[215] = ~0x4681 & 0x478f;
      Furnace.translate[216] = -(~0x2618 & 0x7619) & (~0x204 & 0x536f);
      Furnace.translate[217] = ~0xc8 & 0x1dd;
      Furnace.translate[218] = 175 + 159 - 243 + 153;
      Furnace.translate[219] = 14 + 143 - 31 + 116;
      Furnace.translate[220] = 117 + 25 - 41 + 87 + (46 + 101 - 61 + 140) - (~0x2623 & 0x273f) + (0x18 ^ 0x77);
      Furnace.translate[221] = 79 + 80 - 64 + 148;
      Furnace.translate[222] = 111 + 127 - 206 + 130;
      Furnace.translate[223] = 0xf0 ^ 0xb6;
      Furnace.translate[224] = 35 + 77 - -29 + 22;
      Furnace.translate[225] = 30 + 49 - -47 + 11 ^ 85 + 157 - 224 + 151;
      Furnace.translate[226] = -(~0x890 & 0x7ebf) & (~0x90 & 0x77ff);
      Furnace.translate[227] = ~0x6ad0 & 0x6bfd;
      Furnace.translate[228] = -(~0x1002 & 0x7813) & (~0x1680 & 0x7fbf);
      Furnace.translate[229] = 0x3d ^ 0x7e ^ (0xa7 ^ 0x8c);
      Furnace.translate[230] = -(~0x22a & 0x4aef) & (~0x1000 & 0x59f5);
      Furnace.translate[231] = 190 + 22 - 107 + 109 ^ 120 + 13 - 34 + 89;
      Furnace.translate[232] = ~0x10e9 & 0x11ff;
      Furnace.translate[233] = ~0x1e70 & 0x1f7f;
      Furnace.translate[234] = 0xf1 ^ 0xb0 ^ (9 ^ 0x7d);
      Furnace.translate[235] = -(~0xd54 & 0x3ffe) & (~0x4000 & 0x73ef);
      Furnace.translate[236] = 0x72 ^ 0x10;
      Furnace.translate[237] = 0xbc ^ 0xb8 ^ (0x6f ^ 0x5a);
      Furnace.translate[238] = 122 + 78 - 196 + 221;
      Furnace.translate[239] = -(~0x302c & 0x72ad) & (~0x1000 & 0x53ee);
      Furnace.translate[240] = 0x4c ^ 0x23;
      Furnace.translate[241] = -(~0x502 & 0x7716) & (~0 & 0x737f);
      Furnace.translate[242] = 0xdf ^ 0x87;
      Furnace.translate[243] = 0x85 ^ 0xc5 ^ (0xba ^ 0x8b);
      Furnace.translate[244] = ~0x3a02 & 0x3b5e;
      Furnace.translate[245] = 0xd5 ^ 0x9d ^ (0xa9 ^ 0x92);
      Furnace.translate[246] = 17 + 111 - 98 + 209 ^ 127 + 97 - 114 + 47;
      Furnace.translate[247] = ~0x5a40 & 0x5b7b;
      Furnace.translate[248] = ~0x1408 & 0x155e;
      Furnace.translate[249] = 0x58 ^ 0x2c;
      Furnace.translate[250] = 0x4e ^ 0x25 ^ (0xeb ^ 0xb2);
      Furnace.translate[251] = (0xe9 ^ 0xb7) + (5 + 69 - 59 + 139) - (0xfd ^ 0xab) + (0x7a ^ 0x77);
      Furnace.translate[252] = ~0x7a67 & 0x7b6f;
      Furnace.translate[253] = ~0x3e01 & 0x3f1b;
      Furnace.translate[254] = 0x68 ^ 0x25 ^ (0x4a ^ 0x25);
      Furnace.translate[255] = 44 + 5 - -22 + 58 ^ 137 + 79 - 150 + 96;
      Furnace.translate[256] = 66 + 44 - 61 + 81 ^ 130 + 121 - 129 + 45;
      Furnace.translate[257] = 7 ^ 0x44 ^ (0x79 ^ 0x24);
      Furnace.translate[258] = -(~0x4544 & 0x5fed) & (~0x2400 & 0x3ff9);
      // ~2 clears only bit 1, so its mask is the second literal with that one bit removed.
      Furnace.translate[259] = -(~2 & 0x6efb) & (~0 & 0x6ffe);
      Furnace.translate[260] = 0xb4 ^ 0x93 ^ (0x6e ^ 0x12);
      Furnace.translate[261] = 0 + 15 - -58 + 70;
      Furnace.translate[262] = ~0x890 & 0x9df;
      Furnace.translate[263] = -(~0x552 & 0x3fd3) & (~0x43 & 0x3bff);
      Furnace.translate[264] = -(~0x410a & 0x7f6b) & (~0x4000 & 0x7f7e);
      Furnace.translate[265] = 80 + 154 - 167 + 102;
      Furnace.translate[266] = ~0x228c & 0x23ed;
      Furnace.translate[267] = -(~0x1026 & 0x56b7) & (~0x1002 & 0x57f2);
      Furnace.translate[268] = 65 + 91 - -55 + 30 ^ 61 + 15 - 48 + 138;
      Furnace.translate[269] = -(~0x2044 & 0x3665) & (~0x888 & 0x1fff);
      Furnace.translate[270] = -(~0xb2 & 0x7cb7) & (~1 & 0x7d35);
      Furnace.translate[271] = 0x7c ^ 0x15;
      Furnace.translate[272] = -(~0x44 & 0x1ec7) & (~0x4020 & 0x5fff);
      Furnace.translate[273] = 97 + 5 - 3 + 57;
      Furnace.translate[274] = (0x2e ^ 0x31) + (0x36 ^ 0x74) - -(0x13 ^ 0x1c) + (0x8c ^ 0xa6);
      Furnace.translate[275] = (4 ^ 0x5a) + (44 + 18 - 15 + 87) - (118 + 99 - 120 + 30) + (0xa2 ^ 0x9a);
      Furnace.translate[276] = -(~0x3009 & 0x7e9b) & (~0xc & 0x4fff);
      Furnace.translate[277] = -(~0x300 & 0x270b) & (~0x800 & 0x2d6f);
      Furnace.translate[278] = ~0x4c09 & 0x4d6f;
      Furnace.translate[279] = -(~0x40c & 0x7e1f) & (~0x488 & 0x7ffe);
      Furnace.translate[280] = 0x75 ^ 0x41 ^ (0x14 ^ 0x63);
      Furnace.translate[281] = ~0x5205 & 0x5337;
      Furnace.translate[282] = -(~0x22 & 0x322b) & (~0x843 & 0x3b7f);
      Furnace.translate[283] = -(~0x1142 & 0x5f5b) & (~3 & 0x4f3f);
      Furnace.translate[284] = -(~0x606c & 0x6e6d) & (~0x6000 & 0x6f7f);
      Furnace.translate[285] = -(~0x184 & 0x7fdf) & (~1 & 0x7fdb);
      Furnace.translate[286] = -(~0x2d00 & 0x7d67) & (~0x2a10 & 0x7bf7);
      Furnace.translate[287] = -(~0x13b8 & 0x5fbf) & (~1 & 0x4d7f);
      Furnace.translate[288] = ~0x600 & 0x779;
      Furnace.translate[289] = ~0x5884 & 0x59fe;
      Furnace.translate[290] = ~0x6280 & 0x63fb;
      Furnace.translate[291] = -(~0x13c & 0x3f3f) & (~0x4000 & 0x7f7e);
      Furnace.translate[292] = ~0x80 & 0x1fd;
      Furnace.translate[293] = ~0x7800 & 0x797e;
      Furnace.translate[294] = -(~0x1106 & 0x3f8f) & (~0x5044 & 0x7fde);
      Furnace.translate[295] = (0x3e ^ 7) + (0xb2 ^ 0xbd) - -(0x6f ^ 0x53) + (0x6b ^ 0x7e);
      Furnace.translate[296] = ~0x4204 & 0x435f;
      Furnace.translate[297] = (0x19 ^ 0x36) + (0xcf ^ 0xbd) - (0x19 ^ 0x7c) + (0x66 ^ 0x3c);
      Furnace.translate[298] = 31 + 73 - 101 + 148;
      Furnace.translate[299] = 0x79 ^ 0x7d ^ (0x1f ^ 0x67);
      Furnace.translate[300] = 0x7d ^ 0x5c ^ (0x46 ^ 0x1a);
      Furnace.translate[301] = 0xd1 ^ 0xa3 ^ (0x1a ^ 0x22);
      Furnace.translate[302] = 134 + 76 - 121 + 105 ^ 47 + 136 - 180 + 139;
      Furnace.translate[303] = 0x2a ^ 0x67;
      Furnace.translate[304] = 0x86 ^ 0xa8 ^ (0x5d ^ 0x4b);
      Furnace.translate[305] = 0x9d ^ 0xb4;
      Furnace.translate[306] = 0xf ^ 0x40 ^ (0x24 ^ 0x4c);
      Furnace.translate[307] = 168 + 165 - 270 + 117;
      Furnace.translate[308] = 33 + 34 - -85 + 16 + (132 + 19 - 150 + 134) - (184 + 198 - 209 + 42) + (0xef ^ 0xb2);
      Furnace.translate[309] = -(~0x90 & 0x5cd2) & (~0x2088 & 0x7dff);
      Furnace.translate[310] = ~0x74eb & 0x75fb;
      Furnace.translate[311] = (0xd1 ^ 0xb0) + (0xca ^ 0xbd) - (17 + 131 - 122 + 117) + (0xf ^ 0x37);
      Furnace.translate[312] = 169 + 20 - 83 + 64;
      Furnace.translate[313] = 51 + 105 - 110 + 192;
      Furnace.translate[314] = ~0x2601 & 0x272f;
      Furnace.translate[315] = ~0x4885 & 0x498f;
      Furnace.translate[316] = 0xf0 ^ 0xb0;
      Furnace.translate[317] = 26 + 8 - -13 + 98;
      Furnace.translate[318] = ~0x2429 & 0x257d;
      Furnace.translate[319] = -(~0x410 & 0x5ef4) & (~0 & 0x5bff);
      Furnace.translate[320] = (0xe7 ^ 0xb1) + (2 + 37 - -44 + 60) - (0x68 ^ 0x2e) + (0xc0 ^ 0xc7);
      Furnace.translate[321] = 0xa0 ^ 0xc3;
      Furnace.translate[322] = 0x4d ^ 0x23;
      Furnace.translate[323] = 0xf0 ^ 0xbf;
      Furnace.translate[324] = ~0x1244 & 0x1357;
      Furnace.translate[325] = 0xe9 ^ 0xb8;
      Furnace.translate[326] = 0x37 ^ 0xa;
      Furnace.translate[327] = 0x1c ^ 0x45;
      Furnace.translate[328] = -(~0x414c & 0x75ff) & (~0x208 & 0x37ff);
      Furnace.translate[329] = -(~0x3134 & 0x37b5) & (~0x3000 & 0x37be);
      Furnace.translate[330] = 103 + 177 - 86 + 0;
      Furnace.translate[331] = -(~0x4204 & 0x6e05) & (~0x1204 & 0x3f75);
      // "- -"  ".length()" subtracts the negated length of the two-space literal, which adds that
      // length.
      Furnace.translate[332] = (0x8f ^ 0xc5) + (0x18 ^ 0x3a) - -"  ".length() + (0xf8 ^ 0xb7);
      Furnace.translate[333] = 175 + 46 - 139 + 102;
      Furnace.translate[334] = (0x60 ^ 0x2c) + (0x61 ^ 0xe) - (0x65 ^ 0x26) + (0x1d ^ 0x12);
      Furnace.translate[335] = 55 + 9 - -72 + 24;
      Furnace.translate[336] = 0x8b ^ 0xb8 ^ (0x65 ^ 0x36);
      Furnace.translate[337] = 5 + 151 - 142 + 147;
      Furnace.translate[338] = (0x4b ^ 0x43) + (0xd ^ 0xb) - -(2 ^ 0x4e) + (0x3a ^ 0x6d);
      Furnace.translate[339] = 0xdb ^ 0x81 ^ (0x17 ^ 0x60);
      Furnace.translate[340] = 56 + 60 - -20 + 3 + (114 + 25 - 95 + 117) - (95 + 85 - 164 + 184) + (0xe6 ^ 0x9d);
      Furnace.translate[341] = 38 + 89 - -2 + 66 + (70 + 129 - 93 + 108) - (~0x5853 & 0x59d3) + (100 + 136 - 123 + 80);
      Furnace.translate[342] = 0x68 ^ 0x26;
      Furnace.translate[343] = 201 + 200 - 338 + 171;
      Furnace.translate[344] = 63 + 192 - 173 + 133 + (0x47 ^ 0x18) - (~0x7c40 & 0x7d5b) + (56 + 98 - -33 + 3);
      Furnace.translate[345] = 155 + 228 - 292 + 138 ^ 13 + 22 - -20 + 107;
      Furnace.translate[346] = (0xbb ^ 0xa3) + (0x39 ^ 5) - -(0x61 ^ 0x4d) + (0xa0 ^ 0x97);
      Furnace.translate[347] = 158 + 156 - 202 + 104;
      Furnace.translate[348] = 75 + 21 - -1 + 87 + (39 + 92 - 122 + 157) - (25 + 235 - 205 + 198) + (0xb5 ^ 0xc3);
      Furnace.translate[349] = -(~0x1188 & 0x37eb) & (~0x1800 & 0x3f7f);
      Furnace.translate[350] = 179 + 108 - 180 + 123;
      Furnace.translate[351] = ~0x2614 & 0x273c;
      Furnace.translate[352] = -(~0x2150 & 0x2ff7) & (~0x3040 & 0x3fff);
      Furnace.translate[353] = 0xf9 ^ 0x91 ^ (0x2c ^ 0x10);
      Furnace.translate[354] = (0x6e ^ 0x4a) + (25 + 84 - 68 + 104) - (83 + 153 - 152 + 82) + (108 + 201 - 137 + 45);
      Furnace.translate[355] = 0x1b ^ 0x7c;
      Furnace.translate[356] = 0x20 ^ 0x67 ^ (0xf ^ 0x67);
      Furnace.translate[357] = 0x65 ^ 0x56;
      Furnace.translate[358] = 120 + 139 - 128 + 16;
      Furnace.translate[359] = 2 ^ 0x63;
      Furnace.translate[360] = (0xd0 ^ 0xae) + (0x4f ^ 0x29) - (53 + 6 - -43 + 68) + (0x7b ^ 0x30);
      Furnace.translate[361] = 30 + 95 - 36 + 43;
      Furnace.translate[362] = 121 + 93 - 173 + 161 ^ 101 + 157 - 153 + 56;
      Furnace.translate[363] = (0x6f ^ 0x2a) + (34 + 34 - 42 + 150) - (125 + 157 - 275 + 192) + (23 + 22 - -22 + 65);
      Furnace.translate[364] = 0x3b ^ 0x7e;
      Furnace.translate[365] = ~0x404 & 0x526;
      Furnace.translate[366] = -(~0x106 & 0x7ff7) & (~2 & 0x7fff);
      Furnace.translate[367] = 0x38 ^ 0x28 ^ (0x77 ^ 0x17);
      Furnace.translate[368] = 0x55 ^ 0x4a;
      Furnace.translate[369] = (0x89 ^ 0xc0) + (0x94 ^ 0x88) - -(0xc5 ^ 0x93) + (0xb5 ^ 0x81);
      Furnace.translate[370] = 0xfb ^ 0xba;
      Furnace.translate[371] = (0xba ^ 0x90) + (66 + 31 - 58 + 107) - (111 + 32 - 31 + 29) + (132 + 107 - 160 + 88);
      Furnace.translate[372] = (0xad ^ 0xc3) + (0xb8 ^ 0xab) - (6 ^ 0xa) + (0x28 ^ 0x33);
      Furnace.translate[373] = -(~0x500 & 0x3765) & (~0x4810 & 0x7b7f);
      Furnace.translate[374] = 0xce ^ 0xb0;
      Furnace.translate[375] = 20 + 132 - 23 + 104;
      Furnace.translate[376] = (0x5b ^ 0x4d) + (5 ^ 0x62) - -(0x21 ^ 0x38) + (0x2f ^ 0x10);
      Furnace.translate[377] = 0x32 ^ 0x7b;
      Furnace.translate[378] = 62 + 17 - 78 + 211;
      Furnace.translate[379] = 0x92 ^ 0x97 ^ (0x1c ^ 0x2f);
      Furnace.translate[380] = (0x49 ^ 0x75) + (0x73 ^ 0x2d) - (0x42 ^ 0x75) + (0xaf ^ 0xb3);
      Furnace.translate[381] = 129 + 175 - 283 + 190;
      Furnace.translate[382] = 0x90 ^ 0xb4;
      Furnace.translate[383] = 0x8c ^ 0xb7;
      Furnace.translate[384] = -(~0x1462 & 0x76f3) & (~0xc20 & 0x6ffa);
      // Index 385 is the last slot of the array. Adding an entry first requires raising the size
      // given where the array is allocated at the top of this method.
      Furnace.translate[385] = 0x8b ^ 0xad;
   }
}
