// Stand-in of a Bukkit world: keeps its mobs by number, spawns them and deals their damage.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.PluginManager;

public class World{
	public final Map<Integer, LivingEntity> entities = new TreeMap<>();
	private final PluginManager events;
	private int next;

	World(PluginManager events){
		this.events = events;
	}

	void add(LivingEntity entity){entities.put(next++, entity);}

	public LivingEntity spawn(Location location, EntityType type, SpawnReason reason){
		if(!type.isAlive()){throw new IllegalArgumentException("this world holds only living entities");}
		LivingEntity entity = type == EntityType.PIG | type == EntityType.COW ? new Ageable(type, this, location) : new LivingEntity(type, this, location);
		add(entity);
		// Bukkit stops the spawn when a listener cancels this event; here it can't be cancelled.
		events.callEvent(new CreatureSpawnEvent(entity, reason));
		return entity;
	}

	public LivingEntity spawnEntity(Location location, EntityType type){return spawn(location, type, SpawnReason.CUSTOM);}

	// The damager is null for damage by a cause alone.
	public void damage(LivingEntity target, LivingEntity damager, DamageCause cause, double damage){
		EntityDamageEvent event = damager == null ? new EntityDamageEvent(target, cause, damage) : new EntityDamageByEntityEvent(damager, target, damage);
		events.callEvent(event);
		if(event.cancelled){return;}
		target.health -= event.getDamage();
		if(target.health <= 0){
			if(damager instanceof Player){target.killer = (Player) damager;}
			events.callEvent(new EntityDeathEvent(target));
			target.remove();
		}
	}
}
