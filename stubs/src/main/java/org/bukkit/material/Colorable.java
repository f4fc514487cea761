// Stands in for Bukkit's Colorable: something with a dye colour, such as a sheep.
package org.bukkit.material;

import org.bukkit.DyeColor;

public interface Colorable {
	DyeColor getColor();

	void setColor(DyeColor color);
}
