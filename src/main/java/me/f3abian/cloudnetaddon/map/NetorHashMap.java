package me.f3abian.cloudnetaddon.map;

import java.util.HashMap;
import java.util.Set;

public class NetorHashMap<Key, F, S> implements NetorMap<Key> {

    private HashMap<Key, F> fMap = new HashMap<>();
    private HashMap<Key, S> sMap = new HashMap<>();

    /**
     * Put a key with its two values
     * @param key Key
     * @param f First value
     * @param s Second value
     */
    public void add(Key key, F f, S s){
        this.fMap.put(key, f);
        this.sMap.put(key, s);
    }

    /**
     * The first value of the key
     * @param key Key
     */
    public F getF(Key key){
        return this.fMap.get(key);
    }

    @Override
    public void clear(){
        this.fMap.clear();
        this.sMap.clear();
    }

    @Override
    public int size(){
        return this.fMap.size();
    }

    @Override
    public void remove(Key key){
        this.fMap.remove(key);
        this.sMap.remove(key);
    }

    @Override
    public boolean contains(Key key){
        return this.fMap.containsKey(key);
    }

    @Override
    public Set<Key> keySet(){
        return this.fMap.keySet();
    }
}
