// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.craftbukkit;

import de.dytanic.cloudnet.bukkitproxy.api.CloudNetAPI;
import de.dytanic.cloudnet.network.ServerInfo;
import de.dytanic.cloudnet.servergroup.ServerState;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;

/**
 * Unlike CraftBukkit's Main, which boots the game server, this reads verbs from standard input and
 * drives the simulated Server; after each line, report prints entities with ids above the last one
 * shown.
 */
public class Main {

    private static int shown;

    public static void main(String[] args) throws Exception {
        CloudNetAPI cloudNet = new CloudNetAPI();
        Server server = new Server();
        server.tick(20);
        report(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); report(server)) {
            String[] a = line.trim().split(" +");
            try {
                Player player = server.players.get(a.length > 1 ? a[1] : "");
                switch (a[0]) {
                    case "join":
                        // Locale is a[2] unless it is missing or op, so join p1 op gives en_US and
                        // op, while join p1 de_DE gives de_DE without op.
                        player = new Player(a[1], a.length > 2 && !a[2].equals("op") ? a[2] : "en_US", line.trim().endsWith(" op"));
                        server.players.put(a[1], player);
                        server.entities.put(player.getEntityId(), player);
                        break;
                    case "cmd":
                        server.commands.get(a[2]).execute(player, Arrays.copyOfRange(a, 3, a.length));
                        break;
                    case "rightclick":
                        server.callEvent(new PlayerInteractAtEntityEvent(player, entity(server, a[2])));
                        break;
                    case "click":
                        server.callEvent(new InventoryClickEvent(player, Integer.parseInt(a[2])));
                        break;
                    case "damage":
                        EntityDamageEvent damage = new EntityDamageEvent(entity(server, a[1]));
                        server.callEvent(damage);
                        System.out.println("entity " + a[1] + (damage.isCancelled() ? " takes no damage (cancelled)" : " takes damage"));
                        break;
                    case "server":
                        cloudNet.putServer(new ServerInfo(a[1], a[2], ServerState.valueOf(a[3].toUpperCase()),
                                a[4].equals("-") ? new ArrayList<String>() : Arrays.asList(a[4].split(",")), Integer.parseInt(a[5]), a[6],
                                String.join(" ", Arrays.copyOfRange(a, 7, a.length))));
                        break;
                    case "remove":
                        cloudNet.removeServer(a[1]);
                        break;
                    case "tick":
                        server.tick(Integer.parseInt(a[1]));
                        break;
                    default:
                        System.out.println("verbs: join, cmd, rightclick, click, damage, server, remove, tick, stop (see README.md)");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        server.stop();
    }

    private static Entity entity(Server server, String id) {
        Entity entity = server.entities.get(Integer.parseInt(id));
        if (entity == null) {
            throw new IllegalArgumentException("no entity " + id);
        }
        return entity;
    }

    private static void report(Server server) {
        for (Entity entity : server.entities.values()) {
            if (entity.getEntityId() > shown) {
                System.out.println("spawned " + entity);
                shown = entity.getEntityId();
            }
        }
    }
}
