// Stand-in of a Bukkit server: run in a server folder, it loads and enables plugins/*.jar, then passes console lines to their commands.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final PluginManager pluginManager = new PluginManager();

	/**
	 * Returns a fixed version in this stub, unlike Bukkit, whose Server reports the version of the
	 * running server.
	 */
	public String getBukkitVersion() {
		return "1.2.5-R4.0";
	}

	public static void main(String[] args) throws Exception {
		Bukkit.setServer(new Server());
		PluginManager manager = Bukkit.getPluginManager();
		for (File file : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			manager.loadPlugin(file);
		}
		for (JavaPlugin plugin : new ArrayList<>(manager.plugins.values())) {
			manager.enablePlugin(plugin);
		}
		CommandSender console = System.out::println;
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split(" +");
			JavaPlugin owner = null;
			for (JavaPlugin plugin : manager.plugins.values()) {
				if (plugin.getDescription().yaml.get("commands") instanceof Map<?, ?> commands && commands.containsKey(words[0])) {
					owner = plugin;
				}
			}
			if (owner == null) {
				console.sendMessage("Unknown command: " + words[0]);
			}
			else {
				owner.onCommand(console, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}
}
