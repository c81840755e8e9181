/*
 * Keeps the auto-update flag and stored core version as static state backed by config.yml under
 * plugins/LivingBuilding. configCheck must run before LivingUpdate reads those statics.
 */
package com.gmail.mooman219.build.update;

import com.gmail.mooman219.build.update.config.FileIOConfig;

import java.io.File;

public class LivingConfig {
	
	public static boolean autoUpdate = true;
	
	//Version
	public static int pluginVersion = 0;
	
	//File
	public static String directory = "plugins/LivingBuilding/";
	public static FileIOConfig configFile = new FileIOConfig(directory + File.separator + "config.yml", false);

	
	
	public void configCheck() {
		new File(directory).mkdir();
		loadkeys();
		addDefaults();
	}
	
	public static void updatePluginVersion(int newVersion) {
		configFile.writeProperty("Config.PluginVersion", newVersion);
	}
	
	/**
	 * Passes the values just loaded, or the field defaults when the file lacked the keys, to
	 * writeProperty, then reloads them.
	 */
	public void addDefaults() {
		configFile.writeProperty("Living.AutoUpdate", autoUpdate);
		configFile.writeProperty("Config.PluginVersion", pluginVersion);
		loadkeys();
	}
	
	public void loadkeys() {		
		//Check properties
		autoUpdate = configFile.getBoolean("Living.AutoUpdate", autoUpdate);
		pluginVersion = configFile.getInt("Config.PluginVersion", pluginVersion);
	}
}
