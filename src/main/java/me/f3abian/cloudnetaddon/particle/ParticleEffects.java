package me.f3abian.cloudnetaddon.particle;

import org.bukkit.Effect;
import org.bukkit.Location;

public enum ParticleEffects {

    FLAME(Effect.FLAME);

    private Effect effect;

    ParticleEffects(Effect effect){
        this.effect = effect;
    }

    /**
     * Show the particle at the location to the players around it
     * @param loc Location
     * @param offsetX Offset X
     * @param offsetY Offset Y
     * @param offsetZ Offset Z
     * @param speed Speed
     * @param amount Amount
     */
    public void display(Location loc, float offsetX, float offsetY, float offsetZ, float speed, int amount){
        loc.getWorld().spigot().playEffect(loc, this.effect, 0, 0, offsetX, offsetY, offsetZ, speed, amount, 16);
    }
}
