// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
