// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private YamlConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Casts the server's only plugin; Bukkit finds the plugin by its class loader.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(Bukkit.getServer().plugin);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public Command getCommand(String name) {
        return getServer().commands.get(name);
    }

    private File getConfigFile() {
        return new File("plugins/" + getServer().description.get("name"), "config.yml");
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(getConfigFile());
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
        }
        return config;
    }

    /**
     * Prints the stack trace; Bukkit logs the failure instead.
     */
    public void saveConfig() {
        try {
            getConfig().save(getConfigFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
