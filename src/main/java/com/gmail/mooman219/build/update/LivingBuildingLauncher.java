/*
 * Bukkit entry point that reads the config, runs an update pass through LivingUpdate and, if that
 * succeeds, loads and enables the downloaded core jar. The buupdate command repeats the config
 * read and update pass but loads nothing.
 */
package com.gmail.mooman219.build.update;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class LivingBuildingLauncher extends JavaPlugin {

	public static Logger log = Logger.getLogger("Minecraft");
	PluginDescriptionFile pdfFile;
	public LivingConfig livingConfig = new LivingConfig();
	public static String cast = "[LivingBuildingLaunch] ";

    @Override
    public void onEnable() {
    	livingConfig.configCheck();
    	// A local that shadows the field of the same name; the description carries the launcher
    	// version LivingUpdate compares against.
    	PluginDescriptionFile pdfFile = this.getDescription( );
    	LivingUpdate livingUpdate = new LivingUpdate(pdfFile);
        if (!livingUpdate.update()) {
        	log.info(cast + "Something went wrong.");
        	return;
        }
        log.info(cast + "Launcher " + pdfFile.getVersion() + " Finished!");
		try {
			// livingUpdate.plugin was set inside update() to the jar in the updates folder; a
			// failure to load or enable is printed and swallowed.
			Bukkit.getPluginManager().loadPlugin(livingUpdate.plugin);
			Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("LivingBuilding"));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onDisable() {
    
    }
    
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    	if (label.equalsIgnoreCase("buupdate")) {
    		livingConfig.configCheck();
    		LivingUpdate livingUpdate = new LivingUpdate(getDescription());
    		sender.sendMessage(cast + (livingUpdate.update() ? "Done!" : "Something went wrong."));
    	}
    	// Returns true for every label, so Bukkit never prints the usage text.
    	return true;
    }
}
