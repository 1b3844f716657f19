// Stand-in of a Bukkit command, built from its entry in plugin.yml.
package org.bukkit.command;

public class Command{
	private final String name, permission, permissionMessage;

	public Command(String name, String permission, String permissionMessage){
		this.name = name; this.permission = permission; this.permissionMessage = permissionMessage;
	}

	public String getName(){return name;}

	public String getPermission(){return permission;}

	public String getPermissionMessage(){return permissionMessage;}
}
