// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file as values under dotted paths ("Codes.Alice.Code"), read and written through snakeyaml. */
public class YamlConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Options options = new Options();
	private YamlConfiguration defaults;

	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (FileNotFoundException e) {
			return new YamlConfiguration();
		} catch (IOException e) {
			// Throws here; Bukkit logs read errors and returns an empty configuration.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object root = new Yaml().load(reader);
		if (root instanceof Map) {
			config.read("", (Map<?, ?>) root);
		}
		return config;
	}

	private void read(String prefix, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) {
				read(path + ".", (Map<?, ?>) entry.getValue());
			} else {
				values.put(path, entry.getValue());
			}
		}
	}

	public boolean contains(String path) {
		return holds(path) || defaults != null && defaults.contains(path);
	}

	private boolean holds(String path) {
		for (String key : values.keySet()) {
			if (key.equals(path) || key.startsWith(path + ".")) {
				return true;
			}
		}
		return false;
	}

	private Object get(String path) {
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A new list each call: a caller that changes it sets it back. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		values.keySet().removeIf(key -> key.equals(path) || key.startsWith(path + "."));
		if (value != null) {
			values.put(path, value);
		}
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		if (options.copyDefaults && defaults != null) {
			defaults.values.forEach((path, value) -> {
				if (!holds(path)) {
					values.put(path, value);
				}
			});
		}
		Map<String, Object> root = new LinkedHashMap<>();
		values.forEach((path, value) -> {
			Map<String, Object> section = root;
			String[] keys = path.split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], value);
		});
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders aren't created here; Bukkit creates them before writing.
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(root, writer);
		}
	}
}
