// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event;

// getHandlers() is not abstract here: the server finds handlers by the listener method's parameter type.
public abstract class Event {
    private static final HandlerList NO_LIST = new HandlerList();
    private final boolean async;
    private String name;

    public Event() { this(false); }
    public Event(boolean isAsync) { this.async = isAsync; }

    public String getEventName() { return name == null ? getClass().getSimpleName() : name; }
    public HandlerList getHandlers() { return NO_LIST; }
    public final boolean isAsynchronous() { return async; }

    public enum Result { DENY, DEFAULT, ALLOW }
}
