/*
 * Kill message settings made of four boolean output switches (discord, logger, broadcast, player)
 * and a mobs list, each stored by its setter and returned unchanged by its getter. Unlike the
 * quest, rank and title settings it keeps no message map: getMessages always returns null and
 * setMessages ignores its argument.
 */
package com.garnorel.Messages;

import java.util.List;
import java.util.TreeMap;

public class KillMessages extends Messages {

    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;

    /**
     * Null until setMobs is called; the caller's list itself is kept, not a copy.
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
        return player;
    }

    @Override
    public TreeMap<String, String> getMessages() {
        // Callers reading messages through the Messages type get null here, never an empty map.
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
        this.player = player;

    }

    @Override
    public void setMessages(TreeMap<String, String> messages) {

    }

    public void setMobs(List<String> mobs) {
        this.mobs = mobs;
    }
}
