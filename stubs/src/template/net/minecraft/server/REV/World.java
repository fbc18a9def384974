// Stand-in for the Minecraft server's World.
package net.minecraft.server.REV;

public abstract class World {
}
