// Stand-in of the usage-statistics client: its server can't be reached, so start() sends nothing.
package uk.org.g33k.mobvariants;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics{
	public Metrics(JavaPlugin plugin) throws IOException{}

	public void start(){}
}
