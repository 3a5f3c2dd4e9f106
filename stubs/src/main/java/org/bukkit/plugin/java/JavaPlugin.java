// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in loaded by the server from its own jar or folder; its plugin.yml is read from there. */
public abstract class JavaPlugin implements Plugin {
	private final PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(getResource("plugin.yml"), StandardCharsets.UTF_8));
	private final File dataFolder = new File(Bukkit.getServer().getWorldContainer(), "plugins/" + description.getName());
	private final Logger logger = Logger.getAnonymousLogger();

	public JavaPlugin() {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Only the plug-in name precedes the message here; a Bukkit console line also
				// shows the time and level.
				Bukkit.getConsoleSender().sendMessage("[" + description.getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public InputStream getResource(String filename) {
		URL url = ((URLClassLoader) getClass().getClassLoader()).findResource(filename);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
