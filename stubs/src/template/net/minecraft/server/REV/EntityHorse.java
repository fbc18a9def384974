// Stand-in for the Minecraft server's EntityHorse.
package net.minecraft.server.REV;

public class EntityHorse extends EntityLiving {
	private int age;

	public EntityHorse(World world) {
	}

	public void setAge(int age) {
		this.age = age;
	}
}
