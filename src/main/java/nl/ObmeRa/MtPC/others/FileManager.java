/*
 * Keeps the plug-in's config, data and messages YAML in one shared instance. setup must run first:
 * it makes the data folder, copies the bundled config.yml there only when none exists, then loads
 * all three, with data.yml and messages.yml loading empty when absent. Changes made through the
 * getters reach disk only via saveData or saveMessages, and config is never saved here.
 */
package nl.ObmeRa.MtPC.others;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class FileManager {
	private static FileManager instance = new FileManager();
	private File folder;
	private YamlConfiguration config;
	private YamlConfiguration data;
	private YamlConfiguration messages;

	public static FileManager getInstance() {
		return instance;
	}

	public void setup(Plugin plugin) {
		folder = plugin.getDataFolder();
		folder.mkdirs();
		File configFile = new File(folder, "config.yml");
		if(!configFile.exists()) {
			try (InputStream in = plugin.getResource("config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				// A failed copy is only printed, and setup still goes on to load.
				e.printStackTrace();
			}
		}
		config = YamlConfiguration.loadConfiguration(configFile);
		data = YamlConfiguration.loadConfiguration(new File(folder, "data.yml"));
		messages = YamlConfiguration.loadConfiguration(new File(folder, "messages.yml"));
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public YamlConfiguration getData() {
		return data;
	}

	public YamlConfiguration getMessages() {
		return messages;
	}

	public void saveData() {
		save(data, "data.yml");
	}

	public void saveMessages() {
		save(messages, "messages.yml");
	}

	private void save(YamlConfiguration file, String name) {
		try {
			file.save(new File(folder, name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
