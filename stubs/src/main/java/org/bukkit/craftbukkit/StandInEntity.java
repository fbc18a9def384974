// Stand-in for CraftBukkit's entities: a player or a mob, where it died and who killed it.
package org.bukkit.craftbukkit;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class StandInEntity implements Player {
	private final String name;
	private final EntityType type;
	Location location;
	Player killer;

	public StandInEntity(String name, EntityType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public Player getKiller() {
		return killer;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}
}
