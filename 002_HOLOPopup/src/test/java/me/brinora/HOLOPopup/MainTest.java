/*
 * Runs the plugin on a v1_7_R1 StandInServer, with or without Vault, and checks what it prints
 * when it is enabled, on console kill commands and as ticks pass. All output is captured from
 * standard output, and run returns it with entity ids masked as #N while keeping the raw text in
 * raw. setUp must come first: it wipes the plugins folder, clears the static Main.econ and
 * redirects System.out into the buffer.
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

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = new File("plugins/HOLOPopup/config.yml").toPath();
	private StandInServer server;
	private String raw;

	@Before
	public void setUp() throws Exception {
		// Reverse path order deletes files before their folders, since a folder that is not empty
		// cannot be deleted.
		if (new File("plugins").exists()) {
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		Main.econ = null;
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	/**
	 * Always starts the R1 revision, the only one the Hologram class is built against; vault
	 * decides whether an Economy provider is registered.
	 */
	private String start(boolean vault) throws Exception {
		server = StandInServer.start("v1_7_R1", vault);
		server.load(getClass().getClassLoader());
		return run();
	}

	private String run(String... lines) throws Exception {
		for (String line : lines) {
			server.command(line);
		}
		raw = out.toString("UTF-8");
		out.reset();
		// Entity ids keep rising across spawns and tests, so they are masked.
		return raw.replaceAll("#\\d+", "#N");
	}

	@Test
	public void enableCopiesTheDefaultConfigWhenMissingAndKeepsAnEditedOne() throws Exception {
		// With Vault present, enabling prints exactly this one line and nothing more.
		assertEquals("HOLOPopup v0.1 has been enabled!\n", start(true));
		assertTrue(new String(Files.readAllBytes(config)).contains("MOB:"));
		// Once the file is deleted, the next start must copy the default config again.
		Files.delete(config);
		assertTrue(start(false).contains("Please add vault"));
		assertTrue(new String(Files.readAllBytes(config)).contains("MOB:"));
		// An edited config must be left untouched by the next start.
		Files.write(config, "Time: 1\n".getBytes());
		start(false);
		assertEquals("Time: 1\n", new String(Files.readAllBytes(config)));
	}

	@Test
	public void playerKillPaysAndShowsTheMessageUntilTimeRunsOut() throws Exception {
		start(true);
		// The top line rises 0.25 above the kill height of 64, and the victim line sits at 64.0.
		assertEquals("[Vault] Steve +10.0, balance 10.0\nSteve <- spawn #N \"§aYou killed\" at 1.0 64.25 3.0\n"
				+ "Steve <- spawn #N \"§eAlex\" at 1.0 64.0 3.0\n", run("kill Steve PLAYER 1 64 3 Alex"));
		// Reduces the raw output to " #a #b", the form a destroy packet prints its ids in.
		String ids = raw.replaceAll("[^#]*(#\\d+)[^#]*", " $1");
		// Nothing happens for 99 ticks, and the 100th tick sends the destroy.
		assertEquals("", run("tick 99"));
		run("tick 1");
		assertEquals("Steve <- destroy" + ids + "\n", raw);
	}

	@Test
	public void mobKillPaysTheMobReward() throws Exception {
		start(true);
		// A ZOMBIE pays 2 and shows a single line at the kill point.
		assertEquals("[Vault] Steve +2.0, balance 2.0\nSteve <- spawn #N \"§7You killed a ZOMBIE\" at 2.0 64.0 3.0\n",
				run("kill Steve ZOMBIE 2 64 3"));
	}

	@Test
	public void deathWithoutPlayerKillerPaysAndShowsNothing() throws Exception {
		start(true);
		// With no killer, given as "-", there is no payment and no packet, even after 200 ticks.
		assertEquals("", run("kill - ZOMBIE 0 0 0", "kill - PLAYER 0 0 0 Alex", "tick 200"));
	}
}
