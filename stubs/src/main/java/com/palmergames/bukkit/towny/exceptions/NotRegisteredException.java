// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny.exceptions;

public class NotRegisteredException extends TownyException {
    public NotRegisteredException(String message) {
        super(message);
    }
}
