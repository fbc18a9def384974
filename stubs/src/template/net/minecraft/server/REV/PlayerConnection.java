// Stand-in for the Minecraft server's PlayerConnection: prints each packet the player receives.
package net.minecraft.server.REV;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		System.out.println(name + " <- " + packet);
	}
}
