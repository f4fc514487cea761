// Stands in for Bukkit's Sheep: a creature whose wool has a colour, white when it spawns.
package org.bukkit.entity;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.material.Colorable;

public class Sheep implements LivingEntity, Colorable {
	private final Location location;
	private DyeColor color = DyeColor.WHITE;

	public Sheep(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	@Override
	public DyeColor getColor() {
		return color;
	}

	@Override
	public void setColor(DyeColor color) {
		this.color = color;
	}
}
