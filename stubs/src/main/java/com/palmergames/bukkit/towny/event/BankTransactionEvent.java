// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.Transaction;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/** Fired after money went into or out of a town or nation bank. */
public class BankTransactionEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Transaction transaction;

    public BankTransactionEvent(Transaction transaction) { this.transaction = transaction; }

    public Transaction getTransaction() { return transaction; }

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
