// Stand-in for the Minecraft server's EntityPlayer.
package net.minecraft.server.REV;

public class EntityPlayer {
	public World world = new World() {
	};
	public PlayerConnection playerConnection;

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}
}
