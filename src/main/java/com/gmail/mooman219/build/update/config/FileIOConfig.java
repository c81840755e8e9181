/*
 * Keeps settings in a YAML file under dotted keys and holds nothing but the path, so every read
 * and write loads the whole file afresh. writeProperty walks down the key, creating nested maps
 * where they are missing, sets the last part and rewrites the whole file in block style. The
 * getters walk the same path and give the default when a part is missing or the value has another
 * type.
 */
package com.gmail.mooman219.build.update.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileIOConfig {

	private File file;

	public FileIOConfig(String path, boolean cache) {
		this.file = new File(path);
	}

	@SuppressWarnings("unchecked")
	public void writeProperty(String key, Object value) {
		Map<String, Object> root = load();
		Map<String, Object> map = root;
		String[] keys = key.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		map.put(keys[keys.length - 1], value);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (FileWriter writer = new FileWriter(file)) {
			new Yaml(options).dump(root, writer);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean getBoolean(String key, boolean def) {
		return get(key) instanceof Boolean value ? value : def;
	}

	public int getInt(String key, int def) {
		// Only an Integer matches, so a stored value such as 3.0 gives the default.
		return get(key) instanceof Integer value ? value : def;
	}

	private Object get(String key) {
		Object value = load();
		for (String k : key.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(k) : null;
		}
		return value;
	}

	private Map<String, Object> load() {
		try (FileReader reader = new FileReader(file)) {
			Map<String, Object> map = new Yaml().load(reader);
			return map != null ? map : new LinkedHashMap<>();
		}
		catch (IOException e) {
			// A missing or unreadable file reads as empty, so the first writeProperty creates the
			// file.
			return new LinkedHashMap<>();
		}
	}
}
