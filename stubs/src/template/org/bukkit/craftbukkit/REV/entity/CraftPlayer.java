// Stand-in for CraftBukkit's CraftPlayer of one revision.
package org.bukkit.craftbukkit.REV.entity;

import net.minecraft.server.REV.EntityPlayer;

import org.bukkit.craftbukkit.StandInEntity;
import org.bukkit.entity.EntityType;

public class CraftPlayer extends StandInEntity {
	/**
	 * Unlike CraftBukkit, whose CraftPlayer wraps an EntityPlayer handed to its constructor, this
	 * stub creates its own handle from getName().
	 */
	private final EntityPlayer handle = new EntityPlayer(getName());

	public CraftPlayer(String name) {
		super(name, EntityType.PLAYER);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
