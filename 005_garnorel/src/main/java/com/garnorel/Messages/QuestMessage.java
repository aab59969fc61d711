/*
 * Quest message settings made of four boolean output switches and a TreeMap of message strings,
 * each field written by its setter and returned unchanged by its getter.
 */
package com.garnorel.Messages;

import java.util.TreeMap;

public class QuestMessage extends Messages {

    private boolean discord;
    private boolean logger;
    private boolean broadcast;
    private boolean player;

    /**
     * Null until setMessages runs; the caller's map is stored by reference, so later edits to it
     * show through getMessages, and iteration follows sorted key order.
     */
    private TreeMap<String, String> messages;

        /**
         * All four switches default to false until their setters are called.
         */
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
