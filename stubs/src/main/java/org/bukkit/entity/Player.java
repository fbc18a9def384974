// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

public interface Player extends LivingEntity {
	String getName();

	Player getPlayer();
}
