// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionEffectType;

public class PotionMeta extends ItemMeta {

    public void setMainEffect(PotionEffectType value) {
        values.put("effect", value);
    }
}
