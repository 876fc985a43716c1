// Stand-in for CloudNet v1.
package de.dytanic.cloudnet.servergroup;

public enum ServerState {
    LOBBY, INGAME, OFFLINE
}
