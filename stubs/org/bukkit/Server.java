// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final Map<String, Object> description;
    public final JavaPlugin plugin;
    public final Map<String, Command> commands = new HashMap<>();
    public final Map<String, World> worlds = new HashMap<>();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final TreeMap<Integer, Entity> entities = new TreeMap<>();
    public final Set<String> channels = new HashSet<>();
    public final List<String> errors = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    @SuppressWarnings("unchecked")
    public Server() throws ReflectiveOperationException {
        Bukkit.server = this;
        worlds.put("world", new World("world"));
        description = (Map<String, Object>) new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new Command(name));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public Server getMessenger() {
        return this;
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored; Bukkit registers outgoing channels per plugin.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
        channels.add(channel);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Object[] {method, listener});
            }
        }
    }

    /**
     * Handlers run in registration order for any event their parameter type accepts, not by
     * EventPriority as in Bukkit.
     */
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[0];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (ReflectiveOperationException e) {
                    String error = "Could not pass event " + event.getClass().getSimpleName() + " to " + description.get("name");
                    errors.add(error);
                    System.out.println(error);
                    e.getCause().printStackTrace(System.out);
                }
            }
        }
    }

    /**
     * Returns nothing, unlike Bukkit, which returns a task id.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        schedule(task, delay, 0);
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
                long[] time = task.getValue();
                if (time[0] <= currentTick && tasks.containsKey(task.getKey())) {
                    task.getKey().run();
                    time[0] += time[1];
                    if (time[1] == 0) {
                        tasks.remove(task.getKey());
                    }
                }
            }
        }
    }

    public void stop() {
        plugin.onDisable();
        tasks.clear();
    }
}
