// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.entity;

public enum EntityType {
    VILLAGER, ZOMBIE, SKELETON, CREEPER, WITCH, PIG, COW, SHEEP
}
