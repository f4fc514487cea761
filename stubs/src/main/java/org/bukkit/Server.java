// Stands in for a Bukkit server: loads the plugin from plugin.yml, spawns sheep and hands it the commands typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; this class is a runnable harness instead, with a constructor,
 * run and main.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World(this);
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PrintStream out;

	/** Each player is "Name", "Name:op" or "Name:perm1,perm2"; they stand ten blocks apart along x. */
	public Server(PrintStream out, String... players) {
		this.out = out;
		for (String player : players) {
			String[] parts = player.split(":", 2);
			List<String> permissions = parts.length > 1 ? Arrays.asList(parts[1].split(",")) : Collections.<String>emptyList();
			Location location = new Location(world, 10 * this.players.size(), 64, 0);
			this.players.put(parts[0].toLowerCase(), new Player(parts[0], permissions.contains("op"), permissions, location, out));
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = players.get(name.toLowerCase());
		if (player != null) {
			return player;
		}
		return new OfflinePlayer() {
			@Override
			public boolean isOnline() {
				return false;
			}

			@Override
			public Player getPlayer() {
				return null;
			}
		};
	}

	/** Runs the plugin: enables it, spawns ten sheep, passes it each line "<who> /<label> [args...]" and disables it at the end. */
	public void run(BufferedReader in) throws Exception {
		Logger logger = Logger.getLogger("Minecraft");
		Handler console = new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		logger.setUseParentHandlers(false);
		logger.addHandler(console);
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		// Bukkit spawns creatures by its own world rules; here ten sheep come at fixed spots, x 0
		// to 18 in steps of two, y 64, z 20, before any command.
		for (int i = 0; i < 10; i++) {
			world.spawnCreature(new Location(world, 2 * i, 64, 20), EntityType.SHEEP);
		}
		printSheep(0);
		CommandSender consoleSender = message -> out.println("[to console] " + message);
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			CommandSender sender = words[0].equalsIgnoreCase("console") ? consoleSender : players.get(words[0].toLowerCase());
			String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
			if (sender == null) {
				out.println(words[0] + " is not online");
			} else if (!isCommand(description.getCommands(), label)) {
				out.println("Unknown command");
			} else {
				int spawned = world.sheep.size();
				// An empty Command is passed here, where Bukkit passes the command declared in
				// plugin.yml.
				plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 2, words.length));
				printSheep(spawned);
			}
		}
		plugin.onDisable();
		logger.removeHandler(console);
	}

	private static boolean isCommand(Map<String, Map<String, Object>> commands, String label) {
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Object aliases = command.getValue().get("aliases");
			if (command.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).stream().anyMatch(alias -> label.equalsIgnoreCase(String.valueOf(alias)))) {
				return true;
			}
		}
		return false;
	}

	private void printSheep(int from) {
		for (Sheep sheep : world.sheep.subList(from, world.sheep.size())) {
			Location location = sheep.getLocation();
			out.println(String.format(Locale.ROOT, "sheep %s at %.2f %.2f %.2f", sheep.getColor(), location.getX(), location.getY(), location.getZ()));
		}
	}

	public static void main(String[] args) throws Exception {
		new Server(System.out, args).run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
