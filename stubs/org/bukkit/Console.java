// The stand-in server's console: loads the plug-in, lets Steve join and reads his and the console's lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class Console{
	public static void main(String[] permissions) throws Exception{
		Server server = new Server(new File("plugins/MobVariants"));
		World world = server.world;
		Player steve = server.join("Steve", permissions);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split(" +");
			try{
				if(line.contains("/")){
					server.dispatchCommand(steve, line.substring(line.indexOf('/')+1));
				} else if(words[0].equals("spawn")){
					world.spawn(steve.target.getLocation(), Objects.requireNonNull(EntityType.fromName(words[1]), "unknown mob"), SpawnReason.NATURAL);
				} else if(words[0].equals("look")){
					steve.target = new Block(0, Double.parseDouble(words[1]), 0);
				} else if(words[0].equals("hit")){
					world.damage(mob(world, words[2]), mob(world, words[1]), DamageCause.ENTITY_ATTACK, Double.parseDouble(words[3]));
				} else if(words[0].equals("damage")){
					world.damage(mob(world, words[1]), null, DamageCause.valueOf(words[2]), Double.parseDouble(words[3]));
				} else{
					server.dispatchCommand(server.console, line);
				}
			} catch(RuntimeException e){
				System.out.println("Not done: "+e);
			}
			for(Map.Entry<Integer, LivingEntity> entry : world.entities.entrySet()){System.out.println(entry.getKey()+" "+entry.getValue());}
		}
	}

	private static LivingEntity mob(World world, String number){return world.entities.get(Integer.parseInt(number));}
}
