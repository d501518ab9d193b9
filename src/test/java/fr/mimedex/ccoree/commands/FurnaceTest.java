package fr.mimedex.ccoree.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class FurnaceTest {

    // Le constructeur s'arrête sur des textes cachés : la table du switch se lit directement.
    @Test
    void laTableDuSwitchDonneLesCasDesMineraisQuiCuisent() throws Exception {
        Method tableDuSwitch = Furnace.class.getDeclaredMethod("$SWITCH_TABLE$org$bukkit$Material");
        tableDuSwitch.setAccessible(true);
        int[] table = (int[]) tableDuSwitch.invoke(null);

        assertEquals(5, table[Material.COBBLESTONE.ordinal()]);
        assertEquals(13, table[Material.SAND.ordinal()]);
        assertEquals(15, table[Material.GOLD_ORE.ordinal()]);
        assertEquals(16, table[Material.IRON_ORE.ordinal()]);
        assertEquals(17, table[Material.COAL_ORE.ordinal()]);
        assertEquals(57, table[Material.DIAMOND_ORE.ordinal()]);
        assertEquals(130, table[Material.EMERALD_ORE.ordinal()]);
        assertEquals(154, table[Material.QUARTZ_ORE.ordinal()]);
        assertEquals(0, table[Material.STONE.ordinal()]);
    }
}
