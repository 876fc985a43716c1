// Stand-in for the Minecraft 1.8.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftEntity extends Entity {

    private final NBTTagCompound data = new NBTTagCompound();

    public CraftEntity(EntityType type, Location location) {
        super(type, location);
        data.setInt("NoAI", 0);
        data.setInt("Silent", 0);
    }

    /**
     * Returns this same object; in CraftBukkit, getHandle gives the server's own entity.
     */
    public CraftEntity getHandle() {
        return this;
    }

    public void e(NBTTagCompound compound) {
        compound.putAll(data);
    }

    public void f(NBTTagCompound compound) {
        data.putAll(compound);
    }

    @Override
    public String toString() {
        return super.toString() + " " + data;
    }
}
