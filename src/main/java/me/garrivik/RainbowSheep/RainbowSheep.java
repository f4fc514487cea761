/*
 * A Bukkit plugin that lets players and the server console spawn dyed sheep beside a player on
 * command. When the server enables the plugin it logs a banner and registers the sheep spawn
 * listener. `onCommand` sends player senders to `readCommand` and every other sender to
 * `readConsoleCommand`. Each of those branches on the command label: it either prints help or
 * resolves a target player and spawns sheep next to them. The static `mutant_chance` and
 * `debug_enabled` settings are shared through static accessors, so code outside an instance can
 * read them.
 */
package me.garrivik.RainbowSheep;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.material.Colorable;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class RainbowSheep extends JavaPlugin {
	
	public static RainbowSheep plugin;
	
	/**
	 * Messages go to the shared server logger, so each line adds the "[RainbowSheep]" prefix by
	 * hand.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Built once per plugin instance and handed to the plugin manager in `onEnable`; it does
	 * nothing until registered.
	 */
	public final MySheepSpawnListener sheepSpawnListener = new MySheepSpawnListener();
	
	/**
	 * A fraction from 0 to 1 that `testMutant` compares against. The help text multiplies it by
	 * 100, so 0.30 is shown as "30.0%".
	 */
	static double mutant_chance = 0.30;
	/**
	 * Exposed only through `getDebugEnabled`; nothing in this class changes it at runtime.
	 */
	static boolean debug_enabled = true;
	
	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[RainbowSheep] " +  pdfFile.getName() + " " + pdfFile.getVersion() + " is now disabled!");
	}
	
	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[RainbowSheep] " +  pdfFile.getName() + " " + pdfFile.getVersion() + " is now enabled!");
		this.logger.info("[RainbowSheep] Made by Woolsmith. :)");
		PluginManager pm = this.getServer().getPluginManager();
		// Registering here, rather than in a constructor, ties the listener to this plugin's
		// enabled lifetime.
		pm.registerEvents(this.sheepSpawnListener, this);
	}
	
	@Override 
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { 
		// Only a `Player` has a location and permissions to check, so every other sender, such as
		// the console, takes the path that needs an explicit target name.
		if (sender instanceof Player) { 
			Player player = (Player) sender;
			readCommand(player, commandLabel, args);
		} else {
			readConsoleCommand(commandLabel, args);
		}
		return false;
	}
	
	/**
	 * Always false, so every credit line guarded by this call is skipped.
	 */
	public boolean showCredit() {
		return false;
	}
	
	/**
	 * `Math.random()` returns a value in [0, 1), so with a chance of 0.30 this returns true about
	 * 30% of the time. A chance of 0 never returns true, and a chance of 1 always does.
	 */
	public static boolean testMutant() {
		if (Math.random() < mutant_chance) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean getDebugEnabled() {
		return debug_enabled;
	}
	
	public void readCommand(final Player player, String command, String[] arguments) {
		// Appended to "help", "rainbow" or "sheep" to form nodes such as "rainbowsheep.help".
		// Operators pass every check without holding a node.
		final String permissionsNodePrefix = "rainbowsheep.";
		final ChatColor WHITE = ChatColor.WHITE;
		final ChatColor LIGHT_PURPLE = ChatColor.LIGHT_PURPLE;
		final ChatColor RED = ChatColor.RED;
		final ChatColor DARK_GRAY = ChatColor.DARK_GRAY;
		final ChatColor GRAY = ChatColor.GRAY;
		final ChatColor GOLD = ChatColor.GOLD;
		final ChatColor DARK_PURPLE = ChatColor.DARK_PURPLE;
		
		// The three command blocks are separate `if` statements rather than `else-if`, but the
		// labels are distinct, so only one block runs for a given label.
		if (command.equalsIgnoreCase("rainbowsheep") || command.equalsIgnoreCase("rs")) {
			if (player.isOp() || player.hasPermission(permissionsNodePrefix + "help")) {
				player.sendMessage(LIGHT_PURPLE + "[RainbowSheep]");
				player.sendMessage(DARK_PURPLE + "Made by Woolsmith :)");
				player.sendMessage(WHITE + "Colored sheep spawning: " + GRAY + (mutant_chance * 100) + "%");
				player.sendMessage(GOLD + "/rainbow [player] " + DARK_GRAY + "-" + WHITE + " Spawns all colored sheep around the player!");
				player.sendMessage(GOLD + "/sheep <color> [player] " + DARK_GRAY + "-" + WHITE + " Spawns a colored sheep at the player!");
				player.sendMessage(GRAY + "Colors:" + WHITE + " black, blue, brown, cyan, green, lightblue, lime, magenta, orange, pink, purple, red, silver, white, yellow");
			} else {
				player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "You don't have permission to do that!");
			}
		}
		
		if (command.equalsIgnoreCase("rainbow")) {
			// Two or more arguments, or a lone "help", show usage. Zero or one other argument
			// falls through to spawning.
			if (arguments.length > 1 || (arguments.length == 1 && arguments[0].equalsIgnoreCase("help"))) {
				if (player.isOp() || player.hasPermission(permissionsNodePrefix + "help")) {
					player.sendMessage(LIGHT_PURPLE + "[RainbowSheep]");
					player.sendMessage(GOLD + "/rainbow " + DARK_GRAY + "-" + WHITE + " Spawns all colored sheep around you!");
					player.sendMessage(GOLD + "/rainbow [player] " + DARK_GRAY + "-" + WHITE + " Spawns all colored sheep around the player!");
					if (showCredit()) {
						player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "Made by Woolsmith :)");
					}
				} else {
					player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "You don't have permission to do that!");
				}
			} else if (arguments.length == 1 || arguments.length == 0) {
				OfflinePlayer otherOffline;

				// With no argument the sender targets themselves. With one argument the name is
				// looked up, which may return a player who is offline.
				if (arguments.length == 1) {
					otherOffline = getServer().getOfflinePlayer(arguments[0]);
				} else {
					otherOffline = player;
				}

				// The online check comes before the permission check, so a sender without the
				// permission still learns whether the named player is offline.
				if (otherOffline.isOnline()) {
					if (player.isOp() || player.hasPermission(permissionsNodePrefix + "rainbow")) {
						Player other = otherOffline.getPlayer();

						Location location;

						// Sixteen dyes, one per point on the circle. The divisor 16.0 below must
						// match this array's length, or the ring will not close evenly.
						DyeColor[] dyes = { DyeColor.WHITE, DyeColor.ORANGE, DyeColor.MAGENTA, DyeColor.LIGHT_BLUE, DyeColor.YELLOW, DyeColor.LIME, DyeColor.PINK, DyeColor.GRAY, DyeColor.SILVER, DyeColor.CYAN, DyeColor.PURPLE, DyeColor.BLUE, DyeColor.BROWN, DyeColor.GREEN, DyeColor.RED, DyeColor.BLACK };

						DyeColor color;
						// One sheep of each color, evenly spaced on a circle of radius 4 around the player
						for (int i = 0; i < dyes.length; i++) {
							// The position is fetched fresh on every pass, so each offset is
							// measured from the player and not from the previous sheep.
							location = other.getLocation();
							// Point i sits at angle i/16 of a full turn, a step of 22.5 degrees.
							// For example, i = 4 gives an angle of π/2, so the offset is (4·cos,
							// 0, 4·sin) = (0, 0, 4), which is 4 blocks along +z at the player's
							// height.
							location.add(4 * Math.cos(i / 16.0 * Math.PI * 2), 0, 4 * Math.sin(i / 16.0 * Math.PI * 2));
							LivingEntity creature = location.getWorld().spawnCreature(location, EntityType.SHEEP);
							// A failed spawn yields null. The loop then reports the failure and
							// moves on to the next color instead of stopping, so one player can
							// receive several failure messages.
							if (creature != null) {
								color = dyes[i];
								// Sheep entities implement `Colorable`, and the cast relies on the
								// spawned type being `SHEEP`.
								Colorable sheep = (Colorable) creature;
								sheep.setColor(color);
							} else {
								player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + RED + "Failed to spawn a sheep!");
							}
						}
					} else {
						player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "You don't have permission to do that!");
					}
				} else {
					player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + RED + arguments[0] + WHITE + " is not online!");
				}
			}
		}

		if (command.equalsIgnoreCase("sheep")) {
			// Zero arguments shows help here, because a color is required. Three or more
			// arguments, or a lone "help", also print usage.
			if (arguments.length > 2 || arguments.length == 0 || (arguments.length == 1 && arguments[0].equalsIgnoreCase("help"))) {
				if (player.isOp() || player.hasPermission(permissionsNodePrefix + "help")) {
					player.sendMessage(LIGHT_PURPLE + "[RainbowSheep]");
					player.sendMessage(GOLD + "/sheep <color> " + DARK_GRAY + "-" + WHITE + " Spawns a colored sheep!");
					player.sendMessage(GOLD + "/sheep <color> [player] " + DARK_GRAY + "-" + WHITE + " Spawns a colored sheep at the player!");
					player.sendMessage(GRAY + "Colors:" + WHITE + " black, blue, brown, cyan, green, lightblue, lime, magenta, orange, pink, purple, red, silver, white, yellow");
					if (showCredit()) {
						player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "Made by Woolsmith :)");
					}
				} else {
					player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "You don't have permission to do that!");
				}
			} else if (arguments.length == 1 || arguments.length == 2) {
				OfflinePlayer otherOffline;

				// The second argument, if present, names the target player. Otherwise the sender
				// spawns the sheep at their own position.
				if (arguments.length == 2) {
					otherOffline = getServer().getOfflinePlayer(arguments[1]);
				} else {
					otherOffline = player;
				}

				if (otherOffline.isOnline()) {
					if (player.isOp() || player.hasPermission(permissionsNodePrefix + "sheep")) {
						Player other = otherOffline.getPlayer();

						// The sheep appears one block along +x from the target so that it does not
						// spawn inside the player.
						Location location = other.getLocation().add(1.0D, 0.0D, 0.0D);

						DyeColor color;
						// Lowercasing first makes the names case-insensitive, so "Red" and "RED"
						// both match "red". Several aliases share a case, such as "grey", "dkgray"
						// and "darkgrey", which all map to `GRAY`.
						switch (arguments[0].toLowerCase()) {
							case "white":
								color = DyeColor.WHITE;
								break;
							case "orange":
							case "gold":
							case "golden":
								color = DyeColor.ORANGE;
								break;
							case "magenta":
							case "violet":
								color = DyeColor.MAGENTA;
								break;
							case "ltblue":
							case "lightblue":
								color = DyeColor.LIGHT_BLUE;
								break;
							case "yellow":
								color = DyeColor.YELLOW;
								break;
							case "lime":
							case "ltgreen":
							case "lightgreen":
								color = DyeColor.LIME;
								break;
							case "pink":
								color = DyeColor.PINK;
								break;
							case "gray":
							case "grey":
							case "dkgray":
							case "dkgrey":
							case "darkgray":
							case "darkgrey":
								color = DyeColor.GRAY;
								break;
							case "silver":
							case "ltgray":
							case "ltgrey":
							case "lightgray":
							case "lightgrey":
								color = DyeColor.SILVER;
								break;
							case "cyan":
							case "teal":
								color = DyeColor.CYAN;
								break;
							case "purple":
								color = DyeColor.PURPLE;
								break;
							case "blue":
								color = DyeColor.BLUE;
								break;
							case "brown":
								color = DyeColor.BROWN;
								break;
							case "green":
								color = DyeColor.GREEN;
								break;
							case "red":
								color = DyeColor.RED;
								break;
							case "black":
							case "dark":
								color = DyeColor.BLACK;
								break;
							case "normal":
								color = DyeColor.WHITE;
								break;
							// Any word that is not recognized, including "help" given alongside a
							// player name, spawns a white sheep instead of showing an error.
							default:
								color = DyeColor.WHITE;
						}
						LivingEntity creature = location.getWorld().spawnCreature(location, EntityType.SHEEP);
						if (creature != null) {
							Colorable sheep = (Colorable) creature;
							sheep.setColor(color);
						} else {
							player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + RED + "Failed to spawn a sheep!");
						}
					} else {
						player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + WHITE + "You don't have permission to do that!");
					}
				} else {
					player.sendMessage(LIGHT_PURPLE + "[RainbowSheep] " + RED + arguments[1] + WHITE + " is not online!");
				}
			}
		}
	}
	
	/**
	 * The console has no position and no permissions, so every spawn must name an online target
	 * and no permission is checked.
	 */
	public void readConsoleCommand(String command, String[] arguments) {
		if (command.equalsIgnoreCase("rainbowsheep") || command.equalsIgnoreCase("rs")) {
			logger.info("[RainbowSheep]");
			logger.info("Made by Woolsmith :)");
			logger.info("Colored sheep spawning: " + (mutant_chance * 100) + "%");
			logger.info("/rainbow <player> - Spawns all colored sheep around the player!");
			logger.info("/sheep <color> <player> - Spawns a colored sheep at the player!");
			logger.info("Colors: black, blue, brown, cyan, green, lightblue, lime, magenta, orange, pink, purple, red, silver, white, yellow");
		}
		
		if (command.equalsIgnoreCase("rainbow")) {
			// Unlike the player path, zero arguments shows help here, since there is no sender to
			// fall back on. Only exactly one name, other than "help", spawns the ring.
			if (arguments.length > 1 || arguments.length == 0 || (arguments.length == 1 && arguments[0].equalsIgnoreCase("help"))) {
				logger.info("[RainbowSheep]");
				logger.info("/rainbow <player> - Spawns all colored sheep around the player!");
				if (showCredit()) {
					logger.info("[RainbowSheep] Made by Woolsmith :)");
				}
			} else if (arguments.length == 1) {
				OfflinePlayer otherOffline = getServer().getOfflinePlayer(arguments[0]);
				if (otherOffline.isOnline()) {
					Player other = otherOffline.getPlayer();
					Location location;
					
					DyeColor[] dyes = { DyeColor.WHITE, DyeColor.ORANGE, DyeColor.MAGENTA, DyeColor.LIGHT_BLUE, DyeColor.YELLOW, DyeColor.LIME, DyeColor.PINK, DyeColor.GRAY, DyeColor.SILVER, DyeColor.CYAN, DyeColor.PURPLE, DyeColor.BLUE, DyeColor.BROWN, DyeColor.GREEN, DyeColor.RED, DyeColor.BLACK };
					DyeColor color;
					for (int i = 0; i < dyes.length; i++) {
						location = other.getLocation();
						// The ring is the same 16-point circle of radius 4 as in the player path,
						// centred on the named player.
						location.add(4*Math.cos(i/16.0*Math.PI*2), 0, 4*Math.sin(i/16.0*Math.PI*2));
						LivingEntity creature = location.getWorld().spawnCreature(location, EntityType.SHEEP);
						if (creature != null) {
							color = dyes[i];
							Colorable sheep = (Colorable)creature;
							sheep.setColor(color);
						} else {
							logger.info("[RainbowSheep] Failed to spawn a sheep!");
						}
					}
				} else {
					logger.info("[RainbowSheep] " + arguments[0] + " is not online!");
				}
			}
		}
		
		if (command.equalsIgnoreCase("sheep")) {
			// Exactly two arguments, a color and then a player name, are required. The `else-if`
			// below therefore always sees a length of 2.
			if (arguments.length != 2) {
				logger.info("[RainbowSheep]");
				logger.info("/sheep <color> <player> - Spawns a colored sheep at the player!");
				logger.info("Colors: black, blue, brown, cyan, green, lightblue, lime, magenta, orange, pink, purple, red, silver, white, yellow");
				if (showCredit()) {
					logger.info("[RainbowSheep] Made by Woolsmith :)");
				}
			} else if (arguments.length == 2) {
				OfflinePlayer otherOffline = getServer().getOfflinePlayer(arguments[1]);
				if (otherOffline.isOnline()) {
					Player other = otherOffline.getPlayer();
					// As in the player path, the sheep appears one block along +x from the target.
					Location location = other.getLocation().add(1.0D, 0.0D, 0.0D);
					
					DyeColor color;
					// This color table must be kept identical to the one in `readCommand`, or the
					// same word will give different colors depending on who sends it.
					switch (arguments[0].toLowerCase()) {
						case "white":
							color = DyeColor.WHITE;
							break;
						case "orange":
						case "gold":
						case "golden":
							color = DyeColor.ORANGE;
							break;
						case "magenta":
						case "violet":
							color = DyeColor.MAGENTA;
							break;
						case "ltblue":
						case "lightblue":
							color = DyeColor.LIGHT_BLUE;
							break;
						case "yellow":
							color = DyeColor.YELLOW;
							break;
						case "lime":
						case "ltgreen":
						case "lightgreen":
							color = DyeColor.LIME;
							break;
						case "pink":
							color = DyeColor.PINK;
							break;
						case "gray":
						case "grey":
						case "dkgray":
						case "dkgrey":
						case "darkgray":
						case "darkgrey":
							color = DyeColor.GRAY;
							break;
						case "silver":
						case "ltgray":
						case "ltgrey":
						case "lightgray":
						case "lightgrey":
							color = DyeColor.SILVER;
							break;
						case "cyan":
						case "teal":
							color = DyeColor.CYAN;
							break;
						case "purple":
							color = DyeColor.PURPLE;
							break;
						case "blue":
							color = DyeColor.BLUE;
							break;
						case "brown":
							color = DyeColor.BROWN;
							break;
						case "green":
							color = DyeColor.GREEN;
							break;
						case "red":
							color = DyeColor.RED;
							break;
						case "black":
						case "dark":
							color = DyeColor.BLACK;
							break;
						case "normal":
							color = DyeColor.WHITE;
							break;
						// An unrecognized color falls back to white without any warning in the
						// log.
						default:
							color = DyeColor.WHITE;
					}
					LivingEntity creature = location.getWorld().spawnCreature(location, EntityType.SHEEP);
					if (creature != null) {
						Colorable sheep = (Colorable)creature;
						sheep.setColor(color);
					} else {
						logger.info("[RainbowSheep] Failed to spawn a sheep!");
					}
				} else {
					logger.info("[RainbowSheep] " + arguments[1] + " is not online!");
				}
			}
		}
	}
}
