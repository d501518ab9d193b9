// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// A player: name, UUID, op status (its permissions follow it), the messages it receives, inventory,
// level and exp, potion effects, game mode; chat goes through the server's events and commands.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {
    private final String nom;
    private final UUID id;
    private boolean op;
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventaire = new PlayerInventory();
    private int niveau;
    private float exp;
    private final Map<PotionEffectType, PotionEffect> effets = new EnumMap<>(PotionEffectType.class);
    private GameMode mode = GameMode.SURVIVAL;
    private Inventory inventaireOuvert;

    public Player(String nom, Location position) {
        super(position);
        this.nom = nom;
        this.id = UUID.nameUUIDFromBytes(nom.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return nom;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Les permissions suivent le statut d'opérateur : un opérateur les a toutes, un autre joueur aucune. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> messagesRecus() {
        return new ArrayList<>(messages);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(nom) == this;
    }

    public PlayerInventory getInventory() {
        return inventaire;
    }

    public ItemStack getItemInHand() {
        return inventaire.getItemInHand();
    }

    public void setItemInHand(ItemStack objet) {
        inventaire.setItemInHand(objet);
    }

    public int getLevel() {
        return niveau;
    }

    public void setLevel(int niveau) {
        this.niveau = niveau;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public boolean addPotionEffect(PotionEffect effet) {
        effets.put(effet.getType(), effet);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effets.remove(type);
    }

    public GameMode getGameMode() {
        return mode;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void openInventory(Inventory inventaire) {
        inventaireOuvert = inventaire;
    }

    /** Un message en « / » est une commande ; un autre passe par AsyncPlayerChatEvent puis va à tous s'il n'est pas annulé. */
    public void chat(String message) {
        if (message.startsWith("/")) {
            Bukkit.dispatchCommand(this, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent evenement = new AsyncPlayerChatEvent(this, message);
        Bukkit.getPluginManager().callEvent(evenement);
        if (!evenement.isCancelled()) {
            Bukkit.broadcastMessage("<" + nom + "> " + message);
        }
    }
}
