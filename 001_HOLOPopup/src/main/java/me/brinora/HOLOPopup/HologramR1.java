package me.brinora.HOLOPopup;

import net.minecraft.server.v1_7_R1.EntityHorse;
import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Lines of text floating as the names of client-side horses, shown to one player on an R1 server
 */
public class HologramR1 {

    private final String[] lines;
    private final int[] ids;
    private Player player;

    /** @param lines the lines of text, top line first */
    public HologramR1(String[] lines) {
        this.lines = lines;
        this.ids = new int[lines.length];
    }

    /** Spawns the lines for the player only, the bottom line at the location */
    public void show(Player player, Location loc) throws Exception {
        this.player = player;
        EntityPlayer handle = ((CraftPlayer) player).getHandle();
        for (int i = 0; i < lines.length; i++) {
            EntityHorse horse = new EntityHorse(handle.world);
            horse.setLocation(loc.getX(), loc.getY() + (lines.length - 1 - i) * 0.25, loc.getZ(), 0, 0);
            horse.setCustomName(lines[i]);
            horse.setCustomNameVisible(true);
            horse.setAge(-1700000);
            handle.playerConnection.sendPacket(new PacketPlayOutSpawnEntityLiving(horse));
            ids[i] = horse.getId();
        }
    }

    /** Removes the lines from the player's view */
    public void destroy() throws Exception {
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(ids));
    }
}
