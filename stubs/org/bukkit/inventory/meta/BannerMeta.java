// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory.meta;

import org.bukkit.DyeColor;

public class BannerMeta extends ItemMeta {

    public void setBaseColor(DyeColor value) {
        values.put("base", value);
    }
}
