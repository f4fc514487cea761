// Stands in for Bukkit's Player: an online player, with a place, permissions and a chat window.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final boolean op;
	private final Collection<String> permissions;
	private final Location location;
	private final PrintStream chat;

	public Player(String name, boolean op, Collection<String> permissions, Location location, PrintStream chat) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
		this.location = location;
		this.chat = chat;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Only listed permissions count; in Bukkit an op also holds every permission whose default is
	 * op.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		chat.println("[to " + name + "] " + message);
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public Player getPlayer() {
		return this;
	}
}
