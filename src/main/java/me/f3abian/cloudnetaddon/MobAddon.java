/*
 * Bukkit plugin entry point that shares its state with other classes through getInstance. On
 * enable it creates the MobManager, reads the coloured chat prefix, makes sure the config and
 * mobs.yml exist, registers the setmob command and the BungeeCord outgoing channel, then schedules
 * mob spawning and listener registration. On disable it removes the entities held in the mobs
 * list.
 */
package me.f3abian.cloudnetaddon;

import java.io.File;
import java.util.ArrayList;

import me.f3abian.cloudnetaddon.commands.SetMobCommand;
import me.f3abian.cloudnetaddon.listener.InteractListener;
import me.f3abian.cloudnetaddon.manager.MobManager;
import me.f3abian.cloudnetaddon.utils.ItemStackHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class MobAddon extends JavaPlugin {

	private String prefix;
	private MobManager mobManager;
	private static MobAddon instance;
	private ArrayList<Entity> mobs = new ArrayList<>();

	@Override
	public void onEnable() {
		// Set first so that getInstance returns this plugin for code run later in this method and
		// in the delayed task below.
		instance = this;
		mobManager = new MobManager();
		// '&' colour codes in the configured Prefix are turned into section-sign codes before any
		// message uses them.
		prefix = ChatColor.translateAlternateColorCodes('&', getConfig().get("Prefix").toString());
		setupFiles();
		getCommand("setmob").setExecutor(new SetMobCommand());
		getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		// Runs once on the main server thread 15 ticks after enable; every saved mob is spawned by
		// name before the listener starts handling clicks.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				for (String name : mobManager.getMobs().keySet()) {
					mobManager.spawnMob(name);
				}
				// The first skull becomes the previous-page button and the second the next-page
				// button; InteractListener recognises them by these configured display names.
				getServer().getPluginManager()
						.registerEvents(
								new InteractListener(
										new ItemStackHandler().setItem(Material.SKULL_ITEM, 1, ChatColor
												.translateAlternateColorCodes('&', getConfig()
														.get("ItemDesigns.PreviousPageItemName").toString()),
												"MHF_ArrowLeft", 3, null),
										new ItemStackHandler().setItem(Material.SKULL_ITEM, 1, ChatColor
												.translateAlternateColorCodes('&',
														getConfig().get("ItemDesigns.NextPageItemName").toString()),
												"MHF_ArrowRight", 3, null)),
								instance);
			}
		}, 15);
	}

	@Override
	public void onDisable() {
		// Removes each entity in the shared mobs list from the world at shutdown.
		for (Entity en : mobs) {
			en.remove();
		}
	}

	public String getPrefix() {
		return prefix;
	}

	public MobManager getMobManager() {
		return mobManager;
	}

	private final void setupFiles() {
		try {
			// copyDefaults(true) writes the default config values into the saved config, so keys
			// such as Prefix and ItemDesigns are present on disk.
			getConfig().options().copyDefaults(true);
			this.saveConfig();
			File mobsFile = new File("plugins/CloudNet-Addon-Mob/mobs.yml");
			File directory = new File("plugins/CloudNet-Addon-Mob");
			// The folder is created before the file because createNewFile cannot create a file
			// whose parent folder is missing.
			if (!directory.exists()) {
				directory.mkdirs();
			}
			if (!mobsFile.exists()) {
				mobsFile.createNewFile();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the list itself, so additions made by callers are the entities onDisable later
	 * removes.
	 */
	public ArrayList<Entity> getMobs() {
		return mobs;
	}

	/**
	 * Returns null until onEnable has run.
	 */
	public static MobAddon getInstance() {
		return instance;
	}

}
