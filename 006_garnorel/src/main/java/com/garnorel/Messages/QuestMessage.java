/*
 * Holds a message group as plain mutable state: a key-to-text map and four channel flags. It
 * overrides every Messages accessor with a direct field read or write and adds no validation, so
 * each getter returns the last value set.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class QuestMessage extends Messages {


    /**
     * Null until setMessages runs; the map is stored by reference, so later changes the caller
     * makes to it show up here.
     */
    private TreeMap<String, String> messages;

    /**
     * Each flag turns one output channel on or off and defaults to false.
     */
    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;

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
