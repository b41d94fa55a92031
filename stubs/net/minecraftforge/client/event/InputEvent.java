// Stand-in for Forge's InputEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
	/**
	 * An attack, use or pick-block click (mouse button and key binding), fired for a hand before the game acts on it.
	 */
	@Cancelable
	public static class ClickInputEvent extends InputEvent {
		private final KeyBinding keyBinding;
		private final Hand hand;
		private boolean swingHand = true;

		public ClickInputEvent(int button, KeyBinding keyBinding, Hand hand) {
			this.keyBinding = keyBinding;
			this.hand = hand;
		}

		public Hand getHand() {
			return hand;
		}

		public boolean isAttack() {
			return keyBinding == Minecraft.func_71410_x().field_71474_y.field_74312_F;
		}

		public boolean isUseItem() {
			return keyBinding == Minecraft.func_71410_x().field_71474_y.field_74313_G;
		}

		public void setSwingHand(boolean swingHand) {
			this.swingHand = swingHand;
		}

		public boolean shouldSwingHand() {
			return swingHand;
		}
	}
}
