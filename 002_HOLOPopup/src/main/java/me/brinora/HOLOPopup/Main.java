/*
 * When a player kills an entity, pays a reward through the Vault economy if one is available and
 * shows the killer a hologram at the death spot. The hologram is built from a configured message
 * and removed after a configured delay. onEnable writes the bundled config.yml into
 * plugins/HOLOPopup if it is absent, looks up the economy, then registers this class as the death
 * listener. config.yml is re-read from disk on every death and every message lookup, so edits
 * apply without a restart.
 */
package me.brinora.HOLOPopup;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Stays null when Vault or an economy provider is absent; the death handler checks it before
	 * paying, so rewards are simply skipped.
	 */
	public static Economy econ = null;

	public Plugin HOLO = Bukkit.getPluginManager().getPlugin("HOLOPopup");

	/**
	 * Returns true only if Vault is installed and a registered Economy provider is found; onEnable
	 * ignores the result and everything else reads econ instead.
	 */
	private boolean setupEconomy() {
		if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
			System.out.println("[HOLOPopups]Please add vault if you want reward capability!");
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		return econ != null;
	}

	public void onEnable() {
		System.out.println("HOLOPopup v0.1 has been enabled!");
		File file = new File("plugins" + File.separator + "HOLOPopup");
		File configfile = new File("plugins" + File.separator + "HOLOPopup" + File.separator + "config.yml");
		YamlConfiguration.loadConfiguration(configfile);
		if (!file.exists()) {
			file.mkdirs();
			FileConfiguration defaultConfig = YamlConfiguration.loadConfiguration(this.getResource("config.yml"));
			try {
				defaultConfig.save(configfile);
			} catch (IOException e) {
				System.out.println(
						"Uh oh! Something went wrong while trying to copy the configuration for HOLOPopup. Try deleting the /plugins/HOLOPopup folder and restart!");
			}
		}
		// Covers the case where the folder exists but config.yml was removed, which the directory
		// check above does not handle.
		if (!configfile.exists()) {
			FileConfiguration defaultConfig = YamlConfiguration.loadConfiguration(this.getResource("config.yml"));
			try {
				defaultConfig.save(configfile);
			} catch (IOException e) {
				System.out.println(
						"Uh oh! Something went wrong while trying to copy the configuration for HOLOPopup. Try deleting the /plugins/HOLOPopup folder and restart!");
			}
		}
		// Runs before listener registration, so econ is resolved before any death is handled.
		setupEconomy();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		LivingEntity dead = e.getEntity();
		File configfile = new File("plugins" + File.separator + "HOLOPopup" + File.separator + "config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(configfile);
		// Time is in seconds and is multiplied by 20 ticks per second when scheduling, so a Time
		// of 3 gives 60 ticks.
		int time = (int) config.get("Time");

		// Only kills by a player pay or show a popup; other deaths return here.
		if(dead.getKiller() == null || dead.getKiller().getType() != EntityType.PLAYER){
			return;
		}

		Player killer = dead.getKiller();
		if (dead.getType() == EntityType.PLAYER) {
			String message = StringMaker("PLAYER.Message");
			int reward = (int) config.get("PLAYER.Reward");
			message = message.replace("%name%", ((Player) dead).getPlayer().getName());
			// each comma-separated part becomes one hologram line
			String[] finished = message.split(",");

			if (econ != null) {
				econ.depositPlayer(killer.getName(), reward);
			}
			Hologram holo = new Hologram(finished);
			holo.show(killer, dead.getLocation());
			// Removes the hologram once the delay has passed; holo is captured by the anonymous
			// runnable.
			new BukkitRunnable() {
				public void run() {
					holo.destroy();
				}

			}.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time*20);
		} else {
			int reward = (int) config.get("MOB.Reward");
			if (econ != null) {
				econ.depositPlayer(killer.getName(), reward);
			}
			String message = StringMaker("MOB.Message");
			// The entity type's enum name fills %mob%, for example ZOMBIE.
			message = message.replace("%mob%", dead.getType().toString());
			String[] finished = message.split(",");
			Hologram holo = new Hologram(finished);
			holo.show(killer, dead.getLocation());
			new BukkitRunnable() {
				public void run() {
					holo.destroy();
				}

			}.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time*20);
		}
	}

	/**
	 * Looks up the given key and turns & colour codes into section signs, so "&aKilled" becomes
	 * "§aKilled".
	 */
	public String StringMaker(String type) {
		File configfile = new File("plugins" + File.separator + "HOLOPopup" + File.separator + "config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(configfile);
		return ((String) config.get(type)).replace("&", "§");
	}

}
