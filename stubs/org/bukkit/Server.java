// Stand-in of a Bukkit server: loads the plug-in that plugin.yml names and hands it commands.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private final PluginManager pluginManager = new PluginManager();
	public final World world = new World(pluginManager);
	final List<Player> players = new ArrayList<>();
	public final CommandSender console = new CommandSender(){
		public void sendMessage(String message){System.out.println("[console] "+message);}

		public boolean hasPermission(String permission){return true;}
	};
	private final Map<String, Command> commands = new HashMap<>();
	public final JavaPlugin plugin;

	public Server(File dataFolder) throws ReflectiveOperationException{
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = dataFolder;
		for(Map.Entry<String, Map<String, String>> entry : ((Map<String, Map<String, String>>) description.get("commands")).entrySet()){
			Map<String, String> command = entry.getValue();
			commands.put(entry.getKey(), new Command(entry.getKey(), command.get("permission"), command.get("permission-message")));
		}
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){return pluginManager;}

	public Player join(String name, String... permissions){
		Player player = new Player(name, new HashSet<>(Arrays.asList(permissions)), world);
		players.add(player);
		world.add(player);
		return player;
	}

	// A line as typed: the command's name, then its arguments, split at spaces.
	public void dispatchCommand(CommandSender sender, String line){
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if(command == null){
			sender.sendMessage("Unknown command: "+words[0]);
		} else{
			// Unlike Bukkit, this stub neither checks the command's permission first nor sends its
			// usage message when onCommand returns false.
			plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
