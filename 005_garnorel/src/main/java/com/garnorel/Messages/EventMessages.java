/*
 * Holds one event's delivery settings: four on/off switches matching the discord, logger,
 * broadcast and player flags of SendMessage.sendMessage, plus a sorted key-to-text message map.
 * Nothing sets defaults, so flags start false and the map starts null.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class EventMessages extends Messages {
    private boolean discord;

    private boolean logger;

    private boolean broadcast;

    private boolean player;

    private TreeMap<String, String> messages;


    public boolean getDiscord(){
        return discord;
    }

    public boolean getLogger(){
        return logger;
    }

    public boolean getBroadcast(){
        return broadcast;
    }

    public boolean getPlayer(){
        return player;
    }

    public TreeMap<String, String> getMessages(){
        return messages;
    }

    public void setDiscord(boolean discord){
        this.discord = discord;
    }

    public void setLogger(boolean logger){
        this.logger = logger;
    }

    public void setBroadcast(boolean broadcast){
        this.broadcast = broadcast;
    }

    public void setPlayer(boolean player){
        this.player = player;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later edits show through getMessages.
     */
    public void setMessages(TreeMap<String, String> messages){
        this.messages = messages;
    }

}
