/*
 * Listens for entity explosions and, when a configured switch allows it and the exploding entity's
 * name matches a configured name, suppresses the explosion if the entity or the blast point is in
 * water. It then breaks nearby container blocks instead. The static initializer first fills an
 * integer table and then a string table decoded with its help, and the event handler reads config
 * keys, comparison strings and loop bounds through those two tables. isWater supplies the water
 * test, and the three decoding helpers are called only while the string table is built.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class Creeper implements Listener {

    String module;
    // Container blocks that get broken around the explosion
    private List<Material> explode;
    /**
     * Indexes and numeric constants used across the class: for example int_pool[2] is 1, so
     * int_pool[2] != 0 yields true, and int_pool[9] is -3, the lower loop bound.
     */
    private static int[] int_pool;
    /**
     * Reached through int_pool indexes: entry 0 is the config key of the module setting, entry 1
     * the marker that disables the handler, entry 2 the key of the name to match, and entries 3 to
     * 6 two pattern/replacement pairs applied to that name.
     */
    private static String[] string_pool;

    static {
        // Must run before the string table is built, because the decoders read int_pool for the
        // key index, the cipher mode and the DES key length.
        initIntConstants();
        initDecodedStrings();
    }

    public Creeper() {
        explode = Arrays.asList(Material.CHEST, Material.TRAPPED_CHEST, Material.DROPPER, Material.DISPENSER,
                Material.HOPPER, Material.FURNACE, Material.BREWING_STAND, Material.BURNING_FURNACE);
    }

    @EventHandler
    public void creeperBeam(EntityExplodeEvent e) {
        // Read from the config again on every explosion and stored in the shared field, replacing
        // the previous value.
        module = Main.cfg.getString(string_pool[int_pool[1]]);


        if (module.contains(string_pool[int_pool[2]])) {
            return;
        }

        // The configured name goes through replaceAll(string_pool[3], string_pool[4]) and then
        // replaceAll(string_pool[5], string_pool[6]) before an exact, case-sensitive comparison
        // with the entity name.
        if (e.getEntity().getName().equals(Main.cfg.getString(string_pool[int_pool[3]]).replaceAll(string_pool[int_pool[4]], string_pool[int_pool[5]]).replaceAll(string_pool[int_pool[6]], string_pool[int_pool[7]]))) {
            // Water is checked at the entity's feet, one block above it, and at the explosion
            // location, and any single hit is enough.
            if (isWater(e.getEntity().getLocation()) || isWater(e.getEntity().getLocation().add(0, 1, 0)) || isWater(e.getLocation())) {
                // int_pool[2] is 1, so the event is cancelled, and clearing blockList also empties
                // the list of blocks the explosion would destroy.
                e.setCancelled(int_pool[2] != 0);
                e.blockList().clear();
                // Large explosion particle at the blast point with the long-distance flag set to
                // true, zero offsets and speed, count int_pool[6] = 5 and data {1}.
                PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.EXPLOSION_LARGE, int_pool[2] != 0, (float) e.getLocation().getX(), (float) e.getLocation().getY(), (float) e.getLocation().getZ(), 0.0f, 0.0f, 0.0f, 0.0f, int_pool[6], int_pool[2]);
                // Break listed containers in the cube from -3 to +2 around the explosion
                for (int x = int_pool[9]; x < int_pool[4]; x++) {
                    for (int y = int_pool[9]; y < int_pool[4]; y++) {
                        for (int z = int_pool[9]; z < int_pool[4]; z++) {
                            // Offsets run from -3 to 2 on each axis, giving 6 × 6 × 6 = 216 blocks
                            // around the explosion's block coordinates rather than the entity's.
                            Block block = e.getEntity().getWorld().getBlockAt(e.getLocation().getBlockX() + x, e.getLocation().getBlockY() + y, e.getLocation().getBlockZ() + z);
                            if (explode.contains(block.getType()))
                                block.breakNaturally();
                        }
                    }
                }
            }
        }
    }

    private boolean isWater(Location loc) {
        if (loc.getBlock().getType() != Material.WATER && loc.getBlock().getType() != Material.STATIONARY_WATER) {
            // int_pool[1] is 0 and int_pool[2] is 1, so only flowing or still water returns true.
            return (int_pool[1] != 0);
        } else {
            return (int_pool[2] != 0);
        }
    }

    private static void initIntConstants() {
        int_pool = new int[10];
        int_pool[0] = 8;
        int_pool[1] = 0;
        int_pool[2] = 1;
        int_pool[3] = 2;
        int_pool[4] = 3;
        int_pool[5] = 4;
        int_pool[6] = 5;
        int_pool[7] = 6;
        int_pool[8] = 7;
        int_pool[9] = -3;
    }

    private static void initDecodedStrings() {
        string_pool = new String[7];
        string_pool[0] = decryptWithDigestKey("", "");
        string_pool[1] = decryptWithDigestKey("", "");
        string_pool[2] = desDecrypt("", "");
        string_pool[3] = decryptWithDigestKey("", "");
        string_pool[4] = desDecrypt("", "");
        string_pool[5] = xorDecode("", "");
        string_pool[6] = desDecrypt("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = int_pool[1];
        for (char c : encoded.toCharArray()) {
            // The key repeats by index modulo its length: with a three-character key, decoded
            // character 4 is XORed with keyChars[1].
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static String decryptWithDigestKey(String encrypted, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // int_pool[3] is 2, which is Cipher.DECRYPT_MODE, and the key bytes are the digest of
            // the key text.
            cipher.init(int_pool[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the stack trace and returns null, which is stored in string_pool
            // unchanged.
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encrypted, String key) {
        try {
            // DES keys are 8 bytes, so the digest is cut to int_pool[0] = 8 bytes before the key
            // is built.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), int_pool[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(int_pool[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
