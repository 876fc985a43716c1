// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Gives the server itself, not Bukkit's BukkitScheduler.
     */
    public static Server getScheduler() {
        return server;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
