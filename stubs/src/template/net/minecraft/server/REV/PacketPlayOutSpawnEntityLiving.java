// Stand-in for the Minecraft server's PacketPlayOutSpawnEntityLiving.
package net.minecraft.server.REV;

public class PacketPlayOutSpawnEntityLiving extends Packet {
	public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
		// Keeps no entity type or metadata.
		super("spawn #" + entity.getId() + (entity.customNameVisible ? " \"" + entity.customName + "\"" : "")
				+ " at " + entity.x + " " + entity.y + " " + entity.z);
	}
}
