// Stands in for Bukkit's Listener: a plugin's object whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
