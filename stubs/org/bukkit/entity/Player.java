// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final String locale;
    private final boolean op;
    private Inventory openInventory;
    public final List<String> seen = new ArrayList<>();

    public Player(String name, String locale, boolean op) {
        super(null, new Location(Bukkit.getWorld("world"), 0.5, 64, 0.5, 0, 0));
        this.name = name;
        this.locale = locale;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives the player itself, not Player.Spigot.
     */
    public Player spigot() {
        return this;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Any permission is granted exactly when the player joined as op; Bukkit checks the permission
     * node.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void see(String what) {
        seen.add(what);
        System.out.println("[" + name + "] " + what);
    }

    @Override
    public void sendMessage(String message) {
        see(message);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        see("opens " + inventory);
    }

    /**
     * Gives the Inventory itself, not an InventoryView as in Bukkit.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) throws IOException {
        if (!Bukkit.getServer().channels.contains(channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel " + channel);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        StringBuilder strings = new StringBuilder(channel + ":");
        while (in.available() > 0) {
            strings.append(' ').append(in.readUTF());
        }
        see(strings.toString());
    }

    @Override
    public String toString() {
        return "entity " + getEntityId() + " player " + name + " at " + getLocation();
    }
}
