// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

    public void setColor(Color value) {
        values.put("color", value);
    }
}
