package me.f3abian.cloudnetaddon.utils;

import java.util.ArrayList;
import java.util.List;

public class Pagifier<T> {

    private int pageSize;
    private List<T> items = new ArrayList<>();

    public Pagifier(int pageSize){
        this.pageSize = pageSize;
    }

    /**
     * Add an item, once
     * @param item Item
     */
    public void addItem(T item){
        if(!this.items.contains(item)){
            this.items.add(item);
        }
    }

    /**
     * Remove an item
     * @param item Item
     */
    public void removeItem(T item){
        this.items.remove(item);
    }

    /**
     * All pages, at least page 1
     */
    public List<List<T>> getPages(){
        List<List<T>> pages = new ArrayList<>();
        for(int i = 0; i == 0 || i < this.items.size(); i += this.pageSize){
            pages.add(new ArrayList<>(this.items.subList(i, Math.min(i + this.pageSize, this.items.size()))));
        }
        return pages;
    }

    /**
     * The items of a page
     * @param page Page, counted from 1
     */
    public List<T> getPage(int page){
        return getPages().get(page - 1);
    }
}
