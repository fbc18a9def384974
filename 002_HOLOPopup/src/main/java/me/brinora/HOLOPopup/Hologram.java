/*
 * Shows a stack of text lines to one player as the visible custom names of horses that are never
 * added to the world; the only sign of them is a spawn packet sent on that player's connection.
 * destroy later removes them by the ids that show recorded, so show must run before destroy, which
 * reads the player and ids that show stored.
 */
package me.brinora.HOLOPopup;

import net.minecraft.server.v1_7_R1.EntityHorse;
import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Hologram {

	private final String[] lines;
	private final int[] ids;
	private Player player;

	public Hologram(String[] lines) {
		this.lines = lines;
		this.ids = new int[lines.length];
	}

	// top line highest, the bottom one at the location
	public void show(Player player, Location loc) {
		this.player = player;
		EntityPlayer handle = ((CraftPlayer) player).getHandle();
		for (int i = 0; i < lines.length; i++) {
			EntityHorse horse = new EntityHorse(handle.world);
			// With three lines the top one, i = 0, rises 0.5, the middle one 0.25 and the bottom
			// one 0.
			horse.setLocation(loc.getX(), loc.getY() + (lines.length - 1 - i) * 0.25, loc.getZ(), 0, 0);
			horse.setCustomName(lines[i]);
			horse.setCustomNameVisible(true);
			horse.setAge(-1700000);
			handle.playerConnection.sendPacket(new PacketPlayOutSpawnEntityLiving(horse));
			ids[i] = horse.getId();
		}
	}

	/**
	 * Sends one packet with every recorded id, in line order.
	 */
	public void destroy() {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(ids));
	}
}
