/*
 * Stores named mobs (type, group, display name, particle flag and position) in a YAML file and
 * turns them back into world entities. saveNewMob writes one section per name and saves the file
 * at once. spawnMob reads a section back, spawns the entity, tags it and registers it with the
 * plugin. getMobs maps each saved name to its Location. The file is read only once, in the
 * constructor, so later edits to it on disk are not seen by this instance.
 */
package me.f3abian.cloudnetaddon.manager;

import java.io.File;
import java.util.HashMap;

import me.f3abian.cloudnetaddon.MobAddon;
import me.f3abian.cloudnetaddon.particle.ParticleTask;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.FixedMetadataValue;

public class MobManager {


    /**
     * In-memory copy of the mob file that every method reads from and writes to.
     */
    YamlConfiguration cfg;

    public MobManager(){

        this.cfg = YamlConfiguration.loadConfiguration(new File("plugins/CloudNet-Addon-Mob/mobs.yml"));
    }

    /**
     * Save the new Mob
     */
    public void saveNewMob(String name, EntityType type, String group, String displayName, Location loc, boolean particle){
        // Any failure, such as a location with a null world or an I/O error, is only printed; keys
        // already set stay in memory but are not saved.
        try{
            // The name is the top-level section, so saving an existing name overwrites its values.
            this.cfg.set(name+".Type", type.name());
            this.cfg.set(name+".Group", group);
            this.cfg.set(name+".DisplayName", displayName);
            this.cfg.set(name+".Particles", particle);
            this.cfg.set(name+".Location.X", loc.getX());
            this.cfg.set(name+".Location.Y", loc.getY());
            this.cfg.set(name+".Location.Z", loc.getZ());
            this.cfg.set(name+".Location.Yaw", loc.getYaw());
            this.cfg.set(name+".Location.Pitch", loc.getPitch());
            this.cfg.set(name+".Location.World", loc.getWorld().getName());
            this.cfg.save(new File("plugins/CloudNet-Addon-Mob/mobs.yml"));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Spawn Mob
     * @param name Name of the Mob
     */
    public void spawnMob(String name){

        double x = this.cfg.getDouble(name+".Location.X");
        double y = this.cfg.getDouble(name+".Location.Y");
        double z = this.cfg.getDouble(name+".Location.Z");
        double yaw = this.cfg.getDouble(name+".Location.Yaw");
        double pitch = this.cfg.getDouble(name+".Location.Pitch");
        // The stored world must be loaded, because the chunk load below calls through this world.
        World world = Bukkit.getWorld(this.cfg.getString(name+".Location.World"));
        boolean particle = this.cfg.getBoolean(name+".Particles");
        Location loc = new Location(world, x, y, z, (float) yaw, (float) pitch);
        // The chunk is loaded first so the entity is spawned into a loaded chunk.
        loc.getChunk().load();
        // Because of toUpperCase, a hand-edited "zombie" still resolves to ZOMBIE; an unknown name
        // makes valueOf throw IllegalArgumentException.
        Entity en = loc.getWorld().spawnEntity(loc, EntityType.valueOf(this.cfg.getString(name+".Type").toUpperCase()));
        if(particle){
            new ParticleTask(en).start();
        }
        // Turns '&' color codes into Minecraft codes, so "&aLobby" is shown in green.
        en.setCustomName(ChatColor.translateAlternateColorCodes('&', this.cfg.getString(name + ".DisplayName")));
        en.setCustomNameVisible(true);
        // The "cloudmob" key marks the entity as managed, and its value is the mob's group.
        en.setMetadata("cloudmob", new FixedMetadataValue(MobAddon.getPlugin(MobAddon.class), this.cfg.getString(name+".Group")));
        // Disable AI and sounds through the entity's NBT data
        NBTTagCompound compound = new NBTTagCompound();
        ((CraftEntity) en).getHandle().e(compound);
        compound.setInt("NoAI", 1);
        compound.setInt("Silent", 1);
        ((CraftEntity) en).getHandle().f(compound);
        MobAddon.getPlugin(MobAddon.class).getMobs().add(en);
    }

    /**
     * If the Mob already exist
     * @param name Name of the Mob
     */
    public boolean existMob(String name){
        // Checks only whether a top-level section with this name exists.
        return cfg.contains(name);
    }

    /**
     * All Mobs
     */
    public HashMap<String, Location> getMobs(){
        HashMap<String, Location> mobs = new HashMap<>();
        // getKeys(false) yields only the top-level names, one per saved mob.
        for(String s : this.cfg.getKeys(false)){
            double x = this.cfg.getDouble(s+".Location.X");
            double y = this.cfg.getDouble(s+".Location.Y");
            double z = this.cfg.getDouble(s+".Location.Z");
            double yaw = this.cfg.getDouble(s+".Location.Yaw");
            double pitch = this.cfg.getDouble(s+".Location.Pitch");
            // If the world is not loaded, the Location gets a null world.
            World world = Bukkit.getWorld(this.cfg.getString(s+".Location.World"));
            Location loc = new Location(world, x, y, z, (float) yaw, (float) pitch);
            mobs.put(s, loc);
        }
        return mobs;
    }
}
