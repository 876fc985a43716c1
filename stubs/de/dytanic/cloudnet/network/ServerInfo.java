// Stand-in for CloudNet v1.
package de.dytanic.cloudnet.network;

import de.dytanic.cloudnet.servergroup.ServerState;
import java.util.List;

public class ServerInfo {

    private final String name, group, map, motd;
    private final ServerState serverState;
    private final List<String> players;
    private final int maxPlayers;

    public ServerInfo(String name, String group, ServerState serverState, List<String> players, int maxPlayers, String map, String motd) {
        this.name = name;
        this.group = group;
        this.serverState = serverState;
        this.players = players;
        this.maxPlayers = maxPlayers;
        this.map = map;
        this.motd = motd;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public ServerState getServerState() {
        return serverState;
    }

    public List<String> getPlayers() {
        return players;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getMotd() {
        return motd;
    }

    public ServerMap getServerMap() {
        return new ServerMap();
    }

    public class ServerMap {

        public String getName() {
            return map;
        }
    }
}
