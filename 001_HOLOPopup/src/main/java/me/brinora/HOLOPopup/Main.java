/*
 * Pays a killer through Vault and shows a comma-split hologram message whenever a player kills a
 * living entity. onEnable creates the config folder and default config.yml, fills the static econ
 * field through setupEconomy and registers the class as its own listener. On each death,
 * onEntityDeath rereads config.yml and picks the player, named-mob or defaultmob section. It pays
 * that section's Reward when econ is set, builds the text through StringMaker and chooses a
 * hologram class by the version checks. A delayed task destroys each hologram after Time seconds.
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

/**
 * Plugin entry point that pays rewards and shows holograms when a player kills an entity
 */
public class Main extends JavaPlugin implements Listener {

    /**
     * Filled by setupEconomy during onEnable and stays null when Vault or an economy provider is
     * absent; every payout in onEntityDeath checks it first, so rewards are skipped instead of
     * failing.
     */
    public static Economy econ = null;
    public Plugin HOLO = Bukkit.getPluginManager().getPlugin("HOLOPopup");

    /**
     * Setup economy friendly Vault integration
     *
     * @return true if an economy provider was found through Vault, false otherwise
     */
    private boolean setupEconomy() {
        // Without the Vault plugin loaded the lookup stops here, so econ stays null.
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
            System.out.println("[HOLOPopup] Please add vault if you want reward capability!");
            return false;
        }
        // Null when no economy provider is registered with the services manager.
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null)
            return false;
        else {
            // Stores the provider in the shared static field; onEnable ignores the boolean result
            // and the rest of the class tests econ itself.
            econ = rsp.getProvider();

            if (econ != null) {
                return true;
            }

        }
        return false;
    }


    /**
     * Starts metrics, detects version and loads economy/configs, also adds listener
     */
    @Override
    public void onEnable() {
        try {
            // Construction or start may throw IOException, and the catch lets the plugin keep
            // enabling without stats.
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            // Metrics failures are ignored
        }
        System.out.println("[HOLOPopups] v2.0 BETA has been enabled!");
        System.out.println("[HOLOPopups] Metrics enabled. Navigate to /plugins/PluginMetrics/config.yml to disable stats tracking. Stats help me make sure servers get the best plugin experience possible :)");

        // These checks only choose a console message here; the same checks are repeated on every
        // death to choose HologramR1, HologramR2 or HologramR3.
        if (VersionHandler.isR1()) {
            System.out.println("[HOLOPopups] NMS version R1 detected, if you get any errors, please report your version number to the plugin page");
        } else if (VersionHandler.isR2()) {
            System.out.println("[HOLOPopups] NMS version R2 detected, if you get any errors, please report your version number to the plugin page");
        } else if (VersionHandler.isR3()) {
            System.out.println("[HOLOPopups] NMS version R3 detected, if you get any errors, please report your version number to the plugin page");
        } else {
            System.out.println("[HOLOPopups] Hmm, seems as if you are running an unsupported Minecraft version. Please update to any 1.7 build, and if you still get this error, report your version number to the plugin page");
        }
        // Paths are relative to the server's working directory and match the
        // plugins/HOLOPopup/config.yml path read later by onEntityDeath and StringMaker.
        File file = new File("plugins" + File.separator + "HOLOPopup");
        File configfile = new File("plugins" + File.separator + "HOLOPopup" + File.separator + "config.yml");

        if (!file.exists()) {
            file.mkdirs();
        }
        // saveDefaultConfig copies the config.yml bundled in the plugin jar; running it only when
        // the file is missing keeps a server's edited values.
        if (!configfile.exists()) {
            saveDefaultConfig();
        }

        // Runs once at enable and econ is never refreshed afterwards, so a provider registered
        // after this point is not seen.
        setupEconomy();

        // Passing this twice makes the class both the listener and the owning plugin, so
        // onEntityDeath is unregistered along with the plugin when it disables.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);


    }

    /**
     * When a player kills an entity, pays the configured reward and shows the configured message
     * as a hologram to the killer for the configured time. Players, mobs listed in the config and
     * all other mobs each use their own config section.
     *
     * @param e the entity death event
     * @throws Exception
     */
    @EventHandler
    public void onEntityDeath(final EntityDeathEvent e) throws Exception {
        LivingEntity dead = e.getEntity();
        // The file is reloaded from disk on every death, so edits to config.yml apply to the next
        // kill without a reload; StringMaker reads it yet again for the message.
        File configfile = new File("plugins" + File.separator + "HOLOPopup" + File.separator + "config.yml");
        final FileConfiguration config = YamlConfiguration.loadConfiguration(configfile);

        // Time is in seconds, and a missing or non-integer value makes this cast or its unboxing
        // throw before any reward is paid. The time * 20 below converts it to server ticks, e.g.
        // Time 5 gives 100 ticks, about five seconds at the normal rate.
        final int time = (Integer) config.get("Time");
        // Deaths without a player killer, such as environmental deaths, get neither a reward nor a
        // hologram.
        if (dead.getKiller() != null && dead.getKiller().getType() == EntityType.PLAYER) {
            Player killer = dead.getKiller();
            // Player victims use the player section; the cast to Player a few lines down is valid
            // only because of this type check.
            if (dead.getType() == EntityType.PLAYER) {
                String message = StringMaker("player.Message");
                int reward = (Integer) config.get("player.Reward");
                // For victim Steve, the StringMaker result "§c%name% slain,+10" becomes "§cSteve
                // slain,+10".
                message = message.replace("%name%", ((Player) dead).getPlayer().getName());
                // Each comma starts a new array element, so that text yields "§cSteve slain" and
                // "+10"; a message cannot contain a literal comma.
                String[] finished = message.split(",");
                if (econ != null) {
                    // The int reward widens to the double amount and is credited to the killer by
                    // name.
                    econ.depositPlayer(killer.getName(), reward);
                }
                // Unlike the mob branches, the final else here uses HologramR3 even when isR3 is
                // false.
                if (VersionHandler.isR1()) {
                    final HologramR1 holo = new HologramR1(finished);
                    holo.show(killer, dead.getLocation());
                    // The task holds a reference to this hologram and destroys it after time * 20
                    // ticks; exceptions from destroy are caught and printed inside the task.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                } else if (VersionHandler.isR2()) {
                    final HologramR2 holo = new HologramR2(finished);
                    holo.show(killer, dead.getLocation());
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                } else {
                    final HologramR3 holo = new HologramR3(finished);
                    holo.show(killer, dead.getLocation());
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                }
            } else if (config.contains(e.getEntity().getType().toString().toLowerCase())) {
                // Mob sections are keyed by the lowercased enum name, e.g. EntityType.ZOMBIE needs
                // a top-level "zombie" key, which is the name the condition above tested with
                // config.contains.
                String name = e.getEntity().getType().toString().toLowerCase();
                int reward = (Integer) config.get(name + ".Reward");
                // Here the reward is paid before the message is read, so a missing Message key
                // makes StringMaker throw after the killer has been credited.
                if (econ != null) {
                    econ.depositPlayer(killer.getName(), reward);
                }
                String message = StringMaker(name + ".Message");
                // %mob% becomes the uppercase enum name, e.g. "ZOMBIE", not the lowercased section
                // key.
                message = message.replace("%mob%", dead.getType().toString());
                String[] finished = message.split(",");
                // If none of the three checks is true, this branch builds no hologram, though the
                // reward above was already paid.
                if (VersionHandler.isR1()) {
                    final HologramR1 holo = new HologramR1(finished);
                    holo.show(killer, dead.getLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                } else if (VersionHandler.isR2()) {
                    final HologramR2 holo = new HologramR2(finished);
                    holo.show(killer, dead.getLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                } else if (VersionHandler.isR3()) {
                    final HologramR3 holo = new HologramR3(finished);
                    holo.show(killer, dead.getLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                }
            } else {
                // Any mob type without its own section falls back to defaultmob, which must then
                // define both Reward and Message.
                int reward = (Integer) config.get("defaultmob.Reward");
                if (econ != null) {
                    econ.depositPlayer(killer.getName(), reward);
                }
                String message = StringMaker("defaultmob.Message");
                message = message.replace("%mob%", dead.getType().toString());
                String[] finished = message.split(",");
                // Same selection as the named-mob branch, so no hologram appears when no version
                // check matches.
                if (VersionHandler.isR1()) {
                    final HologramR1 holo = new HologramR1(finished);
                    holo.show(killer, dead.getLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                } else if (VersionHandler.isR2()) {
                    final HologramR2 holo = new HologramR2(finished);
                    holo.show(killer, dead.getLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                } else if (VersionHandler.isR3()) {
                    final HologramR3 holo = new HologramR3(finished);
                    holo.show(killer, dead.getLocation());

                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                holo.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.runTaskLater(Bukkit.getPluginManager().getPlugin("HOLOPopup"), time * 20);
                }
            }
        }
    }

    /**
     * Gets the message at the given key from the config.yml and then replaces the & with the color §
     *
     * @param type Determines the message it gets from the config.yml
     * @return the proper string formatted from the config.yml
     */
    public String StringMaker(String type) {
        File configfile = new File("plugins" + File.separator + "HOLOPopup" + File.separator + "config.yml");
        // Reads the file afresh on each call, separately from any configuration the caller has
        // already loaded.
        FileConfiguration config = YamlConfiguration.loadConfiguration(configfile);

        // A missing key returns null and the replace below then throws NullPointerException; a
        // non-string value makes this cast throw ClassCastException.
        String text = (String) config.get(type);
        // Every & becomes the section sign Minecraft uses for colour codes, so "&aHi" turns into
        // "§aHi" and a literal ampersand cannot be kept.
        return text.replace("&", "\u00a7");
    }


}
