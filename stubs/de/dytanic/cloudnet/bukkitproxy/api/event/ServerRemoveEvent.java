// Stand-in for CloudNet v1.
package de.dytanic.cloudnet.bukkitproxy.api.event;

import de.dytanic.cloudnet.network.ServerInfo;
import org.bukkit.event.Event;

public class ServerRemoveEvent extends Event {

    private final ServerInfo serverInfo;

    public ServerRemoveEvent(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }
}
