// Stand-in of Bukkit's plug-in base class: its server, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin{
	public Server server;
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable(){}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){return false;}

	public Server getServer(){return server;}

	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		if(file.exists()){return;}
		dataFolder.mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/config.yml")){
			Files.copy(in, file.toPath());
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig(){
		if(config == null){
			try(InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))){
				// Bukkit fills keys missing here from the jar's config.yml; this stub reads the
				// data folder's file alone.
				config = new FileConfiguration(new Yaml().load(in));
			} catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
