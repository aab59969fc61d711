/*
 * Stores one message group as plain mutable state: four channel flags and a key-to-text map, each
 * read and written through the Messages getters and setters with no checks or side effects, so
 * values stay exactly as last set.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class CommandMessages extends Messages {
    /**
     * Each flag turns one output channel on or off; a flag never set reads as false.
     */
    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;

    /**
     * Null until setMessages runs; the caller's map is stored by reference, not copied.
     */
    private TreeMap<String, String> messages;

    @Override
    public boolean getDiscord() {
        return this.discord;
    }

    @Override
    public boolean getLogger() {
        return this.logger;
    }

    @Override
    public boolean getBroadcast() {
        return this.broadcast;
    }

    @Override
    public boolean getPlayer() {
        return this.player;
    }

    @Override
    public TreeMap<String, String> getMessages() {
        return this.messages;
    }

    @Override
    public void setDiscord(boolean discord) {
        this.discord = discord;
    }

    @Override
    public void setLogger(boolean logger) {
        this.logger = logger;
    }

    @Override
    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void setPlayer(boolean player) {
        this.player = player;
    }

    @Override
    public void setMessages(TreeMap<String, String> messages) {
        this.messages = messages;
    }
}
