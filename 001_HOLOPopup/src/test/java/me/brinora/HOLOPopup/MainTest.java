/*
 * Drives the plugin end to end through StandInServer. Each test starts a server for one
 * CraftBukkit revision, with or without the Vault economy, enables the plugin from the test class
 * path, and then feeds it console lines such as kill and tick. Everything the run prints goes to
 * one captured stream: Vault deposits, each packet a player receives and log lines. run hands that
 * stream back with entity ids masked so the expectations stay fixed. setUp must come first, since
 * it empties the plugins folder so config.yml is copied afresh, clears the static Main.econ and
 * redirects standard output.
 */
package me.brinora.HOLOPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;

public class MainTest {

    /**
     * Receives all printed output once setUp has pointed System.out at it, so server, Vault and
     * plugin lines interleave in their true order.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JavaPlugin.saveDefaultConfig writes to plugins/<plugin name>/config.yml, so this is the file
     * the plugin copies and rereads.
     */
    private final Path config = new File("plugins/HOLOPopup/config.yml").toPath();
    private StandInServer server;
    /**
     * Unmasked output of the latest run, kept so a test can pull out the exact entity ids that a
     * later destroy must name.
     */
    private String raw;

    @Before
    public void setUp() throws Exception {
        // Deletes in reverse path order so each file goes before its folder, because File.delete
        // fails on a folder that still has entries.
        if (new File("plugins").exists()) {
            Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Main.econ = null;
        // Autoflush makes each line land before it is read, and UTF-8 keeps the § colour codes
        // intact when the bytes are decoded in run.
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    /**
     * Uses this test's class loader, so plugin.yml and the plugin class come from the test class
     * path; the return value is whatever enabling printed.
     */
    private String start(String revision, boolean vault) throws Exception {
        server = StandInServer.start(revision, vault);
        server.load(getClass().getClassLoader());
        return run();
    }

    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.command(line);
        }
        raw = out.toString("UTF-8");
        // Clearing the buffer means each call returns only the output of its own commands.
        out.reset();
        // Ids come from a static counter in EntityLiving that keeps rising across spawns and
        // tests, so each #digits becomes #N.
        return raw.replaceAll("#\\d+", "#N");
    }

    @Test
    public void enableReportsRevisionAndVaultAndWritesConfigOnlyWhenMissing() throws Exception {
        String log = start("v1_7_R2", true);
        // The Metrics line must come directly before the enable message.
        assertTrue(log.contains("[Metrics] stats would be sent for HOLOPopup\n[HOLOPopups] v2.0 BETA has been enabled!"));
        assertTrue(log.contains("NMS version R2 detected") && !log.contains("Please add vault"));
        assertTrue(new String(Files.readAllBytes(config)).contains("zombie:"));
        assertTrue(start("v1_7_R3", false).contains("NMS version R3 detected"));
        // A config that already exists must survive the next start, because saveDefaultConfig
        // returns early when the file is there.
        Files.write(config, "Time: 1\n".getBytes());
        // No v1_7_R0 CraftServer class exists, so start falls back to a plain StandInServer, which
        // matches none of the revision checks.
        log = start("v1_7_R0", false);
        assertTrue(log.contains("unsupported Minecraft version") && log.contains("Please add vault"));
        assertEquals("Time: 1\n", new String(Files.readAllBytes(config)));
    }

    @Test
    public void playerKillPaysAndShowsTheMessageUntilTimeRunsOut() throws Exception {
        start("v1_7_R1", true);
        // The victim's name makes two lines: the top one sits at 64 + (2 - 1 - 0) * 0.25 = 64.25
        // and the bottom one at the kill height of 64.0.
        assertEquals("[Vault] Steve +10.0, balance 10.0\nSteve <- spawn #N \"§aYou killed\" at 1.0 64.25 3.0\n"
                + "Steve <- spawn #N \"§eAlex\" at 1.0 64.0 3.0\n", run("kill Steve PLAYER 1 64 3 Alex"));
        // Turns output like "...spawn #5 ... spawn #6 ..." into " #5 #6", the form a destroy
        // packet prints.
        String ids = raw.replaceAll("[^#]*(#\\d+)[^#]*", " $1");
        // With the default config the lines stay 100 ticks, so nothing is sent after 99 ticks and
        // the 100th tick sends one destroy naming both ids.
        assertEquals("", run("tick 99"));
        run("tick 1");
        assertEquals("Steve <- destroy" + ids + "\n", raw);
    }

    @Test
    public void mobsUseTheirOwnSectionOrDefaultMob() throws Exception {
        start("v1_7_R2", true);
        assertEquals("[Vault] Steve +5.0, balance 5.0\nSteve <- spawn #N \"§2Zombie slain\" at 2.0 64.25 3.0\n"
                + "Steve <- spawn #N \"§a+5 for a ZOMBIE\" at 2.0 64.0 3.0\n", run("kill Steve ZOMBIE 2 64 3"));
        // A PIG has no section of its own, so it gets defaultmob's single line, which sits at the
        // kill point itself because 1 - 1 - 0 gives no offset.
        start("v1_7_R3", true);
        assertEquals("[Vault] Steve +1.0, balance 1.0\nSteve <- spawn #N \"§7You killed a PIG\" at 0.0 70.0 0.0\n",
                run("kill Steve PIG 0 70 0"));
    }

    @Test
    public void nothingForADeathWithoutPlayerKillerNorForAMobOnAnUnsupportedServerButThePay() throws Exception {
        start("v1_7_R1", true);
        // With no killer, given as "-", nothing is paid or shown, even after enough ticks for any
        // removal.
        assertEquals("", run("kill - ZOMBIE 0 0 0", "kill - PLAYER 0 0 0 Alex", "tick 200"));
        start("v1_7_R0", true);
        // On an unknown revision the reward is still paid, but no hologram is sent.
        assertEquals("[Vault] Steve +5.0, balance 5.0\n", run("kill Steve ZOMBIE 2 64 3", "tick 200"));
    }

    @Test
    public void withoutVaultShowsButPaysNothing() throws Exception {
        start("v1_7_R1", false);
        assertEquals("Steve <- spawn #N \"§7You killed a PIG\" at 0.0 70.0 0.0\n", run("kill Steve PIG 0 70 0"));
    }

    @Test
    public void configEditedWhileRunningAppliesToTheNextKill() throws Exception {
        start("v1_7_R1", true);
        // The file is rewritten after enabling, and the next kill uses Reward 3 and the message
        // with %mob% replaced.
        Files.write(config, "Time: 1\ndefaultmob:\n  Reward: 3\n  Message: Hi %mob%\n".getBytes());
        assertEquals("[Vault] Steve +3.0, balance 3.0\nSteve <- spawn #N \"Hi PIG\" at 0.0 70.0 0.0\n",
                run("kill Steve PIG 0 70 0"));
        // With Time: 1, the lines are gone within 20 ticks.
        assertEquals("Steve <- destroy #N\n", run("tick 20"));
    }
}
