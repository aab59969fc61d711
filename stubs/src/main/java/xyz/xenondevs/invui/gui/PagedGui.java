// Stand-in of InvUI (PagedGui), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.gui;

import xyz.xenondevs.invui.item.Item;

/** Shows its content list one page (as many items as content slots) at a time; pages count from 0. */
public class PagedGui<C> extends Gui {
    private int page;

    PagedGui(int width, int height) {
        super(width, height);
    }

    public static Builder<PagedGui<Item>> items() {
        return new Builder<>(PagedGui::new);
    }

    public int getPageAmount() {
        int pageSize = Math.max(1, contentSlots.size());
        return Math.max(1, (content.size() + pageSize - 1) / pageSize);
    }

    public int getCurrentPage() {
        return page;
    }

    public boolean hasNextPage() {
        return page < getPageAmount() - 1;
    }

    public boolean hasPreviousPage() {
        return page > 0;
    }

    public void goForward() {
        if (!hasNextPage()) return;
        page++;
        update();
    }

    public void goBack() {
        if (!hasPreviousPage()) return;
        page--;
        update();
    }

    @Override
    SlotElement getContentElement(int index) {
        return contentAt(page * contentSlots.size() + index);
    }
}
