// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.object;

import org.bukkit.entity.Player;

/** One deposit into or withdrawal from a bank account, by a player. */
public class Transaction {
    private final Player player;
    private final double amount;

    public Transaction(Player player, double amount) {
        this.player = player;
        this.amount = amount;
    }

    public Player getPlayer() { return player; }
    public double getAmount() { return amount; }
}
