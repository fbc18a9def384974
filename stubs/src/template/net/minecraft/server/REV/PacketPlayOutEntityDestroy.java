// Stand-in for the Minecraft server's PacketPlayOutEntityDestroy.
package net.minecraft.server.REV;

import java.util.Arrays;
import java.util.stream.Collectors;

public class PacketPlayOutEntityDestroy extends Packet {
	public PacketPlayOutEntityDestroy(int... ids) {
		// Keeps only printable text, not ids for a client.
		super("destroy" + Arrays.stream(ids).mapToObj(id -> " #" + id).collect(Collectors.joining()));
	}
}
