// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory.meta;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {

    protected TreeMap<String, Object> values = new TreeMap<>();

    public String getDisplayName() {
        return (String) values.get("name");
    }

    public void setDisplayName(String name) {
        values.put("name", name);
    }

    public void setLore(List<String> lore) {
        values.put("lore", lore);
    }

    /**
     * ignoreLevelRestriction is ignored and nothing is returned, unlike Bukkit.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        values.put("enchant " + enchantment, level);
    }

    /**
     * Replaces earlier flags; Bukkit adds to them.
     */
    public void addItemFlags(ItemFlag... flags) {
        values.put("flags", Arrays.asList(flags));
    }

    public ItemMeta spigot() {
        return this;
    }

    public void setUnbreakable(boolean unbreakable) {
        values.put("unbreakable", unbreakable);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.values = new TreeMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
