// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private YamlConfiguration defaults;

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        config.read("", new Yaml().load(reader));
        return config;
    }

    private void read(String path, Object value) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                read(path + entry.getKey() + ".", entry.getValue());
            }
        } else if (value != null) {
            values.put(path.substring(0, path.length() - 1), value);
        }
    }

    @SuppressWarnings("unchecked")
    public void save(File file) throws IOException {
        Map<String, Object> root = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Map<String, Object> section = root;
            String[] keys = entry.getKey().split("\\.");
            for (int i = 0; i < keys.length - 1; i++) {
                section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
            }
            section.put(keys[keys.length - 1], entry.getValue());
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        }
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    /**
     * Gives the configuration itself, not YamlConfigurationOptions as in Bukkit.
     */
    public YamlConfiguration options() {
        return this;
    }

    /**
     * Copies defaults at once; Bukkit only sets a flag.
     */
    public void copyDefaults(boolean copy) {
        if (copy) {
            for (Map.Entry<String, Object> entry : defaults.values.entrySet()) {
                values.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
    }

    public Object get(String path) {
        return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    /**
     * Ignores defaults, unlike Bukkit, where a path set only in the defaults also counts.
     */
    public boolean contains(String path) {
        return getKeys(false).contains(path) || values.containsKey(path);
    }

    /**
     * deep is ignored: only top-level keys come back, unlike Bukkit with deep true.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (String key : values.keySet()) {
            keys.add(key.split("\\.")[0]);
        }
        return keys;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * A missing path gives null, not the empty list Bukkit returns.
     */
    @SuppressWarnings("unchecked")
    public List<String> getStringList(String path) {
        return (List<String>) get(path);
    }
}
