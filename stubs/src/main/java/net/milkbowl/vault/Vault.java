// Stand-in for the Vault plug-in and an economy provider: a balance per player name.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.plugin.Plugin;

public class Vault implements Plugin, Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	public String getName() {
		return "Vault";
	}

	public void onEnable() {
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		// Balances live only in this map and each deposit is printed, where a real economy plugin
		// stores them.
		double balance = balances.merge(playerName, amount, Double::sum);
		System.out.println("[Vault] " + playerName + " +" + amount + ", balance " + balance);
		return new EconomyResponse(amount, balance);
	}
}
