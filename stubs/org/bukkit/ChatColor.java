// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit;

public final class ChatColor {
    /**
     * Keeps the code letter's case; Bukkit lowercases it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("(?i)\u00a7[0-9A-FK-OR]", "");
    }
}
