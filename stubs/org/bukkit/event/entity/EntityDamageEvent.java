// Stand-in of Bukkit's event for a mob that takes damage.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDamageEvent{
	/**
	 * Bukkit has many more causes, such as FALL and DROWNING.
	 */
	public enum DamageCause{ENTITY_ATTACK, FIRE, FIRE_TICK, LAVA}

	private final LivingEntity entity;
	private final DamageCause cause;
	private double damage;
	public boolean cancelled;

	public EntityDamageEvent(LivingEntity entity, DamageCause cause, double damage){
		this.entity = entity; this.cause = cause; this.damage = damage;
	}

	public LivingEntity getEntity(){return entity;}

	public DamageCause getCause(){return cause;}

	public double getDamage(){return damage;}

	public void setDamage(double damage){this.damage = damage;}

	public void setCancelled(boolean cancel){cancelled = cancel;}
}
