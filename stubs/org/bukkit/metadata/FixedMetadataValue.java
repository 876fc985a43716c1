// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue implements MetadataValue {

    private final Object value;

    /**
     * owningPlugin is ignored here.
     */
    public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return asString();
    }
}
