// Stand-in of Citizens written for this project: fired when a player left-clicks an NPC.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Extends Event directly and is not cancellable, unlike Citizens, where a handler can cancel the
 * click.
 */
public class NPCLeftClickEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final NPC npc;
    private final Player clicker;

    public NPCLeftClickEvent(NPC npc, Player clicker) {
        this.npc = npc;
        this.clicker = clicker;
    }

    public NPC getNPC() {
        return npc;
    }

    public Player getClicker() {
        return clicker;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
