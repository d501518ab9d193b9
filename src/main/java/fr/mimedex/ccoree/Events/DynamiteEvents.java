/*
 * Throws a lit TNT when a player right-clicks while holding the dynamite item, which is matched
 * against a fresh DynamiteItem by material and display name. One item is taken from the stack, or
 * the hand is emptied on the last one, and the primed TNT spawns at eye level with the look
 * direction as its velocity.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.utile.Validitem;

import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class DynamiteEvents implements Listener {

    // Un clic droit avec une dynamite en main la lance, allumée, dans la direction du regard
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        Player player = e.getPlayer();
        ItemStack main = player.getItemInHand();
        ItemStack dynamite = new DynamiteItem().item();
        if (!new Validitem(main).isValid() || main.getType() != dynamite.getType()
                || !main.getItemMeta().getDisplayName().equals(dynamite.getItemMeta().getDisplayName())) {
            return;
        }
        // Cancelling stops the click's usual effect, such as placing the TNT as a block.
        e.setCancelled(true);
        if (main.getAmount() > 1) {
            main.setAmount(main.getAmount() - 1);
        } else {
            player.setItemInHand(null);
        }
        TNTPrimed tnt = player.getWorld().spawn(player.getEyeLocation(), TNTPrimed.class);
        tnt.setVelocity(player.getLocation().getDirection());
    }
}
