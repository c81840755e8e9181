/*
 * Runs the launcher against a local download site. setUp clears earlier installs, publishes
 * launcher version 1, Bukkit version 1.2.5-R4.0 and core version 2, and loads the launcher as a
 * plugin. Each test then calls onEnable, onCommand or LivingUpdate, changing what is published in
 * between. It checks which core version the config file and the plugin manager report.
 */
package com.gmail.mooman219.build.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import stub.DownloadSite;

public class LivingBuildingLauncherTest {

	@Rule
	public TemporaryFolder site = new TemporaryFolder();
	HttpServer server;
	LivingBuildingLauncher launcher;
	File core = new File("plugins/LivingBuilding/Updates/LivingBuilding.jar");

	@Before
	public void setUp() throws Exception {
		server = DownloadSite.start(site.getRoot(), 0);
		// Plain HTTP requests from the launcher go through the local site as a proxy. The site
		// looks only at the request path, so a URL ending in /livingbuilding/version.txt reaches
		// the file that publish wrote.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// The test works in the real plugins folder under the working directory. Deleting the
		// config and the core jar makes every test start as a first install.
		new File("plugins").mkdir();
		new File("plugins/LivingBuilding/config.yml").delete();
		core.delete();
		LivingConfig.autoUpdate = true;
		LivingConfig.pluginVersion = 0;
		publish("launcherversion.txt", "1");
		publish("bukkit.txt", "1.2.5-R4.0");
		publishCore(2);
		Bukkit.setServer(new Server());
		launcher = (LivingBuildingLauncher) Bukkit.getPluginManager().load(new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")), getClass().getClassLoader());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	void publish(String path, String text) throws Exception {
		File file = new File(site.getRoot(), "livingbuilding/" + path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	void publishCore(int version) throws Exception {
		publish("version.txt", "" + version);
		File jar = new File(site.getRoot(), "livingbuilding/versions/version " + version + "/LivingBuilding.jar");
		jar.getParentFile().mkdirs();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("plugin.yml"));
			// The jar's plugin.yml names the stub core class and carries the version number, which
			// assertCore reads back to tell which jar was loaded.
			out.write(("name: LivingBuilding\nmain: stub.CorePlugin\nversion: " + version).getBytes());
		}
	}

	void assertCore(int version) {
		assertEquals(version, LivingConfig.configFile.getInt("Config.PluginVersion", 0));
		assertEquals("" + version, Bukkit.getPluginManager().getPlugin("LivingBuilding").getDescription().getVersion());
	}

	@Test
	public void firstStartInstallsAndEnablesTheCore() {
		launcher.onEnable();
		assertTrue(core.isFile());
		assertCore(2);
		assertTrue(Bukkit.getPluginManager().getPlugin("LivingBuilding").isEnabled());
	}

	@Test
	public void installedCoreUpdatesOnlyForTheServersBukkitVersion() throws Exception {
		launcher.onEnable();
		publishCore(3);
		// 1.0 does not match the server's 1.2.5-R4.0, so core 3 must not install until the
		// matching text is published again.
		publish("bukkit.txt", "1.0");
		launcher.onEnable();
		assertCore(2);
		publish("bukkit.txt", "1.2.5-R4.0");
		launcher.onEnable();
		assertCore(3);
	}

	@Test
	public void autoUpdateOffKeepsTheInstalledCore() throws Exception {
		launcher.onEnable();
		LivingConfig.configFile.writeProperty("Living.AutoUpdate", false);
		publishCore(3);
		launcher.onEnable();
		assertCore(2);
	}

	@Test
	public void otherLauncherVersionInstallsNothing() throws Exception {
		publish("launcherversion.txt", "2");
		// The site now offers launcher version 2, not the 1 that lets the other tests install, so
		// update returns false and no core jar appears.
		assertFalse(new LivingUpdate(launcher.getDescription()).update());
		assertFalse(core.exists());
	}

	@Test
	public void buupdateDownloadsAndTellsTheSender() throws Exception {
		launcher.onEnable();
		publishCore(3);
		List<String> told = new ArrayList<>();
		launcher.onCommand(told::add, new Command(), "buupdate", new String[0]);
		// Loading the downloaded jar replaces the LivingBuilding entry in the plugin manager, so
		// assertCore then reads the new jar's version.
		Bukkit.getPluginManager().loadPlugin(core);
		assertCore(3);
		assertEquals(List.of(LivingBuildingLauncher.cast + "Done!"), told);
	}
}
