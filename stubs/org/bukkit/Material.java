// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit;

public enum Material {
    /**
     * Only these nine materials exist here, unlike Bukkit, so any other id gives null.
     */
    AIR(0), IRON_FENCE(101), STAINED_CLAY(159), STAINED_GLASS_PANE(160), LEATHER_CHESTPLATE(299), SIGN(323), POTION(373), SKULL_ITEM(397), BANNER(425);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
