// Stand-in for Minecraft's Screen: only what the mod calls.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends AbstractGui implements IGuiEventListener {
	protected final ITextComponent title;
	public int width;
	public int height;
	// Whether input also reaches the game behind the screen.
	public boolean passEvents;
	protected Minecraft minecraft;
	protected FontRenderer font;
	protected final List<Widget> buttons = new ArrayList<>();
	protected final List<IGuiEventListener> children = new ArrayList<>();

	protected Screen(ITextComponent title) {
		this.title = title;
	}

	protected Screen() {
		this(new StringTextComponent(""));
	}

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
		// Unlike Forge, no InitGuiEvent.Pre is posted first, so listeners cannot cancel init().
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

	// Draws the widgets; nothing is drawn, so only the buttons are asked to.
	public void render(int mouseX, int mouseY, float partialTicks) {
		for (Widget button : buttons)
			button.renderButton(mouseX, mouseY, partialTicks);
	}

	public void renderBackground() {
	}

	public void renderTooltip(String text, int x, int y) {
	}

	// The first child that takes the click has it.
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (IGuiEventListener child : children)
			if (child.mouseClicked(mouseX, mouseY, button))
				return true;
		return false;
	}

	// Escape (GLFW key 256) closes the screen.
	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Unlike Minecraft, there is no shouldCloseOnEsc check and no Tab focus.
		if (keyCode == 256) {
			onClose();
			return true;
		}
		return false;
	}

	public void onClose() {
		minecraft.func_147108_a(null);
	}

	public boolean isPauseScreen() {
		return true;
	}
}
