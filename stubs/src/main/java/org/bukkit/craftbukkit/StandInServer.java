// Stand-in for a CraftBukkit server of no known revision, and the console that starts one.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	private static class Task implements BukkitTask {
		final long due;
		final Runnable run;

		Task(long due, Runnable run) {
			this.due = due;
			this.run = run;
		}
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = start(args[0], args.length > 2 && args[2].equals("vault"));
		server.load(new URLClassLoader(new URL[] { new File(args[1]).toURI().toURL() }, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.command(line);
		}
	}

	public static StandInServer start(String revision, boolean vault) throws Exception {
		StandInServer server;
		// The fallback lives in org.bukkit.craftbukkit, a package that ends in no revision, unlike
		// a real CraftServer's package; the revision checks read that package name.
		try {
			server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + revision + ".CraftServer").newInstance();
		} catch (ClassNotFoundException e) {
			server = new StandInServer();
		}
		Bukkit.setServer(server);
		if (vault) {
			Vault plugin = new Vault();
			server.plugins.put(plugin.getName(), plugin);
			server.services.put(Economy.class, plugin);
		}
		return server;
	}

	public void load(ClassLoader loader) throws Exception {
		YamlConfiguration description = YamlConfiguration.loadConfiguration(loader.getResourceAsStream("plugin.yml"));
		Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).newInstance();
		plugins.put((String) description.get("name"), plugin);
		plugin.onEnable();
	}

	public void command(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("kill") && words.length >= 6) {
				EntityType type = EntityType.valueOf(words[2]);
				if (type == EntityType.PLAYER && words.length < 7) {
					throw new IllegalArgumentException();
				}
				StandInEntity dead = type == EntityType.PLAYER ? player(words[6]) : new StandInEntity(type.name(), type);
				dead.location = new Location(Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
				dead.killer = words[1].equals("-") ? null : player(words[1]);
				fire(new EntityDeathEvent(dead));
			} else if (words[0].equals("tick") && words.length == 2) {
				for (long n = Long.parseLong(words[1]); n > 0; n--) {
					now++;
					for (Task task : new ArrayList<Task>(tasks)) {
						if (task.due <= now) {
							tasks.remove(task);
							task.run.run();
						}
					}
				}
			} else {
				throw new IllegalArgumentException();
			}
		} catch (IllegalArgumentException e) {
			System.out.println("Not a command: " + line + " (kill KILLER TYPE X Y Z [VICTIM], tick N or stop)");
		}
	}

	protected StandInEntity player(String name) {
		return new StandInEntity(name, EntityType.PLAYER);
	}

	private void fire(Object event) {
		// Handlers run in registration order; Bukkit orders them by priority.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + handler[2]);
					e.printStackTrace(System.out);
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned and their parameters are not checked; Bukkit also scans
		// declared methods and keeps only handlers that take one Event.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] { listener, method, plugin.getName() });
			}
		}
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// This keeps one provider per service, while Bukkit keeps several and returns the
		// highest-priority one.
		Object provider = services.get(service);
		return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		// Tasks run only when a tick command advances now, not on a running server clock.
		Task scheduled = new Task(now + delay, task);
		tasks.add(scheduled);
		return scheduled;
	}
}
