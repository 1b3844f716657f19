/*
 * Drives the MobVariants plug-in through the Server class: each test loads it with a config.yml,
 * then spawns mobs, types commands and deals hits, checking the mobs' state and the lines printed.
 * Every load starts a new Server in a fresh data folder and joins Steve first, so he is entity 0
 * and later entities count up from 1. Players and the console print to System.out, which load
 * points at a buffer that type and hit clear and read; restore gives the real stream back after
 * each test.
 */
package uk.org.g33k.mobvariants;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MobVariantsTest{
	/**
	 * The one argument fills all five chances, so format(CHANCES, 7) sets each of them to 7.
	 */
	private static final String CHANCES = "healthchance: %1$d\nattackchance: %1$d\ndefencechance: %1$d\nburningchance: %1$d\nminichance: %1$d\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Player steve;

	// Loads the plug-in as the console does, into a data folder holding this config.yml, or none when null.
	private MobVariants load(String config) throws Exception{
		File data = folder.newFolder();
		if(config != null){Files.write(new File(data, "config.yml").toPath(), config.getBytes());}
		System.setOut(new PrintStream(out, true));
		server = new Server(data);
		steve = server.join("Steve", "mobvariants.spawn");
		return (MobVariants) server.plugin;
	}

	@After
	public void restore(){System.setOut(stdout);}

	private String type(CommandSender sender, String line){
		out.reset();
		server.dispatchCommand(sender, line);
		return out.toString();
	}

	/**
	 * Numbers follow the order of joins and spawns and are never reused; a mob that died is
	 * removed, so its number then gives null.
	 */
	private LivingEntity mob(int number){return server.world.entities.get(number);}

	private LivingEntity spawn(EntityType type, SpawnReason reason){return server.world.spawn(new Location(0, 65, 0), type, reason);}

	/**
	 * The world takes the target first, so the order is swapped here; returns what the hit
	 * printed, such as a kill announcement.
	 */
	private String hit(int attacker, int target){
		out.reset();
		server.world.damage(mob(target), mob(attacker), DamageCause.ENTITY_ATTACK, 4);
		return out.toString();
	}

	@Test
	public void enableSavesDefaultConfigOrReadsTheOneThere() throws Exception{
		MobVariants plugin = load(null);
		assertTrue(new File(plugin.dataFolder, "config.yml").isFile());
		assertEquals(Arrays.asList(20, 50, 1, 3), Arrays.asList(plugin.HealthChance, plugin.BurningChance, plugin.PrivateAnnounce, plugin.PublicAnnounce));
		assertTrue(plugin.NameTags & !plugin.BossVariants);

		String own = String.format(CHANCES, 7)+"privateannounce: -1\nbossvariants: true\n";
		plugin = load(own);
		// The file already there is not overwritten, and keys it lacks read as 0 or false, so
		// publicannounce is 0 and nametags false.
		assertEquals(own, new String(Files.readAllBytes(new File(plugin.dataFolder, "config.yml").toPath())));
		assertEquals(Arrays.asList(7, 7, -1, 0), Arrays.asList(plugin.MiniChance, plugin.DefenceChance, plugin.PrivateAnnounce, plugin.PublicAnnounce));
		assertTrue(!plugin.NameTags & plugin.BossVariants);
	}

	@Test
	public void naturalSpawnRollsEachVariant() throws Exception{
		load(String.format(CHANCES, 1)+"nametags: true\n");
		Ageable pig = (Ageable) spawn(EntityType.PIG, SpawnReason.NATURAL);
		// With every chance at 1 the pig gets all five variants, and its health goes from the
		// starting 20 to 40.
		assertEquals("§cMini Burning Epic Pig§f", pig.customName);
		assertTrue(pig.customNameVisible & pig.baby & pig.ageLock & pig.fireTicks > 0);
		assertEquals(40, pig.health, 0);
		assertEquals(40, pig.maxHealth, 0);
		// A zombie gets every key but variant_mini; custom spawns and, without bossvariants, the
		// ender dragon get none.
		assertEquals("[variant_attack, variant_burning, variant_defence, variant_health]", spawn(EntityType.ZOMBIE, SpawnReason.NATURAL).metadata.keySet().toString());
		assertTrue(spawn(EntityType.PIG, SpawnReason.CUSTOM).metadata.isEmpty());
		assertTrue(spawn(EntityType.ENDER_DRAGON, SpawnReason.NATURAL).metadata.isEmpty());

		load(String.format(CHANCES, 1)+"bossvariants: true\n");
		assertEquals(4, spawn(EntityType.WITHER, SpawnReason.NATURAL).metadata.size());
		load(String.format(CHANCES, 0));
		assertTrue(spawn(EntityType.PIG, SpawnReason.NATURAL).metadata.isEmpty());
	}

	@Test
	public void attackDoublesBeforeDefenceHalvesAndBurningIgnoresFire() throws Exception{
		load(null);
		type(steve, "spawnvariant zombie attack");
		type(steve, "spawnvariant zombie defence");
		type(steve, "spawnvariant zombie burning");
		// Zombies are 1 attack, 2 defence and 3 burning. 1 hits 2: 4 doubled to 8, halved to 4, so
		// 20 to 16; 1 hits Steve: 8, so 20 to 12; Steve hits 2: 4 halved to 2, so 16 to 14.
		hit(1, 2);
		hit(1, 0);
		hit(0, 2);
		assertEquals(14, mob(2).health, 0);
		assertEquals(12, steve.health, 0);

		for(DamageCause cause : new DamageCause[]{DamageCause.FIRE, DamageCause.FIRE_TICK, DamageCause.LAVA}){
			mob(3).fireTicks = 0;
			server.world.damage(mob(3), null, cause, 4);
			assertEquals(Integer.MAX_VALUE-50, mob(3).fireTicks);
		}
		// Steve's hit takes 20 to 16, so none of the three fire hits took any health.
		hit(0, 3);
		assertEquals(16, mob(3).health, 0);
	}

	@Test
	public void killsAnnounceByLevel() throws Exception{
		load(String.format(CHANCES, 0)+"privateannounce: 1\npublicannounce: 3\n");
		// Zombies 1 to 4 have one, three, one and no variants; 1 and 2 are set to 1 health, and 4
		// is spawned with 1.
		type(steve, "spawnvariant zombie health");
		type(steve, "spawnvariant zombie health attack defence");
		type(steve, "spawnvariant zombie attack");
		spawn(EntityType.ZOMBIE, SpawnReason.CUSTOM).health = 1;
		mob(1).health = mob(2).health = 1;
		// With privateannounce 1 and publicannounce 3, one variant tells only the killer, three
		// broadcast to every player and the console instead, and the plain zombie's death says
		// nothing.
		assertEquals("[Steve] You killed a §aHealthy Zombie§f!\n", hit(0, 1));
		assertEquals("[Steve] Steve has killed an §cEpic Zombie§f!\n[console] Steve has killed an §cEpic Zombie§f!\n", hit(0, 2));
		assertEquals("", hit(0, 4));
		steve.health = 1;
		assertEquals("", hit(3, 0));

		load("privateannounce: -1\npublicannounce: -1\n");
		type(steve, "spawnvariant zombie health attack defence");
		mob(1).health = 1;
		// With both levels at -1 even a three-variant kill prints nothing, and the dead zombie is
		// gone from the world.
		assertEquals("", hit(0, 1));
		assertNull(mob(1));
	}

	@Test
	public void spawnVariantSpawnsAboveTheTargetOrAnswersWhy() throws Exception{
		load(null);
		assertEquals("", type(steve, "spawnvariant pig health mini"));
		assertEquals(65, mob(1).location.getY(), 0);
		assertEquals("§aMini Healthy Pig§f", mob(1).customName);
		assertEquals("[variant_health, variant_mini]", mob(1).metadata.keySet().toString());

		assertEquals("[console] Only players can use this command!\n", type(server.console, "spawnvariant pig"));
		assertEquals("[Alex] You don't have permission to spawn variants!\n", type(server.join("Alex"), "spawnvariant pig health"));
		assertEquals("[Steve] You need the permission mobvariants.spawn.boss to spawn bosses!\n", type(steve, "spawnvariant wither health"));
		// Names are matched against the EntityType names, so dragon fails where enderdragon works;
		// item names a type that is not alive and gets the same answer.
		assertEquals("[Steve] Mob name dragon not recognised!\n", type(steve, "spawnvariant dragon health"));
		assertEquals("[Steve] Mob name item not recognised!\n", type(steve, "spawnvariant item health"));
		assertEquals("[Steve] The attribute speed is either invalid or duplicated!\n", type(steve, "spawnvariant pig speed"));
		assertEquals("[Steve] The attribute mini is either invalid or duplicated!\n", type(steve, "spawnvariant pig mini mini"));
		assertEquals("[Steve] Invalid number of parameters!\n", type(steve, "spawnvariant"));
		assertEquals("", type(steve, "spawnvariant pig"));
		assertEquals(4, server.world.entities.size());

		Player op = server.join("Op", "mobvariants.spawn", "mobvariants.spawn.boss");
		op.target = new Block(0, 40, 0);
		// Aimed at height 40 without -s, the command prints three lines and spawns nothing: the
		// count of 5 is Steve, the two pigs, Alex and Op.
		assertEquals(3, type(op, "spawnvariant enderdragon health").split("\n").length);
		assertEquals(5, server.world.entities.size());
		assertEquals("", type(op, "spawnvariant -s enderdragon health"));
		assertEquals(EntityType.ENDER_DRAGON, mob(7).type);
	}
}
