// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// A world that keeps its blocks, dropped items and spawned entities; nothing moves or grows by itself.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String nom;
    private final Map<List<Integer>, Block> blocs = new HashMap<>();
    private final Map<List<Integer>, Chunk> chunks = new HashMap<>();
    private final List<Entity> entites = new ArrayList<>();

    public World(String nom) {
        this.nom = nom;
    }

    public String getName() {
        return nom;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocs.computeIfAbsent(List.of(x, y, z), cle -> new Block(this, x, y, z));
    }

    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), cle -> new Chunk(this, x, z));
    }

    Collection<Block> blocsConnus() {
        return blocs.values();
    }

    /**
     * The item lands exactly at a copy of the given location, without the random offset that
     * Bukkit's dropItemNaturally adds.
     */
    public Item dropItemNaturally(Location position, ItemStack objet) {
        Item item = new Item(position.clone(), objet);
        entites.add(item);
        return item;
    }

    public <T extends Entity> T spawn(Location position, Class<T> type) {
        try {
            T entite = type.getConstructor(Location.class).newInstance(position.clone());
            entites.add(entite);
            return entite;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Entité impossible à créer : " + type, e);
        }
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entites);
    }
}
