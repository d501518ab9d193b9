package fr.mimedex.ccoree.commands;

import fr.mimedex.ccoree.Main;

import org.bukkit.command.CommandExecutor;

public class Furnace implements CommandExecutor {
    String erreur;
    Main plugin;
    String couleur;
    String msg;
    String perm;
    String prefix;
    // Decoded string constants, filled by initStrings()
    private static String[] strings;
    String name;
    // Integer constants, filled by initConstantTable()
    private static int[] constants;

    static {
        // Runs once when the class loads, so both static tables are filled before any instance is
        // created or used.
        initConstantTable();
        initStrings();
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
