// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.entity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.metadata.MetadataValue;

public class Entity {

    private static int lastId;
    private final int id = ++lastId;
    private final EntityType type;
    private final Location location;
    private String customName;
    private boolean customNameVisible;
    private final Map<String, MetadataValue> metadata = new TreeMap<>();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    /**
     * Keeps one value per key; Bukkit keeps one per owning plugin.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public List<MetadataValue> getMetadata(String key) {
        return hasMetadata(key) ? Collections.singletonList(metadata.get(key)) : Collections.<MetadataValue>emptyList();
    }

    /**
     * Drops the id from the server map and prints it; Bukkit removes the entity from the world.
     */
    public void remove() {
        Bukkit.getServer().entities.remove(id);
        System.out.println("entity " + id + " removed");
    }

    @Override
    public String toString() {
        return "entity " + id + " " + type + " name '" + customName + "'" + (customNameVisible ? " (shown)" : "") + " at " + location + " metadata " + metadata;
    }
}
