// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    public void setOwner(String value) {
        values.put("owner", value);
    }
}
