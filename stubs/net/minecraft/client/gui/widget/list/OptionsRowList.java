// Stand-in for Minecraft's OptionsRowList: only what the mod calls.
package net.minecraft.client.gui.widget.list;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.settings.AbstractOption;

/**
 * The scrolling list of a settings screen: rows of one or two option widgets, 150 wide, side by side around the
 * middle; nothing scrolls or is drawn.
 */
public class OptionsRowList implements IGuiEventListener {
	private final GameSettings settings;
	private final int width;
	private final int top;
	private final int itemHeight;
	private final List<Widget> widgets = new ArrayList<>();
	private int rows;

	public OptionsRowList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
		this.settings = minecraft.field_71474_y;
		this.width = width;
		this.top = top;
		this.itemHeight = itemHeight;
	}

	// Adds a row below the others.
	public void func_214334_a(AbstractOption first, @Nullable AbstractOption second) {
		int y = top + rows * itemHeight;
		widgets.add(first.func_216586_a(settings, width / 2 - 155, y, 150));
		if (second != null)
			widgets.add(second.func_216586_a(settings, width / 2 - 155 + 160, y, 150));
		rows++;
	}

	/**
	 * Read-back: the widgets of every row, left to right and top to bottom.
	 */
	public List<Widget> getWidgets() {
		return widgets;
	}
}
