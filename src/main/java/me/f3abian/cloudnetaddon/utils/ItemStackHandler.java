package me.f3abian.cloudnetaddon.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;

/**
 * Builders for display items; each call returns a new ItemStack.
 */
public class ItemStackHandler {

    /**
     * Create a item
     * @param mat Material
     * @param amount Amount
     * @param name Name
     * @param lore Lore
     * @param meta IDs
     */
    public ItemStack setItem(Material mat, int amount, String name, List<String> lore, int meta){
        // The meta is narrowed to short, so values outside that range wrap. For example, 65536
        // becomes 0 and 32768 becomes -32768.
        ItemStack is = new ItemStack(mat, amount, (short) meta);
        ItemMeta m = is.getItemMeta();
        m.setDisplayName(name);
        m.setLore(lore);
        // getItemMeta returns a copy, so the changed meta must be set back for it to take effect.
        is.setItemMeta(m);
        return is;
    }

    /**
     * Create a item
     * @param mat Material
     * @param amount Amount
     * @param name Name
     * @param meta IDs
     */
    public ItemStack setItem(Material mat, int amount, String name, int meta){
        ItemStack is = new ItemStack(mat, amount, (short) meta);
        ItemMeta m = is.getItemMeta();
        m.setDisplayName(name);
        is.setItemMeta(m);
        return is;
    }

    /**
     * Create a item
     */
    public ItemStack setItemWithEnchantment(Material mat, int amount, String name, int meta, WeakHashMap<Enchantment, Integer> enchs){
        ItemStack is = new ItemStack(mat, amount, (short) meta);
        ItemMeta m = is.getItemMeta();
        m.setDisplayName(name);
        for(Enchantment ench : enchs.keySet()){
            // Passing true keeps levels above the normal enchantment maximum. A null map throws.
            m.addEnchant(ench, enchs.get(ench), true);
        }
        is.setItemMeta(m);
        return is;
    }

    /**
     * Set Item
     * @param mat Material
     * @param amount Amount
     * @param name Name
     * @param meta IDs
     * @param unbreakable Unbreakable
     */
    public ItemStack setItem(Material mat, int amount, String name, int meta, boolean unbreakable){
        ItemStack is = new ItemStack(mat, amount, (short) meta);
        ItemMeta m = is.getItemMeta();
        m.setDisplayName(name);
        m.spigot().setUnbreakable(unbreakable);
        is.setItemMeta(m);
        return is;
    }


    /**
     * Create a item
     * @param mat Material
     * @param amount Amount
     * @param name Name
     * @param owner Skullname
     * @param meta IDs
     */
    public ItemStack setItem(Material mat, int amount, String name , String owner, int meta){
        ItemStack s = new ItemStack(mat, amount, (short) meta);
        // The cast only works when mat produces SkullMeta; any other material throws
        // ClassCastException.
        SkullMeta sm = (SkullMeta) s.getItemMeta();
        sm.setDisplayName(name);
        sm.setOwner(owner);
        s.setItemMeta(sm);
        return s;
    }

    /**
     * Create a item
     * @param mat Material
     * @param amount Amount
     * @param name Name
     * @param owner Skullname
     * @param meta IDs
     * @param lore Lore
     */
    public ItemStack setItem(Material mat, int amount, String name , String owner, int meta, List<String> lore){
        ItemStack s = new ItemStack(mat, amount, (short) meta);
        SkullMeta sm = (SkullMeta) s.getItemMeta();
        sm.setDisplayName(name);
        sm.setOwner(owner);
        sm.setLore(lore);
        s.setItemMeta(sm);
        return s;
    }

    /**
     * Create a item
     * @param mat Material
     * @param amount Amount
     * @param name Name
     * @param c Color
     */
    public ItemStack setLeatherItem(Material mat, int amount, String name,  Color c){
        ItemStack s = new ItemStack(mat, amount);
        // mat must be leather armour for this cast to succeed.
        LeatherArmorMeta meta = (LeatherArmorMeta) s.getItemMeta();
        meta.setColor(c);
        meta.setDisplayName(name);
        s.setItemMeta(meta);
        return s;
    }

    /**
     * Create a item
     * @param name Name
     */
    public ItemStack setPotionItem(String name, int amount, PotionEffectType potionEffectType){

        ItemStack s = new ItemStack(Material.POTION, amount);
        PotionMeta meta = (PotionMeta) s.getItemMeta();
        meta.setMainEffect(potionEffectType);
        meta.setDisplayName(name);
        s.setItemMeta(meta);
        return s;
    }

    /**
     * Create a item
     * @param color Color
     * @param name Name
     */
    @SuppressWarnings("deprecation")
    public ItemStack setBannerItem(String name, DyeColor color){
        ItemStack s = new ItemStack(Material.BANNER, 1);
        // The enchantment only makes the banner glow; HIDE_ENCHANTS keeps it out of the tooltip.
        s.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
        BannerMeta m = (BannerMeta) s.getItemMeta();
        m.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        m.setBaseColor(color);
        m.setDisplayName(name);
        s.setItemMeta(m);
        return s;
    }

    /**
     * Split the message at "~" into lore lines
     * @param message Message
     */
    public List<String> getLore(String message){
        List<String> lore = new ArrayList<>();
        // split drops trailing empty parts: "a~b~~" gives [a, b], while "a~~b" gives [a, "", b].
        // An empty message yields one empty line, and null throws.
        String[] data = message.split("~");
        for(String s : data){
            lore.add(s);
        }
        return lore;
    }

}
