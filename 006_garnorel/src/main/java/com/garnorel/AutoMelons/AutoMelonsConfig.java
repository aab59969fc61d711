/*
 * Immutable holder for the AutoMelons settings: every value is fixed in the constructor and only
 * read back through getters. ManageInventory reads the inventory, minimum-amount and
 * message-channel flags, and RaindropQuests reads the enable flags and the recipe amount when it
 * starts.
 */
package com.garnorel.AutoMelons;

public class AutoMelonsConfig {

    /**
     * Stack size of the melon-slice result in the crafting recipe registered at startup.
     */
    private final int amount;
    private final String wandMaterial;
    private final boolean enabled;
    private final boolean craftEnabled;
    private final boolean playerMessages;
    /**
     * When false, runCondense refuses totals of 9 or fewer slices.
     */
    private final boolean useEmpty;
    /**
     * When true, condensing runs even if the inventory has no empty slot.
     */
    private final boolean allowFullInventory;
    /**
     * These four flags are passed, in this order, as the channel switches of
     * plugin.settings.send.sendMessage after a successful condense.
     */
    private final boolean discord;
    private final boolean logger;
    private final boolean broadcast;
    private final boolean player;

    public AutoMelonsConfig(int amount, String wandMaterial, boolean enabled, boolean craftEnabled, boolean playerMessages, boolean useEmpty, boolean allowFullInventory, boolean discord, boolean logger, boolean broadcast, boolean player) {
        this.amount = amount;
        this.wandMaterial = wandMaterial;
        this.enabled = enabled;
        this.craftEnabled = craftEnabled;
        this.playerMessages = playerMessages;
        this.useEmpty = useEmpty;
        this.allowFullInventory = allowFullInventory;
        this.discord = discord;
        this.logger = logger;
        this.broadcast = broadcast;
        this.player = player;
    }


    public int getAmount() {
        return amount;
    }

    public String getWandMaterial() {
        return wandMaterial;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getCraftEnabled() {
        return craftEnabled;
    }

    public boolean getUseEmpty() {
        return useEmpty;
    }

    public boolean getAllowFullInventory() {
        return allowFullInventory;
    }

    public boolean getDiscord() {
        return discord;
    }

    public boolean getLogger() {
        return logger;
    }

    public boolean getBroadcast() {
        return broadcast;
    }

    public boolean getPlayer() {
        return player;
    }
}
