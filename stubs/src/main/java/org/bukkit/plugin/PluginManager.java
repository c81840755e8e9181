// Stand-in of Bukkit's plugin manager: loads plugin jars by their plugin.yml and enables them.
package org.bukkit.plugin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public JavaPlugin loadPlugin(File file) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		try (JarFile jar = new JarFile(file)) {
			return load(new PluginDescriptionFile(jar.getInputStream(jar.getEntry("plugin.yml"))), loader);
		}
	}

	public JavaPlugin load(PluginDescriptionFile description, ClassLoader loader) throws Exception {
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.yaml.get("main")).getDeclaredConstructor().newInstance();
		plugin.description = description;
		plugins.put((String) description.yaml.get("name"), plugin);
		return plugin;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Calls onEnable again on an already enabled plugin in this stub, unlike Bukkit, which skips
	 * it.
	 */
	public void enablePlugin(JavaPlugin plugin) {
		plugin.enabled = true;
		plugin.onEnable();
	}
}
