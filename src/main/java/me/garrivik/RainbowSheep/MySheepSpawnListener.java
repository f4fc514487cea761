/*
 * Recolours sheep as they spawn: when the spawned creature is a sheep and
 * RainbowSheep.testMutant() passes, it picks a dye by the loop below, sets it on the sheep and, if
 * debugging is on, logs that colour.
 */
package me.garrivik.RainbowSheep;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.DyeColor;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class MySheepSpawnListener implements Listener {
	
	public final Logger logger = Logger.getLogger("Minecraft");
	private final Random random = new Random();
	
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		// The && order means testMutant is called only for sheep and never for other creatures.
		if (event.getEntity() instanceof Sheep && RainbowSheep.testMutant()) {
			DyeColor[] dyes = DyeColor.values();
			DyeColor color;
			// Any dye but white, the colour every sheep already has
			do {
				color = dyes[random.nextInt(dyes.length)];
			} while (color == DyeColor.WHITE);
			((Sheep) event.getEntity()).setColor(color);
			if (RainbowSheep.getDebugEnabled()) {
				logger.info("[RainbowSheep] A sheep spawned " + color + "!");
			}
		}
	}
}
