// Stand-in of a Bukkit mob: the state the plug-in sets, in public fields for the console and tests.
package org.bukkit.entity;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class LivingEntity{
	public final EntityType type;
	public final World world;
	public final Location location;
	/**
	 * Every type starts at 20 of 20 health here; in the game it depends on the type, a pig having
	 * 10.
	 */
	public double health = 20, maxHealth = 20;
	public int fireTicks;
	public String customName;
	public boolean customNameVisible;
	public Player killer;
	public final Map<String, FixedMetadataValue> metadata = new TreeMap<>();

	public LivingEntity(EntityType type, World world, Location location){
		this.type = type; this.world = world; this.location = location;
	}

	public EntityType getType(){return type;}

	public boolean hasMetadata(String key){return metadata.containsKey(key);}

	public void setMetadata(String key, FixedMetadataValue value){metadata.put(key, value);}

	public double getMaxHealth(){return maxHealth;}

	public void setMaxHealth(double maxHealth){this.maxHealth = maxHealth;}

	public void setHealth(double health){this.health = health;}

	public void setFireTicks(int fireTicks){this.fireTicks = fireTicks;}

	public void setCustomName(String customName){this.customName = customName;}

	public void setCustomNameVisible(boolean visible){customNameVisible = visible;}

	public Player getKiller(){return killer;}

	public void remove(){world.entities.values().remove(this);}

	public String toString(){
		return type+" name="+customName+" health="+health+"/"+maxHealth+" fire="+fireTicks+" metadata="+metadata.keySet();
	}
}
