/*
 * Settings with three boolean output switches (discord, logger, broadcast) and a mobs list, each
 * stored by its setter and returned by its getter. There is no player switch: getPlayer always
 * returns false and setPlayer ignores its value, and in the same way getMessages returns null
 * while setMessages stores nothing.
 */
package com.garnorel.Messages;

import java.util.List;
import java.util.TreeMap;

public class MythicKillMessages extends Messages {

    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    /**
     * Null until setMobs runs; the list is kept by reference.
     */
    private List<String> mobs;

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
        return false;
    }

    @Override
    public TreeMap<String, String> getMessages() {
        return null;
    }

    public List<String> getMobs() {
        return mobs;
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
    }

    @Override
    public void setMessages(TreeMap<String, String> messages) {
    }

    public void setMobs(List<String> mobs) {
        this.mobs = mobs;
    }
}
