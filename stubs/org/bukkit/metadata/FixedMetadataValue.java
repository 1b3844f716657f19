// Stand-in of Bukkit's metadata value: the plug-in only tests for its key, so it holds nothing.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue{
	public FixedMetadataValue(JavaPlugin owningPlugin, Object value){}
}
