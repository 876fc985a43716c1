/*
 * Generic keyed collection contract: clear, size, remove, membership and key listing.
 */
package me.f3abian.cloudnetaddon.map;

import java.util.Set;

public interface NetorMap <Key> {

    void clear();

    int size();

    void remove(Key key);

    boolean contains(Key key);

    Set<Key> keySet();

}
