/*
 * Builds and maintains one paged 54-slot chest menu per CloudNet group, listing that group's lobby
 * servers. Right-clicking an entity carrying "cloudmob" metadata opens the menu of the group named
 * in that metadata. Clicks in menus whose title starts with "§cServer" are cancelled and either
 * send a BungeeCord Connect message for the clicked server item or rebuild the menu on the
 * previous or next page. CloudNet update and remove events keep the servers map, the cached menus
 * and the per-group Pagifiers in line with the network. Paging relies on the fixed layout: the
 * group sign is in slot 4, the page label in slot 49 and the arrow skulls in slots 45 and 53.
 */
package me.f3abian.cloudnetaddon.listener;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import de.dytanic.cloudnet.bukkitproxy.api.CloudNetAPI;
import de.dytanic.cloudnet.bukkitproxy.api.event.ServerInfoUpdateEvent;
import de.dytanic.cloudnet.bukkitproxy.api.event.ServerRemoveEvent;
import de.dytanic.cloudnet.network.ServerInfo;
import de.dytanic.cloudnet.servergroup.ServerState;

import java.util.HashMap;
import java.util.List;

import me.f3abian.cloudnetaddon.MobAddon;
import me.f3abian.cloudnetaddon.map.NetorHashMap;
import me.f3abian.cloudnetaddon.utils.ItemStackHandler;
import me.f3abian.cloudnetaddon.utils.Pagifier;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;

public class InteractListener implements Listener {

	private CloudNetAPI api = CloudNetAPI.getInstance();
	private ItemStackHandler handler = new ItemStackHandler();
	/**
	 * Servers seen through update events while in LOBBY state, keyed by server name with their
	 * ServerInfo and item material.
	 */
	private NetorHashMap<String, ServerInfo, Material> servers = new NetorHashMap<>();
	/**
	 * Cached menu per group name; each buildInventory call replaces the entry with a new
	 * Inventory.
	 */
	private HashMap<String, Inventory> inventorys = new HashMap<>();
	private ItemStack arrowLeftSkull, arrowRightSkull;
	/**
	 * One Pagifier per group, created on first use by pagifier().
	 */
	private HashMap<String, Pagifier<String>> pagifiers = new HashMap<>();

	public InteractListener(ItemStack arrowLeftSkull, ItemStack arrowRightSkull) {
		this.arrowLeftSkull = arrowLeftSkull;
		this.arrowRightSkull = arrowRightSkull;
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Any exception thrown below ends the handler silently; a cancellation already set still
		// applies.
		try {
			Player p = (Player) e.getWhoClicked();
			if (e.getInventory().getTitle().startsWith("§cServer")) {
				// Cancelled so that no item can be taken out of or placed into the menu.
				e.setCancelled(true);
				// Server items are recognised by their material, which comes from the numeric
				// ItemDesigns.ServerItemID.
				if (e.getCurrentItem().getType() == Material
						.getMaterial(MobAddon.getInstance().getConfig().getInt("ItemDesigns.ServerItemID"))) {
					ByteArrayDataOutput output = ByteStreams.newDataOutput();
					output.writeUTF("Connect");
					// The server name is the item name without colours, so "§eLobby-1" sends
					// "Lobby-1", matching the "§e" + name naming used when items are built.
					output.writeUTF(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
					p.sendPluginMessage(MobAddon.getPlugin(MobAddon.class), "BungeeCord", output.toByteArray());
				}
				if (e.getCurrentItem().getType() == Material.SKULL_ITEM) {
					if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes(
							'&', MobAddon.getInstance().getConfig().get("ItemDesigns.PreviousPageItemName").toString()))) {
						// The group comes from the sign in slot 4. With only one page, the
						// configured message is shown instead of paging.
						if (pagifier(ChatColor.stripColor(e.getInventory().getItem(4).getItemMeta().getDisplayName())).getPages().size() == 1) {
							p.sendMessage(MobAddon.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes(
									'&', MobAddon.getInstance().getConfig().get("NoPreviousPageMessage").toString()));
						} else {
							// Slot 49's name "§eSite§8:§a 2" becomes "Site: 2" once colours are
							// stripped; splitting on ": " yields "2", and subtracting 1 gives page
							// 1.
							String[] data = ChatColor.stripColor(e.getInventory().getItem(49).getItemMeta().getDisplayName()).split(": ");
							int lastpage = Integer.valueOf(ChatColor.stripColor(data[1])) - 1;
							// buildInventory stores the new page in inventorys, and the same map
							// entry is then opened.
							buildInventory(ChatColor.stripColor(e.getInventory().getItem(4).getItemMeta().getDisplayName()), p, lastpage);
							p.openInventory(inventorys.get(ChatColor.stripColor(e.getInventory().getItem(4).getItemMeta().getDisplayName())));
						}
					} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes(
							'&', MobAddon.getInstance().getConfig().get("ItemDesigns.NextPageItemName").toString()))) {
						if (pagifier(ChatColor.stripColor(e.getInventory().getItem(4).getItemMeta().getDisplayName())).getPages().size() == 1) {
							p.sendMessage(MobAddon.getInstance().getPrefix() + ChatColor.translateAlternateColorCodes(
									'&', MobAddon.getInstance().getConfig().get("NoNextPageMessage").toString()));
						} else {
							String[] data = ChatColor.stripColor(e.getInventory().getItem(49).getItemMeta().getDisplayName()).split(": ");
							// Same parsing as for the previous page, plus one: on page 2 this
							// opens page 3.
							int lastpage = Integer.valueOf(ChatColor.stripColor(data[1])) + 1;
							buildInventory(ChatColor.stripColor(e.getInventory().getItem(4).getItemMeta().getDisplayName()), p, lastpage);
							p.openInventory(inventorys.get(ChatColor.stripColor(e.getInventory().getItem(4).getItemMeta().getDisplayName())));
						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent e) {
		Player p = e.getPlayer();
		// Each metadata value under "cloudmob" names a group, and each one opens that group's
		// menu.
		if (e.getRightClicked().hasMetadata("cloudmob")) {
			e.setCancelled(true);
			for (MetadataValue m : e.getRightClicked().getMetadata("cloudmob")) {
				// A cached menu is reused; otherwise page 1 is built and cached.
				if (!inventorys.containsKey(m.asString())) {
					p.openInventory(buildInventory(m.asString(), p));
				} else {
					p.openInventory(inventorys.get(m.asString()));
				}
				// The opened view is the cached Inventory object, so the server items added here
				// appear in it directly.
				addNewServers(m.asString());
			}

		}
	}

	@EventHandler
	public void handleServerInfoUpdate(ServerInfoUpdateEvent e) {
		// A known server is removed and added back with its fresh info only while in LOBBY state,
		// so a server leaving LOBBY drops out of the map.
		if (servers.contains(e.getServerInfo().getName())) {
			servers.remove(e.getServerInfo().getName());
			if (e.getServerInfo().getServerState() == ServerState.LOBBY) {
				servers.add(e.getServerInfo().getName(), e.getServerInfo(), Material.getMaterial(
						MobAddon.getInstance().getConfig().getInt("ItemDesigns.ServerItemID")));
			} else {
				servers.remove(e.getServerInfo().getName());
			}
		} else {
			// Servers not yet in the map are only added while in LOBBY state.
			if (e.getServerInfo().getServerState() == ServerState.LOBBY) {
				servers.add(e.getServerInfo().getName(), e.getServerInfo(), Material.getMaterial(
						MobAddon.getInstance().getConfig().getInt("ItemDesigns.ServerItemID")));
			}
		}
		// Only groups that already have a menu are touched: the server's slot is refreshed, then
		// missing servers are added.
		if (inventorys.containsKey(e.getServerInfo().getGroup())) {
			update(e.getServerInfo());
			addNewServers(e.getServerInfo().getGroup());
		}
	}

	@EventHandler
	public void handleServerRemove(ServerRemoveEvent e) {
		if (servers.contains(e.getServerInfo().getName())) {
			servers.remove(e.getServerInfo().getName());

			// The item is rebuilt from the current info, so the removal below only matches a slot
			// item with the same material, name and lore.
			Inventory current = inventorys.get(e.getServerInfo().getGroup());
			ServerInfo info = e.getServerInfo();
			ItemStack stack = null;
			if (e.getServerInfo().getServerState() == ServerState.LOBBY) {
				stack = handler.setItem(
						Material.getMaterial(
								MobAddon.getInstance().getConfig().getInt("ItemDesigns.ServerItemID")),
						1, "§e" + e.getServerInfo().getName(),
						handler.getLore(getFormattedLore(MobAddon.getInstance().getConfig()
								.getStringList("ItemDesigns.ServerItemLore"), info)),
						0);
			}
			// Drops the server's name from the group's page list.
			pagifier(info.getGroup()).removeItem(info.getName());
			if (current != null && current.contains(stack)) {
				current.remove(stack);
			}
		}
		if (inventorys.containsKey(e.getServerInfo().getGroup())) {
			removeServer(e.getServerInfo());
			addNewServers(e.getServerInfo().getGroup());
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity().hasMetadata("cloudmob")) {
			e.setCancelled(true);
		}
	}

	/**
	 * Callers reach this only for groups present in inventorys. It replaces the first slot whose
	 * name is "§e" + server name with a fresh item. When the server is not in LOBBY state, the
	 * stack stays null and setItem clears that slot.
	 */
	private final void update(ServerInfo info) {
		Inventory current = inventorys.get(info.getGroup());
		ItemStack stack = null;
		if (info.getServerState() == ServerState.LOBBY) {
			stack = handler.setItem(
					Material.getMaterial(
							MobAddon.getInstance().getConfig().getInt("ItemDesigns.ServerItemID")),
					1, "§e" + info.getName(),
					handler.getLore(getFormattedLore(MobAddon.getInstance().getConfig()
							.getStringList("ItemDesigns.ServerItemLore"), info)),
					0);
		}
		short count = 0;
		for (ItemStack s : current.getContents()) {
			if (s != null && s.getItemMeta().getDisplayName().equals("§e" + info.getName())) {
				current.setItem(count, stack);
				break;
			}
			count++;
		}
	}

	private final void addNewServers(String group) {
		ItemStack stack = null;
		Inventory current = inventorys.get(group);
		// Every server name of the group is added to the Pagifier, but only LOBBY servers get a
		// menu item.
		for (String s : api.getServers(group)) {
			ServerInfo info = api.getServerInfo(s);
			pagifier(group).addItem(s);
			if (info.getServerState() == ServerState.LOBBY) {
				stack = handler.setItem(
						Material.getMaterial(
								MobAddon.getInstance().getConfig().getInt("ItemDesigns.ServerItemID")),
						1, "§e" + info.getName(),
						handler.getLore(getFormattedLore(MobAddon.getInstance().getConfig()
								.getStringList("ItemDesigns.ServerItemLore"), info)),
						0);
				// Scans the slots for an item already named after this server and updates it in
				// place.
				short count = 0;
				for (ItemStack ss : current.getContents()) {
					if (ss != null && ss.getItemMeta().getDisplayName().equals("§e" + info.getName())) {
						current.setItem(count, stack);
						break;
					}
					count++;
				}
				// The count reaches the menu size (54) only when no slot matched; addItem then
				// places the stack in the first empty slot.
				if (count == current.getSize()) {
					current.addItem(stack);
				}
			}
		}
	}

	/**
	 * Inventory.remove drops every stack equal to the rebuilt item: first the item of this server,
	 * then the item of each server tracked in servers. The caller then re-adds the group's current
	 * servers.
	 */
	private final void removeServer(ServerInfo info) {
		inventorys.get(info.getGroup())
				.remove(handler.setItem(
						Material.getMaterial(MobAddon.getInstance().getConfig()
								.getInt("ItemDesigns.ServerItemID")),
						1, "§e" + info.getName(),
						handler.getLore(getFormattedLore(MobAddon.getInstance().getConfig()
								.getStringList("ItemDesigns.ServerItemLore"), info)),
						0));
		for (String s : servers.keySet()) {
			ServerInfo i = servers.getF(s);
			inventorys.get(info.getGroup()).remove(
					handler.setItem(
							Material.getMaterial(MobAddon.getInstance().getConfig()
									.getInt("ItemDesigns.ServerItemID")),
							1, "§e" + i.getName(),
							handler.getLore(getFormattedLore(MobAddon.getInstance().getConfig()
									.getStringList("ItemDesigns.ServerItemLore"), i)),
							0));
		}
	}

	/**
	 * Registers all of the group's server names, then adds one item per name on the requested
	 * page. Non-LOBBY servers become AIR. Rows 0–8 and 45–53 are already filled, so addItem lands
	 * items in the 36 middle slots 9–44.
	 */
	private final void putServerInToInventory(Inventory inv, String name, int page) {
		for (String s : api.getServers(name)) {
			pagifier(name).addItem(s);
		}
		for (String ss : pagifier(name).getPage(page)) {
			ServerInfo info = api.getServerInfo(ss);
			ItemStack stack = new ItemStack(Material.AIR);
			if (info.getServerState() == ServerState.LOBBY) {
				stack = handler.setItem(
						Material.getMaterial(MobAddon.getInstance().getConfig()
								.getInt("ItemDesigns.ServerItemID")),
						1, "§e" + info.getName(),
						handler.getLore(getFormattedLore(MobAddon.getInstance().getConfig()
								.getStringList("ItemDesigns.ServerItemLore"), info)),
						0);
			}
			pagifier(name).addItem(info.getName());
			inv.addItem(stack);
		}
	}

	private final Pagifier<String> pagifier(String group) {
		// 36 names per page, matching the 36 free middle slots of a menu.
		return pagifiers.computeIfAbsent(group, g -> new Pagifier<>(36));
	}

	/**
	 * Each configured line is followed by "~" before the placeholders are replaced. For example,
	 * "&7Players: %currentplayers%/%maxplayers%" with 3 of 20 players becomes "§7Players: 3/20~".
	 */
	private final String getFormattedLore(List<String> lore, ServerInfo info) {
		StringBuilder sb = new StringBuilder();
		for (String s : lore) {
			sb.append(s).append("~");
		}
		return ChatColor.translateAlternateColorCodes('&',
				sb.toString().replaceAll("%serverworld%", info.getServerMap().getName())
						.replaceAll("%serverstatus%", info.getServerState().name())
						.replaceAll("%currentplayers%", String.valueOf(info.getPlayers().size()))
						.replaceAll("%maxplayers%", String.valueOf(info.getMaxPlayers())).replaceAll("%motd%", info.getMotd()));
	}

	private final Inventory buildInventory(String group, Player p) {
		// A chest's default 27 slots doubled gives 54, six rows.
		Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST.getDefaultSize() * 2,
				"§cServer§8 [§e" + group + "§8]");

		// The top row of panes uses data value 4 and the bottom row data value 15; slots 4, 45, 49
		// and 53 are overwritten afterwards.
		for (short i = 0; i < 9; i++) {
			inv.setItem(i,
					handler.setItem(Material.STAINED_GLASS_PANE, 1, " ", 4));
		}
		for (short i = 45; i < 54; i++) {
			inv.setItem(i, handler.setItem(Material.STAINED_GLASS_PANE, 1, " ", 15));
		}
		putServerInToInventory(inv, group, 1);
		inv.setItem(4, handler.setItem(Material.SIGN, 1, "§e" + group, 0));
		inv.setItem(45, arrowLeftSkull);
		inv.setItem(53, arrowRightSkull);
		// Any older menu for the group is replaced by this one.
		if (inventorys.containsKey(group)) {
			inventorys.remove(group);
			inventorys.put(group, inv);
		} else {
			inventorys.put(group, inv);
		}
		// The label format "Seite: n" or "Site: n" is what onClick splits on ": " to read the
		// current page.
		if (p.spigot().getLocale().equals("de_de")) {
			inv.setItem(49, handler.setItem(Material.IRON_FENCE, 1, "§eSeite§8:§a 1", 0));
		} else {
			inv.setItem(49, handler.setItem(Material.IRON_FENCE, 1, "§eSite§8:§a 1", 0));
		}
		return inv;
	}

	/**
	 * Same layout as the page-1 builder, but it fills the given page and writes that number into
	 * the slot 49 label.
	 */
	private final Inventory buildInventory(String group, Player p, int page) {
		Inventory inv = Bukkit.createInventory(null, InventoryType.CHEST.getDefaultSize() * 2,
				"§cServer§8 [§e" + group + "§8]");
		for (short i = 0; i < 9; i++) {
			inv.setItem(i,
					handler.setItem(Material.STAINED_GLASS_PANE, 1, " ", 4));
		}
		for (short i = 45; i < 54; i++) {
			inv.setItem(i, handler.setItem(Material.STAINED_GLASS_PANE, 1, " ", 15));
		}
		putServerInToInventory(inv, group, page);
		inv.setItem(4, handler.setItem(Material.SIGN, 1, "§e" + group, 0));
		inv.setItem(45, arrowLeftSkull);
		inv.setItem(53, arrowRightSkull);
		inventorys.put(group, inv);
		if (p.spigot().getLocale().equals("de_de")) {
			inv.setItem(49, handler.setItem(Material.IRON_FENCE, 1, "§eSeite§8:§a " + page, 0));
		} else {
			inv.setItem(49, handler.setItem(Material.IRON_FENCE, 1, "§eSite§8:§a " + page, 0));
		}
		return inv;
	}

}
