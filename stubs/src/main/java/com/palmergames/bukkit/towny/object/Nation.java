// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.object.economy.BankAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Nation {
    private final UUID uuid = UUID.randomUUID();
    private String name;
    private Town capital;
    private final List<Town> towns = new ArrayList<>();
    private final BankAccount account = new BankAccount();

    public Nation(String name, Town capital) {
        this.name = name;
        this.capital = capital;
        towns.add(capital);
        capital.setNation(this);
    }

    public UUID getUUID() { return uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Town getCapital() { return capital; }
    public void setCapital(Town capital) { this.capital = capital; }
    /**
     * Hands out the live list, so callers can add or remove towns directly, where Towny returns an
     * unmodifiable view.
     */
    public List<Town> getTowns() { return towns; }
    public BankAccount getAccount() { return account; }

    /** The mayor of the capital. */
    public Resident getKing() { return capital.getMayor(); }
}
