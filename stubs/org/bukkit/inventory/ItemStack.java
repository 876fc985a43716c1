// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack {

    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        // Unlike Bukkit, the first call stores the new meta, so toString shows it even if it is
        // never set.
        if (meta == null && type != Material.AIR) {
            meta = type == Material.SKULL_ITEM ? new SkullMeta() : type == Material.POTION ? new PotionMeta()
                    : type == Material.BANNER ? new BannerMeta() : type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
        }
        return meta == null ? null : meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        // Null throws here, where Bukkit accepts it and clears the meta.
        this.meta = meta.clone();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta m = getItemMeta();
        m.addEnchant(enchantment, level, true);
        setItemMeta(m);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the rendered text; Bukkit compares amount, type, durability and meta.
        return other instanceof ItemStack && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + " " + meta;
    }
}
