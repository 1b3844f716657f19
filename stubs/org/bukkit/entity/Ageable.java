// Stand-in of a Bukkit mob that can be a baby.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Ageable extends LivingEntity{
	public boolean baby, ageLock;

	public Ageable(EntityType type, World world, Location location){
		super(type, world, location);
	}

	public void setBaby(){baby = true;}

	public void setAgeLock(boolean lock){ageLock = lock;}

	public String toString(){
		return super.toString()+" baby="+baby+" agelock="+ageLock;
	}
}
