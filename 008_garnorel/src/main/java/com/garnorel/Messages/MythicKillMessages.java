/*
 * Stores four delivery switches (Discord, server log, broadcast, player) and a list of mob names
 * behind the Messages accessor contract, but keeps no message text of its own.
 */
package com.garnorel.Messages;

import java.util.List;
import java.util.TreeMap;

public class MythicKillMessages extends Messages{
    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;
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

    /**
     * No message map is stored here, so this always returns null and setMessages discards its
     * argument; callers must handle null.
     */
    @Override
    public TreeMap<String, String> getMessages() {
        return null;
    }

    /**
     * Returns the list reference held by the field, which is null until setMobs is called.
     */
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
