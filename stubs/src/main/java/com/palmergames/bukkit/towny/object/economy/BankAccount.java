// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.object.economy;

import com.palmergames.bukkit.towny.event.BankTransactionEvent;
import com.palmergames.bukkit.towny.object.Transaction;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** The bank of a town or nation. Deposits and withdrawals fire BankTransactionEvent once done; setBalance fires nothing. */
public class BankAccount {
    private double balance;

    public double getHoldingBalance() { return balance; }

    public void setBalance(double amount, String reason) { balance = amount; }

    public void deposit(Player player, double amount) {
        balance += amount;
        Bukkit.getPluginManager().callEvent(new BankTransactionEvent(new Transaction(player, amount)));
    }

    /** False (and nothing done) when the bank holds less than the amount. */
    public boolean withdraw(Player player, double amount) {
        if (amount > balance) return false;
        balance -= amount;
        Bukkit.getPluginManager().callEvent(new BankTransactionEvent(new Transaction(player, amount)));
        return true;
    }
}
