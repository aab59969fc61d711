/*
 * Rank message settings: four boolean output switches and a TreeMap of message strings, each kept
 * as given by its setter and handed back by its getter.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class RanksMessages extends Messages {

    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;

    /**
     * Null until setMessages is called; the caller's map itself is kept, not a copy, so edits to
     * it afterwards are visible here.
     */
    private TreeMap<String, String> messages;

    @Override
    public boolean getDiscord() {
        return discord;
    }

    @Override
    public boolean getLogger() {
        return logger;
    }

    @Override
    public boolean getBroadcast() {
        return broadcast;
    }

    @Override
    public boolean getPlayer() {
        return player;
    }

    @Override
    public TreeMap<String, String> getMessages() {
        return messages;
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
