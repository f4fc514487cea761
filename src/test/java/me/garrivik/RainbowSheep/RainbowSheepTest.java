/*
 * Drives the plugin end to end: run returns everything the harness printed for the typed lines,
 * sheep picks out the spawn lines, and assertRainbowAround checks sixteen of them against a
 * circle. RainbowSheep.mutant_chance is a static shared by every run, so @After puts it back to
 * 0.30, which the help test expects to see as 30.0%. The order of the player strings decides where
 * players stand, ten blocks apart along x, and their suffixes decide their permissions.
 */
package me.garrivik.RainbowSheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Test;

// Each test starts the stand-in server, which loads the plugin from plugin.yml, and types lines into it.
public class RainbowSheepTest {
	
	static final String NO_PERMISSION = ChatColor.LIGHT_PURPLE + "[RainbowSheep] " + ChatColor.WHITE + "You don't have permission to do that!";
	
	@After
	public void resetMutantChance() {
		RainbowSheep.mutant_chance = 0.30;
	}
	
	/**
	 * UTF-8 on both sides keeps the colour codes' section sign intact through the byte buffer.
	 */
	static String run(String input, String... players) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Server(new PrintStream(bytes, true, "UTF-8"), players).run(new BufferedReader(new StringReader(input)));
		return bytes.toString("UTF-8");
	}
	
	// The sheep lines "sheep COLOR at x y z" of the output, split in words: the ten natural spawns first
	static List<String[]> sheep(String output) {
		List<String[]> sheep = new ArrayList<>();
		for (String line : output.split("\n")) {
			if (line.startsWith("sheep ")) {
				sheep.add(line.split(" "));
			}
		}
		return sheep;
	}
	
	static void assertRainbowAround(double x, List<String[]> sheep) {
		assertEquals(16, sheep.size());
		for (int i = 0; i < 16; i++) {
			// The words are sheep, colour, at, x, y, z, so index 1 is the colour, 3 is x and 5 is
			// z, and y is left unchecked.
			assertEquals(DyeColor.values()[i].name(), sheep.get(i)[1]);
			// Sheep i sits at angle i·π/8 on radius 4: i = 4 gives x and z 4, and i = 8 gives x −
			// 4 and z 0.
			assertEquals(x + 4 * Math.cos(i * Math.PI / 8), Double.parseDouble(sheep.get(i)[3]), 0.01);
			assertEquals(4 * Math.sin(i * Math.PI / 8), Double.parseDouble(sheep.get(i)[5]), 0.01);
		}
	}
	
	@Test
	public void logsEnableAndDisableWithNameAndVersionFromPluginYml() throws Exception {
		String output = run("");
		// Enable must be the very first output, because the harness calls onEnable before it
		// spawns or prints any sheep.
		assertTrue(output.startsWith("[INFO] [RainbowSheep] RainbowSheep 1.0 is now enabled!\n"));
		assertTrue(output.endsWith("[INFO] [RainbowSheep] RainbowSheep 1.0 is now disabled!\n"));
	}
	
	@Test
	public void helpGoesToOperatorsAndHelpPermissionElseRefusedAndToTheConsoleLog() throws Exception {
		// Steve is op, Carl holds only rainbowsheep.help and Alex holds nothing; /RainbowSheep and
		// /rs must both match plugin.yml, compared without regard to case.
		String output = run("Steve /rs\nCarl /RainbowSheep\nAlex /rs\nconsole /rs\n", "Steve:op", "Alex", "Carl:rainbowsheep.help");
		assertTrue(output.contains("[to Steve] " + ChatColor.WHITE + "Colored sheep spawning: " + ChatColor.GRAY + "30.0%\n"));
		assertTrue(output.contains("[to Carl] " + ChatColor.GOLD + "/sheep <color> [player] "));
		assertTrue(output.contains("[to Alex] " + NO_PERMISSION + "\n"));
		// Alex gets the refusal instead of, not ahead of, the gold help.
		assertFalse(output.contains("[to Alex] " + ChatColor.GOLD));
		assertTrue(output.contains("[INFO] Colored sheep spawning: 30.0%\n[INFO] /rainbow <player> - Spawns all colored sheep around the player!\n"));
	}
	
	@Test
	public void rainbowSpawnsTheSixteenDyesOnACircleOfRadiusFourAroundTheTarget() throws Exception {
		// subList(10, 26) skips the natural spawns; Steve, the first player, stands at x 0 and
		// Alex, the second, at x 10.
		assertRainbowAround(0, sheep(run("Steve /rainbow\n", "Steve:rainbowsheep.rainbow")).subList(10, 26));
		assertRainbowAround(10, sheep(run("Steve /rainbow alex\n", "Steve:op", "Alex")).subList(10, 26));
	}
	
	@Test
	public void sheepSpawnsOneOfTheNamedColourOneBlockAlongXFromTheTarget() throws Exception {
		// At chance 1 the listener colours every spawn, so the named colours expected below, white
		// included, require the command's colour to win over the listener's.
		RainbowSheep.mutant_chance = 1;
		List<String[]> sheep = sheep(run("Steve /sheep red\nSteve /sheep grey Alex\nSteve /sheep DARK\nCarl /sheep nonsense\n", "Steve:op", "Alex", "Carl:rainbowsheep.sheep"));
		assertEquals(14, sheep.size());
		// Steve is at 0, Alex at 10 and Carl at 20, each plus one along x; grey reads as GRAY and
		// the unknown colour as WHITE.
		assertEquals("RED at 1.00 64.00 0.00", String.join(" ", sheep.get(10)).substring(6));
		assertEquals("GRAY at 11.00 64.00 0.00", String.join(" ", sheep.get(11)).substring(6));
		assertEquals("BLACK", sheep.get(12)[1]);
		assertEquals("WHITE at 21.00 64.00 0.00", String.join(" ", sheep.get(13)).substring(6));
	}
	
	@Test
	public void playerCommandsGiveHelpRefuseWithoutPermissionAndNameWhoIsOffline() throws Exception {
		// Steve gets usage for the bad forms, Alex is refused three times, and Notch, who is
		// absent from the player list, is named offline twice.
		String output = run("Steve /rainbow a b\nSteve /sheep\nAlex /rainbow help\nAlex /rainbow\nAlex /sheep red\nSteve /rainbow Notch\nSteve /sheep red Notch\n", "Steve:op", "Alex");
		assertTrue(output.contains("[to Steve] " + ChatColor.GOLD + "/rainbow " + ChatColor.DARK_GRAY + "-" + ChatColor.WHITE + " Spawns all colored sheep around you!\n"));
		assertTrue(output.contains("[to Steve] " + ChatColor.GOLD + "/sheep <color> " + ChatColor.DARK_GRAY + "-" + ChatColor.WHITE + " Spawns a colored sheep!\n"));
		assertEquals(3, Collections.frequency(Arrays.asList(output.split("\n")), "[to Alex] " + NO_PERMISSION));
		assertTrue(output.contains("[to Steve] " + ChatColor.LIGHT_PURPLE + "[RainbowSheep] " + ChatColor.RED + "Notch" + ChatColor.WHITE + " is not online!\n[to Steve] " + ChatColor.LIGHT_PURPLE + "[RainbowSheep] " + ChatColor.RED + "Notch"));
		assertEquals(10, sheep(output).size());
	}
	
	@Test
	public void consoleSpawnsAtTheNamedPlayerElseLogsHelpOrOffline() throws Exception {
		String output = run("console /rainbow Alex\nconsole /sheep teal alex\nconsole /rainbow\nconsole /sheep red\nconsole /sheep red Notch\n", "Steve", "Alex");
		List<String[]> sheep = sheep(output);
		assertRainbowAround(10, sheep.subList(10, 26));
		assertEquals("CYAN at 11.00 64.00 0.00", String.join(" ", sheep.get(26)).substring(6));
		// Ten natural, sixteen for the rainbow and one teal, which shows as CYAN at Alex's x 10
		// plus 1; the other console lines spawn none.
		assertEquals(27, sheep.size());
		assertTrue(output.contains("[INFO] [RainbowSheep]\n[INFO] /rainbow <player> - Spawns all colored sheep around the player!\n"));
		assertTrue(output.contains("[INFO] [RainbowSheep]\n[INFO] /sheep <color> <player> - Spawns a colored sheep at the player!\n"));
		assertTrue(output.contains("[INFO] [RainbowSheep] Notch is not online!\n"));
	}
	
	@Test
	public void naturallySpawnedSheepAreColouredAtTheMutantChance() throws Exception {
		RainbowSheep.mutant_chance = 1;
		// A hundred sheep, so that a white one among them would show
		for (int run = 0; run < 10; run++) {
			String output = run("");
			for (String[] sheep : sheep(output)) {
				assertFalse(sheep[1].equals("WHITE"));
				// Holds only while RainbowSheep.getDebugEnabled() is true in these runs, since the
				// listener logs a colour only then.
				assertTrue(output.contains("[INFO] [RainbowSheep] A sheep spawned " + sheep[1] + "!\n"));
			}
		}
		RainbowSheep.mutant_chance = 0;
		for (String[] sheep : sheep(run(""))) {
			assertEquals("WHITE", sheep[1]);
		}
	}
}
