// Stand-in for CraftBukkit's CraftServer of one revision.
package org.bukkit.craftbukkit.REV;

import org.bukkit.craftbukkit.StandInEntity;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.REV.entity.CraftPlayer;

public class CraftServer extends StandInServer {
	@Override
	protected StandInEntity player(String name) {
		return new CraftPlayer(name);
	}
}
