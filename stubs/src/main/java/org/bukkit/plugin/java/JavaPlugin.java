// Stand-in of Bukkit's JavaPlugin: the plugin manager hands it its description.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	/**
	 * Plain public fields in this stub, whereas Bukkit keeps them private and its setEnabled also
	 * calls onEnable or onDisable.
	 */
	public PluginDescriptionFile description;
	public boolean enabled;

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
