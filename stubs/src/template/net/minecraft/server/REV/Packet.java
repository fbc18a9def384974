// Stand-in for the Minecraft server's Packet.
package net.minecraft.server.REV;

public abstract class Packet {
	private final String text;

	Packet(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
