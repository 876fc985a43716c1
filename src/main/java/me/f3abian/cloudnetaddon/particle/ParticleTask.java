/*
 * Draws two opposite flame particles that spiral down from three blocks above an entity, with the
 * radius growing as they fall. The state lives in fields that a repeating scheduler task changes
 * on each run. When the height reaches zero, the spiral restarts from the entity's current
 * location.
 */
package me.f3abian.cloudnetaddon.particle;

import me.f3abian.cloudnetaddon.MobAddon;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

public class ParticleTask {

    private Entity displayEntity;
    private double currentAngle = 0;
    private double height = 3;
    /**
     * Captured once per cycle, so the spiral stays in place within a cycle even if the entity
     * moves.
     */
    private Location displayLoc;
    public ParticleTask(Entity e){
        this.displayEntity = e;
        this.displayLoc = this.displayEntity.getLocation();
    }
    public void start() {
        new BukkitRunnable() {
            public void run() {
                // Two opposite flames spiralling downwards with a growing radius
                double radius = 0.1 * currentAngle;
                ParticleEffects.FLAME.display(displayLoc.clone().add(Math.sin(currentAngle) * radius, height, Math.cos(currentAngle) * radius), 0, 0, 0, 0, 1);
                // Subtracting π puts the second flame on the opposite side of the circle.
                ParticleEffects.FLAME.display(displayLoc.clone().add(Math.sin(currentAngle - Math.PI) * radius, height, Math.cos(currentAngle - Math.PI) * radius), 0, 0, 0, 0, 1);
                height = (height - 0.05);
                currentAngle += Math.PI / 16;
                // The height drops by 0.05 per run from 3, so a cycle lasts about 60 runs; by then
                // the angle is near 11.8 and the radius near 1.18.
                if (height <= 0) {
                    currentAngle = 0;
                    height = 3;
                    displayLoc = displayEntity.getLocation();
                }
            }
        }.runTaskTimer(MobAddon.getInstance(), 0, 0);
    }
}
