/*
 * Draws the previous-page control for an InvUI paged GUI: super(false) makes it step backward, and
 * its red glass pane's lore names the target page and total, or says no earlier page exists.
 */
package com.garnorel.RainingRanks.Ranks;

import de.studiocode.invui.gui.impl.PagedGUI;
import de.studiocode.invui.item.ItemProvider;
import de.studiocode.invui.item.builder.ItemBuilder;
import de.studiocode.invui.item.impl.controlitem.PageItem;

import org.bukkit.Material;

public class BackItem extends PageItem {

	public BackItem() {
		super(false);
	}
	
	@Override
	public ItemProvider getItemProvider(PagedGUI gui) {
		ItemBuilder builder = new ItemBuilder(Material.RED_STAINED_GLASS_PANE)
		.setDisplayName("§7Previous page")
		.addLoreLines(
			gui.hasPageBefore()
				? "§7Go to page §e" + gui.getCurrentPageIndex() + "§7/§e" + gui.getPageAmount()
				: "§cYou can't go further back"
		);
		
		return builder;
	}
	
}
