// Stand-in for the Bukkit API's YamlConfiguration, on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return loadConfiguration(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			// Malformed YAML throws from here, whereas Bukkit logs it and returns an empty
			// configuration.
			Object data = new Yaml().load(in);
			if (data instanceof Map) {
				config.root = (Map<?, ?>) data;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}
}
