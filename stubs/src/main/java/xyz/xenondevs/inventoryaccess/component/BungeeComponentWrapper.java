// Stand-in of InvUI (BungeeComponentWrapper), written for this project from the plug-in's calls.
package xyz.xenondevs.inventoryaccess.component;

import net.md_5.bungee.api.chat.BaseComponent;

/** Wraps BungeeCord chat components. */
public class BungeeComponentWrapper implements ComponentWrapper {
    private final BaseComponent[] components;

    public BungeeComponentWrapper(BaseComponent[] components) {
        this.components = components;
    }

    @Override
    public String toPlainText() {
        return BaseComponent.toPlainText(components);
    }
}
