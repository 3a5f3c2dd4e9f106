// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.Reader;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
	private final YamlConfiguration yaml;

	/**
	 * No required-field check; Bukkit throws InvalidDescriptionException.
	 */
	public PluginDescriptionFile(Reader reader) {
		yaml = YamlConfiguration.loadConfiguration(reader);
	}

	public String getName() {
		return yaml.getString("name");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	public String getMain() {
		return yaml.getString("main");
	}
}
