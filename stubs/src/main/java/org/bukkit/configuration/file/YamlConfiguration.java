// Stand-in for the Bukkit API: loads a configuration from a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing file loads as an empty configuration; an unreadable one is reported and loads empty too. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile())
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> map = new Yaml().load(in);
				if (map != null)
					config.values.putAll(map);
			} catch (IOException | RuntimeException ex) {
				System.err.println("Cannot load " + file + ": " + ex);
			}
		return config;
	}
}
