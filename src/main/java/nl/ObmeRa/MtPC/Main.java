/*
 * Plugin entry point. onEnable stores the instance in a static field and sets up FileManager. It
 * then merges the bundled message defaults, and stops and disables the plugin if MinetopiaSDB is
 * not loaded. Otherwise it registers the configured command and the event listener. The three
 * static collections hold players part-way through the chat-driven login and mail flows; Event and
 * Executor read and change them, and they exist only in memory.
 */
package nl.ObmeRa.MtPC;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import nl.ObmeRa.MtPC.others.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private Logger log;
	PluginDescriptionFile pinfo = getDescription();
	public static Plugin plugin;
	/**
	 * Players who must type a mail recipient's name next.
	 */
	public static ArrayList<Player> mailsendlist = new ArrayList<Player>();
	/**
	 * Players whose next chat lines are read as login code attempts.
	 */
	public static ArrayList<Player> inloglist = new ArrayList<Player>();
	/**
	 * Maps each sender to the recipient chosen in the first mail stage; the sender's next chat
	 * line becomes the message.
	 */
	public static HashMap<Player, OfflinePlayer> mailsendlistSendTo = new HashMap<Player, OfflinePlayer>();

	

	  public void onEnable() {
			this.log = getLogger();
			plugin = this;
		// FileManager must be set up before saveDefaultMessageFile, which reads and saves the
		// messages file through it.
		FileManager.getInstance().setup(plugin);
		
		saveDefaultMessageFile();
		
	    // Returning right after disabling keeps the command and listener from being registered.
	    if (this.getServer().getPluginManager().getPlugin("MinetopiaSDB") == null) { 
	    	ConsoleCommandSender consend = Bukkit.getConsoleSender();
	    	consend.sendMessage("[" + pinfo.getName() + "] "+ ChatColor.RED + ChatColor.BOLD.toString() + "Oeps! Voor MtPC is MinetopiaSDB benodigd! Installeer hem nu! MtPC wordt uitgezet!");
	        getServer().getPluginManager().disablePlugin(this);
	      return;
	    }
		this.log.info( pinfo.getName() + " Versie: " + pinfo.getVersion() + " is aangezet!");
		
		// An empty configured command name skips command registration; the menu can still be
		// reached through the computer block.
		if(!"".equals(FileManager.getInstance().getConfig().getString("Instellingen.ComputerCommand"))){
	    try {
	        // The server's command map is not exposed, so it is read via reflection
	        final Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");

	        bukkitCommandMap.setAccessible(true);
	        CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());

	        String command = FileManager.getInstance().getConfig().getString("Instellingen.ComputerCommand");
	        
	        // The command name also serves as the fallback prefix, so the command can be reached
	        // as "<name>:<name>" too.
	        commandMap.register(command, new Executor(command));
	    } catch(ReflectiveOperationException e) {
	        e.printStackTrace();
	    }
		}

		Bukkit.getPluginManager().registerEvents(new Event(), this);
	  }

	  public void onDisable()
	  {
	    this.log.info(pinfo.getName() + " Versie: " + pinfo.getVersion() + " is uitgezet!");  }
	  
	  /**
	   * Loads the bundled messages.yml as defaults for the messages file. copyDefaults(true) then
	   * writes in only the keys that are missing, so edited messages keep their values, and the
	   * result is saved.
	   */
	  public void saveDefaultMessageFile() { 
			Reader defConfigStream = null;
			try {
				defConfigStream = new InputStreamReader(this.getResource("messages.yml"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
			if (defConfigStream != null) {
				final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				FileManager.getInstance().getMessages().setDefaults(defConfig);
				FileManager.getInstance().getMessages().options().copyDefaults(true);
				FileManager.getInstance().saveMessages();
			}

}
}
