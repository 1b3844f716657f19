// Stand-in of a Bukkit player: a name, the permissions given and the block he looks at.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender{
	private final String name;
	private final Set<String> permissions;
	public Block target = new Block(0, 64, 0);

	public Player(String name, Set<String> permissions, World world){
		super(EntityType.PLAYER, world, new Location(0, 65, 0));
		this.name = name; this.permissions = permissions;
	}

	public String getDisplayName(){return name;}

	public void sendMessage(String message){System.out.println("["+name+"] "+message);}

	public boolean hasPermission(String permission){return permissions.contains(permission);}

	public World getWorld(){return world;}

	/**
	 * Ignores both arguments; Bukkit traces the player's line of sight instead.
	 */
	public Block getTargetBlock(Set<?> transparent, int maxDistance){return target;}
}
