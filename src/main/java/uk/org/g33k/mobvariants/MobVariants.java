/*
 * Adds random or command-chosen "variants" to spawned mobs by tagging them with variant_*
 * metadata, which the other handlers then read back. onEnable loads the config chances and
 * thresholds into fields. onMobSpawn rolls those chances and calls applyAttribute, which sets each
 * tag once. The damage listeners change damage or fire handling for tagged mobs. getLevel,
 * getColourPrefix and getName turn the same tags into a level, a colour and a display name, which
 * are used for name tags, kill announcements and /spawnvariant.
 */
package uk.org.g33k.mobvariants;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public final class MobVariants extends JavaPlugin implements Listener{
	/**
	 * Each chance is a 1-in-N roll read from config, so 20 means 1/20 (5%); 0 or a negative value
	 * turns that variant off.
	 */
	int HealthChance;
	int AttackChance;
	int DefenceChance;
	int SpeedChance;
	int BurningChance;
	int MiniChance;
	/**
	 * Announcement thresholds compared with getLevel; a negative value turns that kind of
	 * announcement off.
	 */
	int PrivateAnnounce;
	int PublicAnnounce;
	boolean BossVariants;
	boolean NameTags;
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
        // Writes the bundled config.yml only when none exists, so the getInt/getBoolean reads
        // below always have a file to fall back on; a missing key reads as 0 or false, which
        // disables that feature.
        saveDefaultConfig();
        HealthChance = getConfig().getInt("healthchance");
        AttackChance = getConfig().getInt("attackchance");
        DefenceChance = getConfig().getInt("defencechance");
        BurningChance = getConfig().getInt("burningchance");
        MiniChance = getConfig().getInt("minichance");
        PrivateAnnounce = getConfig().getInt("privateannounce");
        PublicAnnounce = getConfig().getInt("publicannounce");
        BossVariants = getConfig().getBoolean("bossvariants");
        NameTags = getConfig().getBoolean("nametags");
        try {
            Metrics metrics = new Metrics(this);
            // A metrics failure is only printed, so the plugin stays enabled without it.
            metrics.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	// Listen for mob spawning events, then add variants
	@EventHandler
	public void onMobSpawn(CreatureSpawnEvent event){
		// The single & and | evaluate every operand. Mobs spawned with the CUSTOM reason are
		// skipped, so they only get the variants set on them explicitly. Bosses are rolled only
		// when bossvariants is true.
		if((event.getEntityType() != EntityType.PLAYER) & (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM) & ((isBoss(event.getEntityType()) == false) | (BossVariants == true))){
			Random rand = new Random();
			LivingEntity entity = event.getEntity();
			boolean hasVariant = false;
			
			// Check if entity is supposed to have any variants, then apply them.
			if((HealthChance > 0) && (rand.nextInt(HealthChance) == 0)){applyAttribute(entity,"health"); hasVariant = true;}
			if((AttackChance > 0) && (rand.nextInt(AttackChance) == 0)){applyAttribute(entity,"attack"); hasVariant = true;}			
			if((DefenceChance > 0) && (rand.nextInt(DefenceChance) == 0)){applyAttribute(entity,"defence"); hasVariant = true;}
			if((BurningChance > 0) && (rand.nextInt(BurningChance) == 0)){applyAttribute(entity,"burning"); hasVariant = true;}
			// Precedence makes this (chance > 0 & Ageable) && roll, so nextInt runs only when both
			// hold and mini is only ever rolled for Ageable mobs.
			if((MiniChance > 0) & (entity instanceof Ageable) && (rand.nextInt(MiniChance) == 0)){applyAttribute(entity,"mini"); hasVariant = true;}
			if(hasVariant & NameTags){
				entity.setCustomName(getName(entity));
				entity.setCustomNameVisible(true);
			}
		}
	}
	
	// Listen for damage and then apply effects of defence and burning.
	@EventHandler
	public void onDamageTaken(EntityDamageEvent event){
		// Tagged mobs take half of whatever damage reaches this handler. Because it runs at normal
		// priority, any doubling from onDamageDealt has already happened.
		if(event.getEntity().hasMetadata("variant_defence")){
			event.setDamage(event.getDamage()/2);
		}
		
		// A burning mob is immune to fire and lava, and each such hit resets its fire ticks, so it
		// stays alight.
		if(event.getEntity().hasMetadata("variant_burning") & ((event.getCause() == EntityDamageEvent.DamageCause.FIRE) | (event.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK) | (event.getCause() == EntityDamageEvent.DamageCause.LAVA))){
			event.setCancelled(true);
			event.getEntity().setFireTicks(Integer.MAX_VALUE-50);
		}
	}
	// Listen for the LivingEntity to attack and then apply effects of attack.
	@EventHandler(priority = EventPriority.LOW)
	public void onDamageDealt(EntityDamageByEntityEvent event){
		if(event.getDamager().hasMetadata("variant_attack")){
			event.setDamage(event.getDamage()*2);
		}
	}
	
	@EventHandler
	public void onDeath(EntityDeathEvent event){
		 LivingEntity entity = event.getEntity();
		 // Only kills credited to a player are announced.
		 Player player = entity.getKiller();
		 if(player != null){
			// Index 2 skips the colour code at the start of the name.
			String article = "a";
			// getName returns a two-character colour code before the words, so index 2 is the
			// first letter. For example, "Aggressive Zombie" gives 'a' and so "an".
			if(getName(entity).toLowerCase().toCharArray()[2] == 'a' | getName(entity).toLowerCase().toCharArray()[2] == 'e' | 
					getName(entity).toLowerCase().toCharArray()[2] == 'i' | getName(entity).toLowerCase().toCharArray()[2] == 'o' | 
					getName(entity).toLowerCase().toCharArray()[2] == 'u'){
				article = "an";
			}
			// Public wins over private. With publicannounce 3 and privateannounce 0, a level-2 mob
			// is told only to the killer and a level-3 one is broadcast. Plain mobs are level -1,
			// so a threshold of 0 still ignores them.
			if((PublicAnnounce >= 0) & (getLevel(entity) >= PublicAnnounce)){
				Bukkit.broadcastMessage(player.getDisplayName()+" has killed "+article+" "+ getName(entity)+"!");
			} else
			if((PrivateAnnounce >= 0) & (getLevel(entity) >= PrivateAnnounce)){
				player.sendMessage("You killed "+article+" "+ getName(entity)+"!");
			}
		 }
	}
	// Spawn a mob with the specified variants.
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(cmd.getName().equalsIgnoreCase("spawnvariant")){
			if(args.length == 0){sender.sendMessage("Invalid number of parameters!"); return false;}
			int firstArg = 0;
			boolean override = false;
			// A leading -s both suppresses the boss warning and shifts the mob name to args[1];
			// the nowarn permission suppresses the warning without shifting.
			if((args[0].equalsIgnoreCase("-s")) | sender.hasPermission("mobvariants.spawn.boss.nowarn")){
				override = true;
				if(args[0].equalsIgnoreCase("-s")){firstArg = 1;}
			}
			if(args.length <= firstArg){sender.sendMessage("Invalid number of parameters!"); return false;}
			boolean boss = isBoss(args[firstArg]);
			if(!(sender instanceof Player)){sender.sendMessage("Only players can use this command!");} else
			if(!sender.hasPermission(cmd.getPermission())){sender.sendMessage(cmd.getPermissionMessage());} else
			if((boss & !sender.hasPermission("mobvariants.spawn.boss"))){
				sender.sendMessage("You need the permission mobvariants.spawn.boss to spawn bosses!");
			} else{			
				if(args.length >= firstArg+1){
					Player pSender = (Player) sender;
					EntityType eType = EntityType.fromName(args[firstArg]);
					
					if((eType != null) && eType.isAlive()){
						// Spawns one block above the block the player is looking at, searching up
						// to 20 blocks away.
						Location eLocation = pSender.getTargetBlock(null, 20).getLocation().add(0,1,0);
						// Bosses aimed at Y 62 or lower are refused with a warning unless override
						// was set.
						if((boss & (eLocation.getY() <= 62) & (override == false))){
							sender.sendMessage("\u00a74Warning: Bosses can tunnel through any object!");
							sender.sendMessage("\u00a74Only spawn one underground if you are prepared to face the consequences!");
							sender.sendMessage("\u00a74To suppress this warning add -s to the start of your /spawnvariant command.");
							return false;
						} else{
							LivingEntity entity = (LivingEntity) pSender.getWorld().spawnEntity(eLocation, eType);
							if(entity == null){
								sender.sendMessage("Unable to spawn specified mob!");
								return false;
							} else{
							
								// Every remaining argument is an attribute name. The first invalid
								// or repeated one removes the freshly spawned mob, so no
								// half-built variant is left behind.
								for(int loop = firstArg+1; loop<args.length; loop++){
									 if(applyAttribute(entity, args[loop]) == false){
										 sender.sendMessage("The attribute "+args[loop]+" is either invalid or duplicated!");
										 entity.remove();
										 return false;
									 }
								}
								if(NameTags){
									entity.setCustomName(getName(entity));
									entity.setCustomNameVisible(true);
								}
								// Returning false elsewhere lets Bukkit show the command's usage
								// text.
								return true;							
							}
						}
					} else{
						sender.sendMessage("Mob name "+args[firstArg]+" not recognised!");
						return false;
					}
				} else{
					sender.sendMessage("Invalid number of parameters!");
					return false;
				}
			}
		}
		return false;
	}

	// Name monsters dependant on variants.
	public String getName(LivingEntity entity){
		String name = entity.getType().getName();
		// The colour is taken before any secondary prefix, so it reflects only the primary level.
		String colourPrefix = getColourPrefix(entity);
		// Super variants
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_attack") & entity.hasMetadata("variant_defence") & entity.hasMetadata("variant_speed")){
			name = "Titanic "+name;
		} else
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_attack") & entity.hasMetadata("variant_defence")){
			name = "Epic "+name;
		} else
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_attack") & entity.hasMetadata("variant_speed")){
			name = "Intimidating "+name;
		} else
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_defence") & entity.hasMetadata("variant_speed")){
			name = "Juggernaut "+name;
		} else
		if(entity.hasMetadata("variant_attack") & entity.hasMetadata("variant_defence") & entity.hasMetadata("variant_speed")){
			name = "Fighter "+name;
		} else
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_attack")){
			name = "Aggressive "+name;
		} else{
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_defence")){
			name = "Enduring "+name;
		} else{
		if(entity.hasMetadata("variant_health") & entity.hasMetadata("variant_speed")){
			name = "Athletic "+name;
		} else{
		if(entity.hasMetadata("variant_attack") & entity.hasMetadata("variant_defence")){
			name = "Experienced "+name;
		} else{
		if(entity.hasMetadata("variant_attack") & entity.hasMetadata("variant_speed")){
			name = "Ambusher "+name;
		} else{
		if(entity.hasMetadata("variant_defence") & entity.hasMetadata("variant_speed")){
			name = "Unrelenting "+name;
		} else{
		// Standard variants
		if(entity.hasMetadata("variant_health")){name = "Healthy "+name;}
		else{
		if(entity.hasMetadata("variant_attack")){name = "Strong "+name;}
		else{
		if(entity.hasMetadata("variant_defence")){name = "Resistant "+name;}
		else{
		if(entity.hasMetadata("variant_speed")){name = "Fast "+name;}
		}}}}
		}}}}}
		
		// Secondary variants
		if(entity.hasMetadata("variant_burning")){
			name = "Burning "+name;
			if(colourPrefix == ""){colourPrefix = "\u00a76";}
		}
		if(entity.hasMetadata("variant_mini")){
			name = "Mini "+name;
			if(colourPrefix == ""){colourPrefix = "\u00a7b";}
		}
		// A closing format code follows the name, so text appended after it is not tinted.
		return colourPrefix+name+"\u00a7f";
	}
	
	// Determine entity level dependant on variants. (negative means no variants are present)
	public int getLevel(LivingEntity entity){
		// Counts the four primary tags. A mob with only burning or mini is level 0, and one with
		// no tags is -1. For example, health+burning gives 1.
		int eLevel = 0;
		boolean HasSecondary = false;
		if(entity.hasMetadata("variant_health")){eLevel++;}
		if(entity.hasMetadata("variant_attack")){eLevel++;}
		if(entity.hasMetadata("variant_defence")){eLevel++;}
		if(entity.hasMetadata("variant_speed")){eLevel++;}
		if(entity.hasMetadata("variant_burning")){HasSecondary = true;}
		if(entity.hasMetadata("variant_mini")){HasSecondary = true;}
		if((eLevel == 0) & (HasSecondary == false)){return -1;}
		return eLevel;
	}
	
	// Apply appropriate colours to mob name dependant on variants.
	public String getColourPrefix(LivingEntity entity){
		// Levels 0 and -1 fall through to an empty prefix.
		switch(getLevel(entity)){
			case 1: return "\u00a7a";
			case 2: return "\u00a7e";
			case 3: return "\u00a7c";
			case 4: return "\u00a79";
			case 5: return "\u00a75";
		}
		return "";
	}
	
	// Apply specified attribute if current entity doesn't have it.
	public boolean applyAttribute(LivingEntity entity, String attribute){
		if(attribute.equalsIgnoreCase("health") & entity.hasMetadata("variant_health") == false){
			// Doubles maximum health and refills to it, so 20 becomes 40 at full health.
			entity.setMaxHealth(entity.getMaxHealth()*2);
			entity.setHealth(entity.getMaxHealth());
			entity.setMetadata( "variant_health", new FixedMetadataValue(this,true) );
			return true;
		} else
		if(attribute.equalsIgnoreCase("attack") & entity.hasMetadata("variant_attack") == false){
			// Attack and defence only set the tag; their effect comes from the damage listeners.
			entity.setMetadata( "variant_attack", new FixedMetadataValue(this,true) );
			return true;
		} else
		if(attribute.equalsIgnoreCase("defence") & entity.hasMetadata("variant_defence") == false){
			entity.setMetadata( "variant_defence", new FixedMetadataValue(this,true) );
			return true;
		} else
		if(attribute.equalsIgnoreCase("burning") & entity.hasMetadata("variant_burning") == false){
			entity.setFireTicks(Integer.MAX_VALUE-50);
			entity.setMetadata( "variant_burning", new FixedMetadataValue(this,true) );
			return true;
		} else
		if(attribute.equalsIgnoreCase("mini") & entity.hasMetadata("variant_mini") == false & entity instanceof Ageable){
			final Ageable aEntity = (Ageable) entity;
			aEntity.setBaby();
			// Age lock keeps the baby from growing up and losing the mini look.
			aEntity.setAgeLock(true);
			aEntity.setMetadata( "variant_mini", new FixedMetadataValue(this,true) );
			return true;
		}
		return false;
	}
	
	// Check EntityType for boss status, if not present false is returned.
	public boolean isBoss(String name){
		// An unrecognised name gives a null type, which matches neither boss and so returns false.
		return isBoss(EntityType.fromName(name));
	}
	
	// Check EntityType for boss status.
	public boolean isBoss(EntityType eType){
		if(eType == EntityType.ENDER_DRAGON | eType == EntityType.WITHER)
		{return true;}
		return false;
	}
}
