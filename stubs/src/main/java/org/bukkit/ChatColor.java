// Stands in for Bukkit's ChatColor: the chat colours the plugin uses, as chat text carries them.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only seven of Bukkit's colours exist here; their codes match Bukkit's.
	 */
	DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), RED('c'), LIGHT_PURPLE('d'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
