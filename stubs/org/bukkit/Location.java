// Stand-in of a Bukkit location: a point that add moves.
package org.bukkit;

public class Location{
	private double x, y, z;

	public Location(double x, double y, double z){
		this.x = x; this.y = y; this.z = z;
	}

	public double getY(){return y;}

	public Location add(double x, double y, double z){
		this.x += x; this.y += y; this.z += z;
		return this;
	}
}
