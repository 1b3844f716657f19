// Stand-in of Bukkit's event for a mob that another hits.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDamageByEntityEvent extends EntityDamageEvent{
	private final LivingEntity damager;

	public EntityDamageByEntityEvent(LivingEntity damager, LivingEntity entity, double damage){
		super(entity, DamageCause.ENTITY_ATTACK, damage);
		this.damager = damager;
	}

	public LivingEntity getDamager(){return damager;}
}
