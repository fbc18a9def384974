// Stand-in for the MCStats Metrics class: keeps its opt-out file, sends nothing.
package me.brinora.HOLOPopup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Metrics {
	private final Plugin plugin;
	private final File file = new File("plugins" + File.separator + "PluginMetrics", "config.yml");

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), "opt-out: false\n".getBytes());
		}
	}

	public boolean start() {
		if (Boolean.TRUE.equals(YamlConfiguration.loadConfiguration(file).get("opt-out"))) {
			return false;
		}
		// This prints a line where MCStats Metrics would start its repeating upload of plugin
		// data.
		System.out.println("[Metrics] stats would be sent for " + plugin.getName());
		return true;
	}
}
