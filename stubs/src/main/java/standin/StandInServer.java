// Stand-in for a Minecraft server: it loads plug-ins as a Bukkit server does, delivers their events
// and commands, and takes player actions from standard input, one a line. It simulates no world.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	/**
	 * Keyed only by lower-cased name, with the fallback prefix unused; Bukkit's command map also
	 * registers prefix:name and the command's aliases.
	 */
	private final Map<String, Command> commands = new HashMap<>();
	// Plug-ins read this field by reflection, as they do on a real server.
	private final CommandMap commandMap = (prefix, command) -> commands.putIfAbsent(command.getName().toLowerCase(), command) == null;
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Set<Plugin> enabled = new LinkedHashSet<>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final Map<String, PlayerImpl> online = new HashMap<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();
	private final Thread mainThread = Thread.currentThread();
	private final List<Runnable> tasks = new ArrayList<>();
	private final File worldContainer;
	private final PrintStream out;
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public void sendMessage(String message) {
			out.println(plain(message));
		}
	};

	StandInServer(File worldContainer, PrintStream out) {
		this.worldContainer = worldContainer;
		this.out = out;
	}

	/** Usage: [--no-minetopiasdb] PLUGIN.jar|FOLDER...; then one action a line on standard input. */
	public static void main(String[] args) throws IOException {
		run(new File("."), args, System.in, System.out);
	}

	public static void run(File worldContainer, String[] args, InputStream in, PrintStream out) throws IOException {
		StandInServer server = new StandInServer(worldContainer, out);
		Bukkit.setServer(server);
		List<String> files = new ArrayList<>(Arrays.asList(args));
		if (!files.remove("--no-minetopiasdb")) {
			server.enable("MinetopiaSDB", new MinetopiaSDB(server.commandMap));
		}
		for (String file : files) {
			server.load(new File(file));
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
			try {
				server.act(line.trim().split(" ", 3));
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				out.println("Not understood: " + line);
			}
			while (!server.tasks.isEmpty()) {
				server.tasks.remove(0).run();
			}
		}
		for (Plugin plugin : new ArrayList<>(server.enabled)) {
			server.disablePlugin(plugin);
		}
	}

	/** Loads a plug-in from its jar or build folder with a class loader of its own, as a server does. */
	private void load(File file) throws IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						// Looks in the plug-in's own path before the parent loader; Bukkit's
						// plug-in loader asks the parent first.
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		try (InputStreamReader yml = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(new PluginDescriptionFile(yml).getMain()).getDeclaredConstructor().newInstance();
			enable(plugin.getDescription().getName(), plugin);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace(out);
		}
	}

	private void enable(String name, Plugin plugin) {
		plugins.put(name, plugin);
		enabled.add(plugin);
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	private void act(String[] words) {
		String name = words[1];
		if (words[0].equals("join")) {
			PlayerImpl player = new PlayerImpl(name);
			online.put(name, player);
			out.println(name + " joined the game");
			call(new PlayerJoinEvent(player));
			return;
		} else if (words[0].equals("perm")) {
			permissions.computeIfAbsent(name, key -> new HashSet<>()).add(words[2]);
			return;
		}
		PlayerImpl player = online.get(name);
		if (player == null) {
			out.println(name + " is not online");
		} else if (words[0].equals("quit")) {
			// No PlayerQuitEvent is fired here; a Bukkit server fires one when a player leaves.
			player.closeInventory();
			online.remove(name);
			out.println(name + " left the game");
		} else if (words[0].equals("chat")) {
			// As on a real server, chat comes on a thread of its own.
			Thread chat = new Thread(() -> {
				if (!call(new AsyncPlayerChatEvent(player, words[2])).isCancelled()) {
					out.println("<" + name + "> " + words[2]);
				}
			});
			chat.start();
			try {
				chat.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} else if (words[0].equals("cmd")) {
			dispatchCommand(player, words[2]);
		} else if (words[0].equals("click")) {
			String[] block = words[2].split(" ");
			Material material = Material.valueOf(block[0].toUpperCase());
			EquipmentSlot hand = block.length > 1 && block[1].equals("offhand") ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND;
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, () -> material, hand));
		} else if (words[0].equals("slot") && player.open == null) {
			out.println(name + " has no inventory open");
		} else if (words[0].equals("slot")) {
			Inventory inventory = player.open;
			int slot = Integer.parseInt(words[2]);
			if (!call(new InventoryClickEvent(player, inventory, slot)).isCancelled() && inventory.getItem(slot) != null) {
				inventory.setItem(slot, null);
				out.println(name + " took the item in slot " + slot);
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	/** Hands the event to each @EventHandler method that takes it; an exception there is printed. */
	private <T> T call(T event) {
		for (Map.Entry<Method, Listener> handler : new ArrayList<>(handlers)) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					(e.getCause() != null ? e.getCause() : e).printStackTrace(out);
				}
			}
		}
		return event;
	}

	private static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	/** Runs the task on the main thread after the current action. */
	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		tasks.add(task);
		// Returns null where Bukkit returns a BukkitTask handle.
		return null;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			// A false result prints a usage line here; Bukkit's command map ignores it, with only
			// plug-in commands sending their usage. The label keeps its case, where Bukkit
			// lower-cases it.
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage("Usage: /" + words[0]);
			}
		} catch (RuntimeException e) {
			// Printed here; Bukkit wraps the exception in a CommandException thrown to the caller.
			e.printStackTrace(out);
		}
		return true;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		// Matches case-sensitively; Bukkit finds an online player by name ignoring case.
		if (online.containsKey(name)) {
			return online.get(name);
		}
		return new OfflinePlayer() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public boolean isOnline() {
				return false;
			}

			@Override
			public Player getPlayer() {
				return null;
			}
		};
	}

	@Override
	public File getWorldContainer() {
		return worldContainer;
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		// Listeners and queued tasks stay here; Bukkit unregisters the plug-in's listeners and
		// cancels its tasks.
		if (enabled.remove(plugin)) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods count, and calls run in registration order; Bukkit also takes
		// non-public handlers and orders calls by priority.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/** An online player: what it is told and what it opens is printed with its name. */
	private class PlayerImpl implements Player {
		private final String name;
		private Inventory open;

		PlayerImpl(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String node) {
			Set<String> granted = permissions.getOrDefault(name, new HashSet<>());
			// Here "*" grants every node; plain Bukkit gives "*" no special meaning.
			return granted.contains(node) || granted.contains("*");
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + plain(message));
		}

		@Override
		public void openInventory(Inventory inventory) {
			if (Thread.currentThread() != mainThread) {
				throw new IllegalStateException("Asynchronous inventory open");
			}
			// No InventoryOpenEvent or InventoryCloseEvent is fired here, unlike Bukkit.
			closeInventory();
			open = inventory;
			out.println("[" + name + "] opens " + plain(inventory.getName()));
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					out.println("  " + slot + ": " + item.getType() + ":" + item.getData().getData() + " " + plain(item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore()));
				}
			}
		}

		@Override
		public void closeInventory() {
			if (open != null) {
				out.println("[" + name + "] closes " + plain(open.getName()));
				open = null;
			}
		}

		@Override
		public boolean isOnline() {
			return online.get(name) == this;
		}

		@Override
		public Player getPlayer() {
			return isOnline() ? this : null;
		}
	}
}
