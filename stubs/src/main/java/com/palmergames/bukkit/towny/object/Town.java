// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.object.economy.BankAccount;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Town {
    private final UUID uuid = UUID.randomUUID();
    private String name;
    private Resident mayor;
    private Nation nation;
    private final List<Resident> residents = new ArrayList<>();
    private final BankAccount account = new BankAccount();
    /** Claimed chunks as "world:chunkX:chunkZ". */
    private final Set<String> claims = new HashSet<>();

    public Town(String name, Resident mayor) {
        this.name = name;
        this.mayor = mayor;
        residents.add(mayor);
        mayor.setTown(this);
    }

    public UUID getUUID() { return uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Resident getMayor() { return mayor; }
    /**
     * Hands out the live list, open to changes by callers, where Towny returns an unmodifiable
     * view of the residents.
     */
    public List<Resident> getResidents() { return residents; }
    public BankAccount getAccount() { return account; }
    public Set<String> getClaims() { return claims; }

    public boolean hasNation() { return nation != null; }
    public Nation getNationOrNull() { return nation; }
    public void setNation(Nation nation) { this.nation = nation; }
}
