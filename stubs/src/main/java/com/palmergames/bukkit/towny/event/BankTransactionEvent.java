// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Transaction;

import org.bukkit.event.Event;

/** Fired after money went into or out of a town or nation bank. */
public class BankTransactionEvent extends Event {
    private final Transaction transaction;

    public BankTransactionEvent(Transaction transaction) { this.transaction = transaction; }

    public Transaction getTransaction() { return transaction; }
}
