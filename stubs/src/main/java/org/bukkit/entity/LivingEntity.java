// Stands in for Bukkit's LivingEntity: a creature in a world.
package org.bukkit.entity;

public interface LivingEntity {
}
