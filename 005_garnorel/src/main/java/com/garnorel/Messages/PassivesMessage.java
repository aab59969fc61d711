/*
 * Holds a message group as plain mutable state: four channel flags and a key-to-text map. It
 * implements the abstract Messages methods without @Override annotations, and it behaves the same
 * as the other flag-and-map implementations.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class PassivesMessage extends Messages {


    /**
     * Unset flags default to false, which turns that channel off.
     */
    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;

    /**
     * Null until setMessages runs; the map is stored by reference, not copied.
     */
    private TreeMap<String, String> messages;

    public boolean getDiscord() {
        return discord;
    }

    public boolean getLogger() {
        return logger;
    }

    public boolean getBroadcast() {
        return broadcast;
    }

    public boolean getPlayer() {
        return player;
    }

    public TreeMap<String, String> getMessages() {
        return messages;
    }

    public void setDiscord(boolean discord) {
        this.discord = discord;
    }

    public void setLogger(boolean logger) {
        this.logger = logger;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setPlayer(boolean player) {
        this.player = player;
    }

    public void setMessages(TreeMap<String, String> messages) {
        this.messages = messages;
    }

}
