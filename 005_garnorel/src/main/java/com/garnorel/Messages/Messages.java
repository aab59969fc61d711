/*
 * Defines the common shape of a message group: four boolean channel flags plus a string-to-string
 * map, each with an abstract getter and setter.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public abstract class Messages {

    public abstract boolean getDiscord();

    public abstract boolean getLogger();

    public abstract boolean getBroadcast();

    public abstract boolean getPlayer();

    /**
     * TreeMap keeps message keys in sorted order.
     */
    public abstract TreeMap<String, String> getMessages();

    public abstract void setDiscord(boolean discord);

    public abstract void setLogger(boolean logger);

    public abstract void setBroadcast(boolean broadcast);

    public abstract void setPlayer(boolean player);

    public abstract void setMessages(TreeMap<String, String> messages);

}
