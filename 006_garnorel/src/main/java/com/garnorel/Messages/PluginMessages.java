/*
 * Implements Messages as a group with no channels: the four channel getters always return false,
 * getMessages returns null, and the inherited setters do nothing. Its only state is the disable
 * and debug flags, each with its own getter and setter.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class PluginMessages extends Messages {
    private boolean disable;
    private boolean debug;

    public boolean getDiscord() {
        return false;
    }

    public boolean getLogger() {
        return false;
    }

    public boolean getBroadcast() {
        return false;
    }

    public boolean getPlayer() {
        return false;
    }

    public boolean getDisable() {
        return this.disable;
    }

    public boolean getDebug() {
        return this.debug;
    }

    /**
     * Callers get null here, since no map is ever kept.
     */
    public TreeMap<String, String> getMessages() {
        return null;
    }

    /**
     * The value is discarded, so getDiscord keeps returning false.
     */
    public void setDiscord(boolean discord) {
    }

    public void setLogger(boolean logger) {
    }

    public void setBroadcast(boolean broadcast) {
    }

    public void setPlayer(boolean player) {
    }

    public void setMessages(TreeMap<String, String> messages) {
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
