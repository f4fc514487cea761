// Stands in for Bukkit's World: spawns creatures and tells the plugins of each.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {
	private final Server server;
	final List<Sheep> sheep = new ArrayList<>();

	World(Server server) {
		this.server = server;
	}

	public LivingEntity spawnCreature(Location location, EntityType type) {
		// A sheep for any type, unlike Bukkit.
		Sheep creature = new Sheep(location);
		sheep.add(creature);
		server.getPluginManager().callEvent(new CreatureSpawnEvent(creature));
		return creature;
	}
}
