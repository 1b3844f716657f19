// Stand-in of Bukkit's event for a mob that spawns.
package org.bukkit.event.entity;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent{
	/**
	 * Bukkit has many more reasons, such as SPAWNER and BREEDING.
	 */
	public enum SpawnReason{NATURAL, CUSTOM}

	private final LivingEntity entity;
	private final SpawnReason reason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason){
		this.entity = entity; this.reason = reason;
	}

	public LivingEntity getEntity(){return entity;}

	public EntityType getEntityType(){return entity.getType();}

	public SpawnReason getSpawnReason(){return reason;}
}
