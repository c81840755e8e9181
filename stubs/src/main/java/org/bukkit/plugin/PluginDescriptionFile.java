// Stand-in of Bukkit's PluginDescriptionFile: a plugin.yml read as YAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	public final Map<String, Object> yaml;

	/**
	 * Reads the YAML without checks in this stub, unlike Bukkit, which rejects a plugin.yml
	 * lacking name, main or version.
	 */
	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}
}
