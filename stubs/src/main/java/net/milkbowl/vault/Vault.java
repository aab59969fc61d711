// Stand-in of Vault written for this project: the plug-in, which offers an economy with balances held in memory.
package net.milkbowl.vault;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Vault itself registers no economy and only bridges to one offered by another plug-in;
        // this stub registers its own in-memory Balances, so any player starts with a balance of
        // 0.
        getServer().getServicesManager().register(Economy.class, new Balances(), this, ServicePriority.Normal);
    }

    /** Balances by player UUID, starting at 0; a withdrawal beyond the balance fails. */
    public static class Balances implements Economy {
        private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (amount < 0) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
            if (balance < amount) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
            balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
        }

        @Override
        public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (amount < 0) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot deposit negative funds");
            balances.put(player.getUniqueId(), balance + amount);
            return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
        }
    }
}
