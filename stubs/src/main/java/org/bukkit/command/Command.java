// Stands in for Bukkit's Command: a command of plugin.yml, as the server hands it to the plugin. The plugin reads nothing of it.
package org.bukkit.command;

/**
 * Empty, where Bukkit's Command carries a name, aliases and more.
 */
public class Command {
}
