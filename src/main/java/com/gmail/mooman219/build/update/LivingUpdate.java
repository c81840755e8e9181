/*
 * Compares version numbers published as one-line text files on a download server with the
 * launcher's own version and the stored core version, and downloads the core LivingBuilding jar
 * into the updates folder when needed. update() drives it: it deletes any jar left in plugins/ and
 * fetches all versions. It stops early when auto-update is off and the jar exists, or when the
 * launcher is outdated. Otherwise it pings an install or update counter and streams the jar to
 * disk. The plugin field is set by update() and read by the launcher afterwards.
 */
package com.gmail.mooman219.build.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;

public class LivingUpdate extends LivingBuildingLauncher {
	
    public PluginDescriptionFile pdf;
    public String directory = "plugins/LivingBuilding/";
    public String updatesDirectory = "plugins/LivingBuilding/Updates/";
    public File plugin;

	public LivingUpdate(PluginDescriptionFile p) {
		this.pdf = p;
	}
	
	public int getLauncherVersion() {
		// Throws NumberFormatException when the description version is not a plain integer, e.g.
		// "1.2"; update() does not catch it.
		return Integer.parseInt(this.pdf.getVersion());
	}
	public int getLauncherRBVersion() {
		// Reads only the first line of the remote file; a failed request or a non-integer line
		// gives -1, and an empty response leaves "-1", which also parses to -1.
		try {
			String version = "-1";
			URL url = new URL("http://downloads.example/livingbuilding/launcherversion.txt");
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {

				String str = in.readLine();
				if (str != null) {
					version = str;
				}
				return Integer.parseInt(version);
			}
		} 
		catch (Exception e) {
			return -1;
		}
	}
	
	public int getRBVersion() {
		try {
			String version = "-1";
			URL url = new URL("http://downloads.example/livingbuilding/version.txt");
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {

				String str = in.readLine();
				if (str != null) {
					version = str;
				}
				return Integer.parseInt(version);
			}
		} 
		catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Returns the first line as the required Bukkit version, or null on failure or an empty
	 * response, which isUpdateAvailable treats as no update.
	 */
	public String getBVersion() {
		try {
			String version = "-1";
			URL url = new URL("http://downloads.example/livingbuilding/bukkit.txt");
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {

				String str = in.readLine();
				if (str == null) {
					return null;
				}
				else {
					version = str;
				}
				return version;
			}
		} 
		catch (Exception e) {
			return null;
		}
	}
	public String getVersion() {
		String version = Bukkit.getServer().getBukkitVersion();
		System.out.println("[Moo]" + version);
		return version;
	}

	
	/**
	 * True only when auto-update is on, the published Bukkit version matches the server's ignoring
	 * case, the published core number is valid, the stored number isn't -1, and stored <
	 * published; e.g. stored 3 and published 5 gives true.
	 */
	public boolean isUpdateAvailable() {
		if (LivingConfig.autoUpdate == false) {
			return false;
		}
		String bukkit = getBVersion();
		if (bukkit == null) {
			return false;
		}
		int latest = getRBVersion();
		if (bukkit.equalsIgnoreCase(getVersion())) {
			if (latest > -1) {
				try {
					int current = LivingConfig.pluginVersion;
					if (current == -1) {
						return false;
					} 
					if (current < latest) {
						return true;
					} 
					else {
						return false;
					
					}
				} 
				catch (NumberFormatException e) {
					return false;
				}
			}
			else {
				return false;
			}
		}
		else {
			System.out.println("[Moo] Please update bukkit to " + bukkit + " to get the lates version of living building!");
			return false;
		}
	}
	public boolean update() {
		// Deletes any core jar sitting directly in plugins/; only the copy under Updates is loaded
		// by the launcher.
		File oldPlugin = new File("plugins/LivingBuilding.jar");
		if (oldPlugin.exists()) {
			oldPlugin.delete();
		}
		int currentLauncher = getLauncherVersion();
		int currentPlugin = LivingConfig.pluginVersion;
		int latestLauncher = getLauncherRBVersion();
		int latestPlugin = getRBVersion();
		log.info(cast + "Starting update process...");
		log.info(cast + "Current Launcher: " + currentLauncher + " Core: " + currentPlugin);
		log.info(cast + "Latest  Launcher: " + latestLauncher + " Core: " + latestPlugin);
		plugin = new File(updatesDirectory, "LivingBuilding.jar");
		// With auto-update off an existing jar is kept as-is; a missing one falls through to the
		// checks below and gets downloaded.
		if (LivingConfig.autoUpdate == false) {
			log.info(cast + "AutoUpdate disabled.");
			if (plugin.exists()) {
				log.info(cast + "Plugin Already installed!");
				log.info(cast + "Done!");
				return true;
			}
			else {
				log.info(cast + "Not already installed.");
				log.info(cast + "Downloading...");
			}
		}
		// Any mismatch, including -1 from a failed lookup, blocks the download; true comes back
		// only if a jar from earlier is already present.
		if (currentLauncher != latestLauncher) {
			log.info(cast + "[WARNING] Please download the latest LivingBuildingLauncher from the bukkitdev page");
			if (plugin.exists()) {
				log.info(cast + "[WARNING] The game will not update until you do so.");
				return true;
			}
			else {
				return false;
			}
		}
		File directory = new File(this.updatesDirectory);
		if (!directory.exists()) {
			try {
				directory.mkdir();
			} catch (SecurityException se) {
				log.info(cast + "Error creating updates folder: SecurityException!");
				se.printStackTrace();
			}
		}
		if (plugin.exists()) {
			if (!isUpdateAvailable()) {
				log.info(cast + "No update found.");
				return true;
			} 
			log.info(cast + "There is a new update, Version " + latestPlugin);
			log.info(cast + "Updating...");
			pingLink("http://downloads.example/livingbuilding/update.txt");
		} 
		else {
			log.info(cast + "Installing Version " + latestPlugin + "...");
			pingLink("http://downloads.example/livingbuilding/install.txt");
		}
		// Download Plugin
		FileOutputStream fos = null;
		try {
			if (plugin.exists()) {
				plugin.delete();
			}
			// Download
			URL livingbuilding = new URL("http://downloads.example/livingbuilding/versions/" + "version%20" + getRBVersion() + "/LivingBuilding.jar");
			HttpURLConnection con = (HttpURLConnection)livingbuilding.openConnection();
			System.setProperty("http.agent", "");        
			con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/534.30 (KHTML, like Gecko) Chrome/12.0.742.100 Safari/534.30");
			try (ReadableByteChannel rbc =Channels.newChannel(con.getInputStream())) {
				fos = new FileOutputStream(plugin);
				// Copies at most 1 << 24 = 16,777,216 bytes in a single transferFrom call.
				fos.getChannel().transferFrom(rbc, 0, 1 << 24);
			}
			// Stores the number fetched at the start, not the one used in the download path.
			LivingConfig.updatePluginVersion(latestPlugin);
			log.info(cast + "Update Finished!");
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e) {
					log.info(cast + " IOException!");
				}
			}
		}
		return true;
	}
	// Pingbacks
		public void pingLink(String Url) {
		try {
			log.info(cast + "Pinging...");
			URL url = new URL(Url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			System.setProperty("http.agent", "");        
			con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/534.30 (KHTML, like Gecko) Chrome/12.0.742.100 Safari/534.30");
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
				String str = "";
				while ((str = in.readLine()) != null) {
				
				}
			}
		}
		catch (Exception e) {
		
		}
	}
}
