// Stands in for Bukkit's OfflinePlayer: a player known by name, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	boolean isOnline();

	Player getPlayer();
}
