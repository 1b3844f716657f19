// Stand-in of Bukkit's configuration: the values of a YAML file.
package org.bukkit.configuration;

import java.util.Map;

public class FileConfiguration{
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values){
		this.values = values;
	}

	public int getInt(String path){
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path){return Boolean.TRUE.equals(values.get(path));}
}
