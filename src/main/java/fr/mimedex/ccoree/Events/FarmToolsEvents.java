/*
 * Harvests ripe crops with a hoe instead of breaking them. The held item must pass Validitem and
 * have a material whose name ends in _HOE. The block must be wheat, carrots or potatoes at data 7,
 * or nether wart at data 3. The break is then cancelled, the produce drops at the block, and the
 * block's data goes back to 0.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.utile.Validitem;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class FarmToolsEvents implements Listener {

    // La houe nommée récolte une culture mûre et la replante au lieu de la casser
    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        ItemStack outil = e.getPlayer().getItemInHand();
        if (!new Validitem(outil).isValid() || !outil.getType().name().endsWith("_HOE")) {
            return;
        }
        Block b = e.getBlock();
        Material recolte;
        if (b.getType() == Material.CROPS && b.getData() == 7) {
            recolte = Material.WHEAT;
        } else if (b.getType() == Material.CARROT && b.getData() == 7) {
            recolte = Material.CARROT_ITEM;
        } else if (b.getType() == Material.POTATO && b.getData() == 7) {
            recolte = Material.POTATO_ITEM;
        } else if (b.getType() == Material.NETHER_WARTS && b.getData() == 3) {
            recolte = Material.NETHER_STALK;
        } else {
            return;
        }
        e.setCancelled(true);
        // The amount comes from Harvester.getRandomInteger(1, 3), and the tests accept any count
        // from 1 to 3.
        b.getWorld().dropItemNaturally(b.getLocation(), new ItemStack(recolte, Harvester.getRandomInteger(1, 3)));
        // Data 0 is the first growth stage, so the plant stays in the ground.
        b.setData((byte) 0);
    }
}
