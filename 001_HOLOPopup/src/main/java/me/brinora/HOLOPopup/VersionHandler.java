package me.brinora.HOLOPopup;

import org.bukkit.Bukkit;

/**
 * Tells which CraftBukkit revision of Minecraft 1.7 the server runs
 */
public class VersionHandler {

    private static boolean is(String revision) {
        return Bukkit.getServer().getClass().getPackage().getName().endsWith(revision);
    }

    /** @return true on a v1_7_R1 server */
    public static boolean isR1() {
        return is("v1_7_R1");
    }

    /** @return true on a v1_7_R2 server */
    public static boolean isR2() {
        return is("v1_7_R2");
    }

    /** @return true on a v1_7_R3 server */
    public static boolean isR3() {
        return is("v1_7_R3");
    }
}
