/*
 * Handles /setmob for players holding cloudnetmobaddon.setmob. With exactly five arguments (name,
 * entity type, CloudNet group, display name, particle flag), it rejects a name already in use and
 * a group the CloudNet API does not know, then saves the mob at the player's location and spawns
 * it. Replies are in German when the client locale is de_de and in English otherwise. Senders that
 * are not players get no reply. Every path returns false, so Bukkit also shows the usage text from
 * plugin.yml.
 */
package me.f3abian.cloudnetaddon.commands;

import de.dytanic.cloudnet.bukkitproxy.api.CloudNetAPI;

import me.f3abian.cloudnetaddon.MobAddon;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class SetMobCommand implements CommandExecutor {

	/**
	 * Resolved when the executor is constructed, which happens inside onEnable after the plugin
	 * instance exists.
	 */
	MobAddon pl = MobAddon.getPlugin(MobAddon.class);
	private CloudNetAPI api = CloudNetAPI.getInstance();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("cloudnetmobaddon.setmob")) {
				if (args.length == 5) {
					// Duplicate names are rejected before any argument is parsed.
					if (!pl.getMobManager().existMob(args[0])) {
						try {
							String name = args[0];
							// Case-insensitive: "zombie" becomes ZOMBIE. An unknown name throws
							// IllegalArgumentException, which the catch below answers with the
							// list of types.
							EntityType type = EntityType.valueOf(args[1].toUpperCase());
							String group = args[2];
							String displayName = args[3];
							// Only "true", ignoring case, gives true; any other text, such as
							// "yes", gives false.
							boolean particle = Boolean.valueOf(args[4]);
							// A null from getGroupData is treated as an unknown group, and nothing
							// is saved.
							if (api.getGroupData(group) != null) {
								pl.getMobManager().saveNewMob(name, type, group, displayName, p.getLocation(),
										particle);
								pl.getMobManager().spawnMob(name);
								if (p.spigot().getLocale().equals("de_de")) {
									p.sendMessage(pl.getPrefix() + "§aDas ServerMob mit dem Namen §8[§e" + name
											+ "§8]§a wurde gespeichert!");
								} else {
									p.sendMessage(pl.getPrefix() + "§aThe ServerMob with the name §8[§e" + name
											+ "§8]§a was saved!");
								}
							} else {
								// This reply is always in English, whatever the locale.
								p.sendMessage(MobAddon.getInstance().getPrefix()
										+ "§cThe servergroup with the name §8[§e" + group + "§8] doesn't exists");
							}
						} catch (IllegalArgumentException ex) {
							// Sends the name of every EntityType as a separate chat line.
							p.sendMessage(pl.getPrefix() + "§eEntityTypes§8:");
							for (EntityType type : EntityType.values()) {
								p.sendMessage("§c" + type.name());
							}
							return false;
						}
					} else {
						if (p.spigot().getLocale().equals("de_de")) {
							p.sendMessage(pl.getPrefix() + "§cDer Name§8 [§e" + args[0] + "§8]§c wird bereits verwendet!");
						} else {
							p.sendMessage(pl.getPrefix() + "§cThe Mob with the name§8 [§e" + args[0] + "§8]§c is already exists!");
						}
					}
				} else {
					p.sendMessage(pl.getPrefix()
							+ "§7/setmob <Name> <Type> <CloudNetGroup> <DisplayName> <Particle | true : false>");
				}
			} else {
				if(p.spigot().getLocale().equals("de_de")) {
					p.sendMessage(pl.getPrefix() + "§cDu hast keine Permissions für diesen Command!");
				} else {
					p.sendMessage(pl.getPrefix() + "§cYou don't have permissions!");
				}
			}
		}
		return false;
	}

}
