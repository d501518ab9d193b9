/*
 * Looks up an economy service through the Bukkit services manager and keeps it in a static field
 * for later calls. The static initializer fills the integer table before the one-slot string
 * table, because the string setup indexes the integer table. getEconomy returns null until
 * setupEconomy has found a provider.
 */
package fr.mimedex.ccoree.Listener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyProvider {
    /**
     * Set only by setupEconomy; stays null until a registered provider is found.
     */
    private static Economy econ;
    private static String[] strings;
    private static int[] intConstants;
    static {
        EconomyProvider.initIntConstants();
        EconomyProvider.initStrings();
        econ = null;
    }

    private static void initStrings() {
        strings = new String[intConstants[1]];
        // Slot 0 receives the plugin name used by setupEconomy; a failed decryption leaves it
        // null.
        EconomyProvider.strings[EconomyProvider.intConstants[0]] = EconomyProvider.decryptBlowfish("", "");
    }

    private static String decryptBlowfish(String encrypted, String pass) {
        try {
            // The password digest becomes the Blowfish key; any exception in this block is printed
            // and turns into a null result.
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(EconomyProvider.intConstants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean setupEconomy() {
        // intConstants[0] is 0, so a missing plugin makes this return false.
        if (Bukkit.getServer().getPluginManager().getPlugin(EconomyProvider.strings[EconomyProvider.intConstants[0]]) == null) {
            return EconomyProvider.intConstants[0] != 0;
        }

        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return EconomyProvider.intConstants[0] != 0;
        }
        econ = rsp.getProvider();
        // True only when the registration yields a non-null provider; econ is overwritten in both
        // cases.
        return (econ != null ? EconomyProvider.intConstants[1] : EconomyProvider.intConstants[0]) != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // Both AND operands reduce to 0x5A and its bitwise complement, so the result is 0.
        EconomyProvider.intConstants[0] = ((0xCD ^ 0xC0 ^ (0xDD ^ 0x8A)) & (0x91 ^ 0xA4 ^ (0x7B ^ 0x14) ^ -" ".length()));
        EconomyProvider.intConstants[1] = " ".length();
        EconomyProvider.intConstants[2] = "  ".length();
    }

    public static Economy getEconomy() {
        return econ;
    }
}
