// Stand-in of a Bukkit block: where it stands, as a new Location each time.
package org.bukkit.block;

import org.bukkit.Location;

public class Block{
	private final double x, y, z;

	public Block(double x, double y, double z){
		this.x = x; this.y = y; this.z = z;
	}

	public Location getLocation(){return new Location(x, y, z);}
}
