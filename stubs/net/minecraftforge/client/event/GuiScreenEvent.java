// Stand-in for Forge's GuiScreenEvent: only what the mod calls.
package net.minecraftforge.client.event;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event {
	private final Screen gui;

	public GuiScreenEvent(Screen gui) {
		this.gui = gui;
	}

	public Screen getGui() {
		return gui;
	}

	/**
	 * Fired by a screen's layout; adding and removing widgets goes through the screen.
	 */
	public static class InitGuiEvent extends GuiScreenEvent {
		private final List<Widget> widgetList;
		private final Consumer<Widget> add;
		private final Consumer<Widget> remove;

		public InitGuiEvent(Screen gui, List<Widget> widgetList, Consumer<Widget> add, Consumer<Widget> remove) {
			super(gui);
			this.widgetList = Collections.unmodifiableList(widgetList);
			this.add = add;
			this.remove = remove;
		}

		public void addWidget(Widget widget) {
			add.accept(widget);
		}

		public void removeWidget(Widget widget) {
			remove.accept(widget);
		}

		/**
		 * After the screen laid out its own widgets.
		 */
		public static class Post extends InitGuiEvent {
			public Post(Screen gui, List<Widget> widgetList, Consumer<Widget> add, Consumer<Widget> remove) {
				super(gui, widgetList, add, remove);
			}
		}
	}

	/**
	 * Fired around each frame of a screen.
	 */
	public static class DrawScreenEvent extends GuiScreenEvent {
		public DrawScreenEvent(Screen gui) {
			super(gui);
		}

		@Cancelable
		public static class Pre extends DrawScreenEvent {
			public Pre(Screen gui) {
				super(gui);
			}
		}

		public static class Post extends DrawScreenEvent {
			public Post(Screen gui) {
				super(gui);
			}
		}
	}

	/**
	 * A key pressed while a screen is open; Pre comes before the screen handles it.
	 */
	public static class KeyboardKeyPressedEvent extends GuiScreenEvent {
		private final int keyCode;

		public KeyboardKeyPressedEvent(Screen gui, int keyCode) {
			super(gui);
			this.keyCode = keyCode;
		}

		public int getKeyCode() {
			return keyCode;
		}

		@Cancelable
		public static class Pre extends KeyboardKeyPressedEvent {
			public Pre(Screen gui, int keyCode) {
				super(gui, keyCode);
			}
		}
	}
}
