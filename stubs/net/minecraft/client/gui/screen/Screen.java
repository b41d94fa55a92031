// Stand-in for Minecraft's Screen: only what the mod calls.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends AbstractGui {
	public int width;
	public int height;
	protected Minecraft minecraft;
	protected FontRenderer font;
	protected final List<Widget> buttons = new ArrayList<>();
	protected final List<IGuiEventListener> children = new ArrayList<>();

	/**
	 * Lays the screen out afresh for a window of this GUI size, then lets the mods change it.
	 */
	public void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.field_71466_p;
		this.width = width;
		this.height = height;
		buttons.clear();
		children.clear();
		init();
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, buttons, this::addButton, this::removeButton));
	}

	protected void init() {
	}

	protected <T extends Widget> T addButton(T widget) {
		buttons.add(widget);
		children.add(widget);
		return widget;
	}

	private void removeButton(Widget widget) {
		buttons.remove(widget);
		children.remove(widget);
	}

	public List<? extends IGuiEventListener> children() {
		return children;
	}
}
