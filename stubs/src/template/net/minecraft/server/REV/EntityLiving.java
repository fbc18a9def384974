// Stand-in for the Minecraft server's EntityLiving.
package net.minecraft.server.REV;

public abstract class EntityLiving {
	private static int count;
	private final int id = ++count;
	String customName;
	boolean customNameVisible;
	double x, y, z;

	public int getId() {
		return id;
	}

	/**
	 * Yaw and pitch are dropped here, while Minecraft's setLocation stores them.
	 */
	public void setLocation(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}
}
