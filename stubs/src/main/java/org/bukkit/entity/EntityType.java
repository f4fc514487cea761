// Stands in for Bukkit's EntityType: the creatures the plugin spawns.
package org.bukkit.entity;

public enum EntityType {
	SHEEP
}
