// Stand-in of InvUI (ScrollGui), written for this project from the plug-in's calls.
package xyz.xenondevs.invui.gui;

import xyz.xenondevs.invui.item.Item;

/**
 * Shows its content list through the content slots, one line (a row of content slots) at a
 * time, scrolled by whole lines.
 */
public class ScrollGui<C> extends Gui {
    private int line;

    ScrollGui(int width, int height) {
        super(width, height);
    }

    public static Builder<ScrollGui<Item>> items() {
        return new Builder<>(ScrollGui::new);
    }

    /** Content slots in the first content row. */
    private int lineLength() {
        int length = 0;
        for (int slot : contentSlots) if (slot / getWidth() == contentSlots.get(0) / getWidth()) length++;
        return Math.max(1, length);
    }

    /** Whether scrolling by {@code lines} (negative = up) stays within the content. */
    public boolean canScroll(int lines) {
        int target = line + lines;
        int visibleLines = contentSlots.size() / lineLength();
        int contentLines = (content.size() + lineLength() - 1) / lineLength();
        return lines == 0 || target >= 0 && target <= Math.max(0, contentLines - visibleLines);
    }

    public void scroll(int lines) {
        if (!canScroll(lines)) return;
        line += lines;
        update();
    }

    @Override
    SlotElement getContentElement(int index) {
        return contentAt(line * lineLength() + index);
    }
}
