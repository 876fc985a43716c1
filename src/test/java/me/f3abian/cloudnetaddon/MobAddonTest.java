/*
 * Runs the mob plugin end to end and checks what players see. Before each test, mobs.yml and
 * config.yml are deleted, a new CloudNetAPI and Server are built, the server is ticked 20 times,
 * and Steve joins as an operator with an English locale. The helpers feed CloudNet server info
 * with put, run /setmob, and fire interact and click events to open and use a group's menu. Most
 * assertions compare rendered item, entity or message text, so any change to names, lore, colour
 * codes or slot layout shows up as a string mismatch.
 */
package me.f3abian.cloudnetaddon;

import static org.junit.Assert.*;

import de.dytanic.cloudnet.bukkitproxy.api.CloudNetAPI;
import de.dytanic.cloudnet.network.ServerInfo;
import de.dytanic.cloudnet.servergroup.ServerState;

import java.io.File;
import java.util.*;

import me.f3abian.cloudnetaddon.utils.ItemStackHandler;
import me.f3abian.cloudnetaddon.utils.Pagifier;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

// Runs the plugin as the stand-in server loads it, in the plugins folder of target/test-server.
public class MobAddonTest {

	/**
	 * Every plugin answer starts with this prefix, colour codes included, so message assertions
	 * prepend it.
	 */
	private static final String PREFIX = "§8[§bCloudMob§8] ";
	private static final File MOBS = new File("plugins/CloudNet-Addon-Mob/mobs.yml");
	private CloudNetAPI cloudNet;
	private Server server;
	private Player steve;

	@Before
	public void start() throws Exception {
		// Deleting both files makes each test a first run, so defaults are written fresh and no
		// mob saved by an earlier test spawns again.
		MOBS.delete();
		new File("plugins/CloudNet-Addon-Mob/config.yml").delete();
		// The constructor replaces the static instance that getInstance returns, so CloudNet
		// lookups go to this empty registry and not one filled by another test.
		cloudNet = new CloudNetAPI();
		server = new Server();
		// Twenty ticks is more than the 15 after which savedMobsComeBackAfterARestart expects
		// saved mobs to appear.
		server.tick(20);
		steve = join("Steve", "en_US", true);
	}

	/**
	 * The op flag decides whether setmob is allowed, and the locale decides between English and
	 * German answers: "de_de" gets German.
	 */
	private Player join(String name, String locale, boolean op) {
		Player player = new Player(name, locale, op);
		server.players.put(name, player);
		return player;
	}

	/**
	 * The group is the text before the first dash, so "Lobby-2" joins group Lobby. The player
	 * count becomes that many copies of "Alex" out of 20, and "Map" and "Hi" are what item()
	 * expects as world and motd. putServer also fires an update event, which lets tests check that
	 * open menus change.
	 */
	private void put(String name, ServerState state, int players) {
		cloudNet.putServer(new ServerInfo(name, name.split("-")[0], state, Collections.nCopies(players, "Alex"), 20, "Map", "Hi"));
	}

	/**
	 * Arguments are split on single spaces, so a display name cannot contain one. The answer is
	 * taken as the last entry the player has seen.
	 */
	private String setmob(Player player, String args) {
		server.commands.get("setmob").execute(player, args.split(" "));
		return player.seen.get(player.seen.size() - 1);
	}

	/**
	 * A server of the group is registered first because setmob refuses a group CloudNet does not
	 * know. For "Lobby" the command is "LobbyMob villager Lobby &6Lobby false". The new mob is
	 * taken to be the last entry of server.entities.
	 */
	private Entity mob(String group, boolean particles) {
		put(group + "-1", ServerState.LOBBY, 1);
		setmob(steve, group + "Mob villager " + group + " &6" + group + " " + particles);
		return server.entities.lastEntry().getValue();
	}

	private Inventory open(Player player, Entity mob) {
		server.callEvent(new PlayerInteractAtEntityEvent(player, mob));
		return player.getOpenInventory();
	}

	/**
	 * Clicks always come from Steve, at a slot of whatever inventory he has open.
	 */
	private String click(int slot) {
		server.callEvent(new InventoryClickEvent(steve, slot));
		return steve.seen.get(steve.seen.size() - 1);
	}

	/**
	 * For example, item("Lobby-1", 1) expects the players line "§e1§8/§e20", because put always
	 * sets 20 as the maximum.
	 */
	private String item(String name, int players) {
		return "STAINED_CLAY:0 x1 {lore=[§7World§8: §eMap, §7Status§8: §eLOBBY, §7Players§8: §e" + players + "§8/§e20, §7Motd§8: §rHi], name=§e" + name + "}";
	}

	@Test
	public void startUpWritesTheConfigAndMobsFile() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/CloudNet-Addon-Mob/config.yml"));
		// Four lore lines, matching the World, Status, Players and Motd lines in item().
		assertEquals(4, config.getStringList("ItemDesigns.ServerItemLore").size());
		assertTrue(MOBS.exists());
	}

	@Test
	public void setmobSavesAndSpawnsTheMob() {
		Entity mob = mob("Lobby", false);
		assertEquals(PREFIX + "§aThe ServerMob with the name §8[§eLobbyMob§8]§a was saved!", steve.seen.get(0));
		// A new entity starts with NoAI and Silent set to 0, so 1 here shows the plugin set both
		// flags. The cloudmob metadata ties the entity to its group.
		assertTrue(mob.toString().endsWith(" VILLAGER name '§6Lobby' (shown) at world 0.50 64.00 0.50 metadata {cloudmob=Lobby} {NoAI=1, Silent=1}"));
		assertEquals("Lobby", YamlConfiguration.loadConfiguration(MOBS).getString("LobbyMob.Group"));
	}

	@Test
	public void setmobRefusalsAndGermanAnswers() {
		mob("Lobby", false);
		// Too few arguments give the usage line.
		assertEquals(PREFIX + "§7/setmob <Name> <Type> <CloudNetGroup> <DisplayName> <Particle | true : false>", setmob(steve, "A pig"));
		// An unknown type gets an answer whose last line is SHEEP, the last EntityType constant.
		assertEquals("§cSHEEP", setmob(steve, "A dragon Lobby x true"));
		assertEquals(PREFIX + "§cThe servergroup with the name §8[§eNowhere§8] doesn't exists", setmob(steve, "A pig Nowhere x true"));
		assertEquals(PREFIX + "§cThe Mob with the name§8 [§eLobbyMob§8]§c is already exists!", setmob(steve, "LobbyMob pig Lobby x true"));
		// Without op the command is refused before any other check runs.
		assertEquals(PREFIX + "§cYou don't have permissions!", setmob(join("Alex", "en_US", false), "A pig Lobby x true"));
		assertEquals(PREFIX + "§cDu hast keine Permissions für diesen Command!", setmob(join("Hans", "de_de", false), "A pig Lobby x true"));
		Player fritz = join("Fritz", "de_de", true);
		// The German duplicate-name answer shows that op players with a German locale get German
		// messages as well.
		assertEquals(PREFIX + "§cDer Name§8 [§eLobbyMob§8]§c wird bereits verwendet!", setmob(fritz, "LobbyMob pig Lobby x true"));
		assertEquals(PREFIX + "§aDas ServerMob mit dem Namen §8[§eB§8]§a wurde gespeichert!", setmob(fritz, "B pig Lobby x true"));
		// The German menu labels its page "Seite", where the English one at slot 49 says "Site".
		assertEquals("IRON_FENCE:0 x1 {name=§eSeite§8:§a 1}", open(fritz, server.entities.lastEntry().getValue()).getItem(49).toString());
		// Only LobbyMob and B were spawned; none of the refused commands added an entity.
		assertEquals(2, server.entities.size());
	}

	@Test
	public void savedMobsComeBackAfterARestart() throws Exception {
		mob("Lobby", false);
		server.stop();
		server = new Server();
		// The mob is still missing after 14 ticks but present after the 15th, so saved mobs are
		// spawned again after a delay and not at startup.
		server.tick(14);
		assertTrue(server.entities.isEmpty());
		server.tick(1);
		assertTrue(server.entities.firstEntry().getValue().toString().contains(" VILLAGER name '§6Lobby' (shown) at world 0.50 64.00 0.50"));
	}

	@Test
	public void rightClickOpensTheServerMenu() {
		// Slot layout: 0 and 46 hold glass panes of durability 4 and 15, slot 4 holds the group
		// sign, 45 and 53 hold the arrows, 49 holds the page label, and server items start at slot
		// 9.
		Inventory menu = open(steve, mob("Lobby", false));
		assertEquals("§cServer§8 [§eLobby§8]", menu.getTitle());
		assertEquals("STAINED_GLASS_PANE:4 x1 {name= }", menu.getItem(0).toString());
		assertEquals("STAINED_GLASS_PANE:15 x1 {name= }", menu.getItem(46).toString());
		assertEquals("SIGN:0 x1 {name=§eLobby}", menu.getItem(4).toString());
		assertEquals("SKULL_ITEM:3 x1 {lore=null, name=§ePrevious page, owner=MHF_ArrowLeft}", menu.getItem(45).toString());
		assertEquals("SKULL_ITEM:3 x1 {lore=null, name=§eNext page, owner=MHF_ArrowRight}", menu.getItem(53).toString());
		assertEquals("IRON_FENCE:0 x1 {name=§eSite§8:§a 1}", menu.getItem(49).toString());
		assertEquals(item("Lobby-1", 1), menu.getItem(9).toString());
	}

	@Test
	public void clickOnAServerConnectsThePlayer() {
		open(steve, mob("Lobby", false));
		// Clicking a server item connects the player to that server.
		assertEquals("BungeeCord: Connect Lobby-1", click(9));
	}

	@Test
	public void pageArrows() {
		Entity mob = mob("Lobby", false);
		open(steve, mob);
		assertEquals(PREFIX + "§cThere is no previous page!", click(45));
		assertEquals(PREFIX + "§cThere is no next page!", click(53));
		// This makes 37 servers. Page 1 holds 36 of them, so Lobby-37 opens page 2. The second
		// click on the next arrow finds no next page, and the menu stays on page 2.
		for (int i = 2; i <= 37; i++) {
			put("Lobby-" + i, ServerState.LOBBY, 0);
		}
		// The menu is opened again so that it shows the 36 servers added after the first open.
		open(steve, mob);
		click(53);
		click(53);
		assertEquals(item("Lobby-37", 0), steve.getOpenInventory().getItem(9).toString());
		assertEquals("IRON_FENCE:0 x1 {name=§eSite§8:§a 2}", steve.getOpenInventory().getItem(49).toString());
		click(45);
		assertEquals(item("Lobby-1", 1), steve.getOpenInventory().getItem(9).toString());
	}

	@Test
	public void serverMobsTakeNoDamage() {
		EntityDamageEvent mobDamage = new EntityDamageEvent(mob("Lobby", false));
		EntityDamageEvent playerDamage = new EntityDamageEvent(steve);
		server.callEvent(mobDamage);
		server.callEvent(playerDamage);
		assertTrue(mobDamage.isCancelled());
		assertFalse(playerDamage.isCancelled());
	}

	@Test
	public void cloudNetUpdatesKeepEachGroupsMenuCurrent() {
		Entity mob = mob("Lobby", false);
		Entity gameMob = mob("Game", false);
		Inventory menu = open(steve, mob);
		put("Lobby-2", ServerState.LOBBY, 3);
		// Lobby-1 gets an update after Lobby-2 but stays in slot 9, so an update does not move a
		// server to the end.
		put("Lobby-1", ServerState.LOBBY, 5);
		assertEquals(item("Lobby-1", 5), menu.getItem(9).toString());
		assertEquals(item("Lobby-2", 3), open(steve, mob).getItem(10).toString());
		put("Lobby-1", ServerState.INGAME, 5);
		// An INGAME server leaves the menu, and its slot stays empty.
		assertNull(menu.getItem(9));
		// Game's menu has only Game-1 at slot 9, so the Lobby updates did not leak into the other
		// group.
		assertNull(open(steve, gameMob).getItem(10));
		// No event handler threw while the updates were handled.
		assertTrue(server.errors.isEmpty());
	}

	@Test
	public void removingAServerTakesOnlyItOut() {
		Entity mob = mob("Lobby", false);
		put("Lobby-2", ServerState.LOBBY, 0);
		put("Lobby-3", ServerState.LOBBY, 0);
		open(steve, mob);
		cloudNet.removeServer("Lobby-2");
		Inventory menu = open(steve, mob);
		// Concatenating the three slots checks that Lobby-3 moved up into slot 10 and that slot 11
		// is now null.
		assertEquals(item("Lobby-1", 1) + item("Lobby-3", 0) + null, "" + menu.getItem(9) + menu.getItem(10) + menu.getItem(11));
	}

	@Test
	public void particleMobsShowAFlameDoubleSpiral() {
		mob("Lobby", true);
		server.tick(2);
		// Entry 0 is the save message. After 2 ticks four flame points appear: two at 3 blocks
		// above the mob (64 + 3 = 67), then two at 66.95 with z 0.52 and 0.48, mirrored around the
		// centre at 0.50.
		assertEquals(Arrays.asList("particle FLAME at world 0.50 67.00 0.50", "particle FLAME at world 0.50 67.00 0.50",
				"particle FLAME at world 0.50 66.95 0.52", "particle FLAME at world 0.50 66.95 0.48"), steve.seen.subList(1, 5));
	}

	@Test
	public void disablingRemovesTheMobs() {
		mob("Lobby", false);
		server.stop();
		assertTrue(server.entities.isEmpty());
	}

	@Test
	public void itemStackHandlerBuildsTheItems() {
		ItemStackHandler handler = new ItemStackHandler();
		WeakHashMap<Enchantment, Integer> enchants = new WeakHashMap<>();
		enchants.put(Enchantment.ARROW_DAMAGE, 2);
		// Here the arguments are amount 2 and durability 1, which shows as "SIGN:1 x2".
		assertEquals("SIGN:1 x2 {name=A}", handler.setItem(Material.SIGN, 2, "A", 1).toString());
		// getLore splits on "~", so "x~y" becomes the two lore lines x and y.
		assertEquals("SIGN:0 x1 {lore=[x, y], name=A}", handler.setItem(Material.SIGN, 1, "A", handler.getLore("x~y"), 0).toString());
		assertEquals("SIGN:0 x1 {enchant ARROW_DAMAGE=2, name=A}", handler.setItemWithEnchantment(Material.SIGN, 1, "A", 0, enchants).toString());
		assertEquals("SIGN:0 x1 {name=A, unbreakable=true}", handler.setItem(Material.SIGN, 1, "A", 0, true).toString());
		assertEquals("SKULL_ITEM:3 x1 {name=A, owner=B}", handler.setItem(Material.SKULL_ITEM, 1, "A", "B", 3).toString());
		assertEquals("SKULL_ITEM:3 x1 {lore=[x], name=A, owner=B}", handler.setItem(Material.SKULL_ITEM, 1, "A", "B", 3, handler.getLore("x")).toString());
		assertEquals("LEATHER_CHESTPLATE:0 x1 {color=RED, name=A}", handler.setLeatherItem(Material.LEATHER_CHESTPLATE, 1, "A", Color.RED).toString());
		assertEquals("POTION:0 x2 {effect=SPEED, name=A}", handler.setPotionItem("A", 2, PotionEffectType.SPEED).toString());
		// The banner gets a level 1 ARROW_DAMAGE enchantment with HIDE_ENCHANTS, so it glows
		// without showing the enchantment.
		assertEquals("BANNER:0 x1 {base=RED, enchant ARROW_DAMAGE=1, flags=[HIDE_ENCHANTS], name=A}", handler.setBannerItem("A", DyeColor.RED).toString());
	}

	@Test
	public void pagifierPages() {
		Pagifier<String> pagifier = new Pagifier<>(2);
		// Even an empty pagifier gives one page, and that page is empty.
		assertEquals(Collections.singletonList(Collections.emptyList()), pagifier.getPages());
		for (String item : new String[] { "a", "b", "a", "c" }) {
			pagifier.addItem(item);
		}
		// The second "a" is ignored. With page size 2, three items give the pages [a, b] and [c].
		assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c")), pagifier.getPages());
		pagifier.removeItem("c");
		assertEquals(Arrays.asList("a", "b"), pagifier.getPage(1));
		// Once "c" is removed only one page is left, so page 2 is out of range; page 0 maps to
		// index -1 and fails too.
		assertThrows(IndexOutOfBoundsException.class, () -> pagifier.getPage(2));
		assertThrows(IndexOutOfBoundsException.class, () -> pagifier.getPage(0));
	}
}
