// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = new CraftEntity(type, location);
        Bukkit.server.entities.put(entity.getEntityId(), entity);
        return entity;
    }

    /**
     * Gives the world itself, not a World.Spigot.
     */
    public World spigot() {
        return this;
    }

    /**
     * Ignores radius; Spigot shows it only within radius.
     */
    public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int count, int radius) {
        for (Player player : Bukkit.server.players.values()) {
            if (player.getLocation().getWorld() == this) {
                player.see("particle " + effect + " at " + location);
            }
        }
    }
}
