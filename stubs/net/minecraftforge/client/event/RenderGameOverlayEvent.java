// Stand-in for Forge's RenderGameOverlayEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.MainWindow;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
	public enum ElementType {
		ALL, ARMOR, EXPERIENCE
	}

	private final MainWindow window;
	private final ElementType type;

	public RenderGameOverlayEvent(MainWindow window, ElementType type) {
		this.window = window;
		this.type = type;
	}

	public MainWindow getWindow() {
		return window;
	}

	public ElementType getType() {
		return type;
	}

	/**
	 * Fired before one HUD element is drawn; cancelling it leaves the element undrawn.
	 */
	@Cancelable
	public static class Pre extends RenderGameOverlayEvent {
		public Pre(MainWindow window, ElementType type) {
			super(window, type);
		}
	}

	/**
	 * Fired after one HUD element was drawn.
	 */
	public static class Post extends RenderGameOverlayEvent {
		public Post(MainWindow window, ElementType type) {
			super(window, type);
		}
	}
}
