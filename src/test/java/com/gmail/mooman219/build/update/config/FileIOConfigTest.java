/*
 * Checks that a default comes back before the file exists, that a second write under another
 * top-level key keeps the first value, and that an absent key still gives the default.
 */
package com.gmail.mooman219.build.update.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIOConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeKeepsOtherKeysAndMissingKeyGivesDefault() {
		FileIOConfig config = new FileIOConfig(new File(folder.getRoot(), "config.yml").getPath(), false);
		assertEquals(5, config.getInt("Config.PluginVersion", 5));
		config.writeProperty("Living.AutoUpdate", true);
		config.writeProperty("Config.PluginVersion", 3);
		assertTrue(config.getBoolean("Living.AutoUpdate", false));
		assertEquals(3, config.getInt("Config.PluginVersion", 0));
		assertEquals(7, config.getInt("Config.Missing", 7));
	}
}
