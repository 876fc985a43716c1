// Stand-in for CloudNet v1.
package de.dytanic.cloudnet.bukkitproxy.api;

import de.dytanic.cloudnet.bukkitproxy.api.event.ServerInfoUpdateEvent;
import de.dytanic.cloudnet.bukkitproxy.api.event.ServerRemoveEvent;
import de.dytanic.cloudnet.network.ServerInfo;
import java.util.*;
import org.bukkit.Bukkit;

public class CloudNetAPI {

    private static CloudNetAPI instance = new CloudNetAPI();
    private final Set<String> groups = new HashSet<>();
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();

    public CloudNetAPI() {
        instance = this;
    }

    public static CloudNetAPI getInstance() {
        return instance;
    }

    public String getGroupData(String group) {
        return groups.contains(group) ? group : null;
    }

    public List<String> getServers(String group) {
        List<String> names = new ArrayList<>();
        for (ServerInfo info : servers.values()) {
            if (info.getGroup().equals(group)) {
                names.add(info.getName());
            }
        }
        return names;
    }

    public ServerInfo getServerInfo(String name) {
        return servers.get(name);
    }

    public void putServer(ServerInfo info) {
        groups.add(info.getGroup());
        servers.put(info.getName(), info);
        Bukkit.getServer().callEvent(new ServerInfoUpdateEvent(info));
    }

    public void removeServer(String name) {
        Bukkit.getServer().callEvent(new ServerRemoveEvent(servers.remove(name)));
    }
}
