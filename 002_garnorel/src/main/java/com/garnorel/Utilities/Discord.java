/*
 * Holds one set of webhook settings: the hook itself, an enabled flag, an image, a user name, an
 * embed flag and a colour. All fields are public and mutable, and the constructor only copies its
 * arguments in.
 */
package com.garnorel.Utilities;

public class Discord {
    public DiscordWebhook hook;
    public boolean webhookEnabled;
    public String webhookImage;
    public String webhookUser;
    public boolean webhookEmbedded;
    public String webhookColor;

    public Discord(DiscordWebhook hook, boolean webhookEnabled,
                   String webhookImage, String webhookUser, boolean webhookEmbedded, String webhookColor) {
        this.hook = hook;
        this.webhookEnabled = webhookEnabled;
        this.webhookImage = webhookImage;
        this.webhookUser = webhookUser;
        this.webhookEmbedded = webhookEmbedded;
        this.webhookColor = webhookColor;
    }
}
