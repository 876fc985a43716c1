// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST;

    public int getDefaultSize() {
        return 27;
    }
}
