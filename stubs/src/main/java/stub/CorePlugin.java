// Stand-in of the core plugin that the launcher downloads: it logs that it is enabled, with its version.
package stub;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class CorePlugin extends JavaPlugin {

	@Override
	public void onEnable() {
		Logger.getLogger("Minecraft").info("[LivingBuilding] Core " + getDescription().getVersion() + " enabled.");
	}
}
