// Stand-in for the MinetopiaSDB plug-in: it answers the commands that MtPC dispatches by telling the
// sender which command and arguments it got. It computes no weather, top list, bank or bin.
package standin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class MinetopiaSDB implements Plugin {
	private final CommandMap commandMap;

	MinetopiaSDB(CommandMap commandMap) {
		this.commandMap = commandMap;
	}

	@Override
	public void onEnable() {
		for (String name : new String[] {"weer", "stattop", "openbank", "prullenbak"}) {
			commandMap.register("minetopiasdb", new Command(name) {
				@Override
				public boolean execute(CommandSender sender, String label, String[] args) {
					sender.sendMessage(("MinetopiaSDB: /" + label + " " + String.join(" ", args)).trim());
					return true;
				}
			});
		}
	}

	@Override
	public void onDisable() {
	}

	@Override
	public File getDataFolder() {
		return null;
	}

	@Override
	public InputStream getResource(String filename) {
		return null;
	}
}
