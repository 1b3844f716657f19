// Stand-in of Bukkit's entity types: the few that the console spawns, and an item.
package org.bukkit.entity;

public enum EntityType{
	ZOMBIE("Zombie"), SKELETON("Skeleton"), PIG("Pig"), COW("Cow"), ENDER_DRAGON("EnderDragon"), WITHER("Wither"), PLAYER(null), DROPPED_ITEM("Item");

	private final String name;

	EntityType(String name){
		this.name = name;
	}

	public String getName(){return name;}

	public boolean isAlive(){return this != DROPPED_ITEM;}

	public static EntityType fromName(String name){
		for(EntityType type : values()){
			if(type.name != null && type.name.equalsIgnoreCase(name)){return type;}
		}
		return null;
	}
}
