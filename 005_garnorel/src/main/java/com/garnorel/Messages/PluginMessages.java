/*
 * Plugin-wide flags for disable, debug and extended debug, each written and read through its own
 * setter and getter pair. The inherited message contract carries no state here: all four output
 * getters return false, getMessages returns null, and every inherited setter ignores its argument,
 * so only the three local flags can ever change.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class PluginMessages extends Messages {

    /**
     * Like the two debug flags below, this stays false until its setter is called.
     */
    private boolean disable;
    private boolean debug;
    private boolean extendedDebug;


    @Override
    public boolean getDiscord() {
        return false;
    }

    @Override
    public boolean getLogger() {
        return false;
    }

    @Override
    public boolean getBroadcast() {
        return false;
    }

    @Override
    public boolean getPlayer() {
        return false;
    }

    public boolean getDisable() {
        return disable;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getExtendedDebug() {
        return extendedDebug;
    }

    @Override
    public TreeMap<String, String> getMessages() {
        return null;
    }

    /**
     * Inherited setters are empty, so a value passed here is not reflected by getDiscord, which
     * keeps returning false.
     */
    @Override
    public void setDiscord(boolean discord) {

    }

    @Override
    public void setLogger(boolean logger) {

    }

    @Override
    public void setBroadcast(boolean broadcast) {

    }

    @Override
    public void setPlayer(boolean player) {

    }

    @Override
    public void setMessages(TreeMap<String, String> messages) {

    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setExtendedDebug(boolean extendedDebug) {
        this.extendedDebug = extendedDebug;
    }


}
