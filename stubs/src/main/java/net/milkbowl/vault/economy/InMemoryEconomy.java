// Stand-in for the economy plug-in a server runs behind Vault: balances by player UUID, kept in memory.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class InMemoryEconomy implements Economy {

    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public double getBalance(final OfflinePlayer player) {
        return this.balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    /**
     * Refuses negative amounts and amounts beyond the balance.
     */
    @Override
    public synchronized EconomyResponse withdrawPlayer(final OfflinePlayer player, final double amount) {
        final double balance = getBalance(player);
        if (!(amount >= 0))
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Cannot withdraw negative funds");
        if (amount > balance)
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        this.balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
    }

    /**
     * Refuses negative amounts.
     */
    @Override
    public synchronized EconomyResponse depositPlayer(final OfflinePlayer player, final double amount) {
        final double balance = getBalance(player);
        if (!(amount >= 0) || Double.isInfinite(amount))
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Cannot deposit negative funds");
        this.balances.put(player.getUniqueId(), balance + amount);
        return new EconomyResponse(amount, balance + amount, EconomyResponse.ResponseType.SUCCESS, null);
    }
}
