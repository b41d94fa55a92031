// Stand-in for Minecraft's InputMappings: only what the mod calls.
package net.minecraft.client.util;

public class InputMappings {
	public enum Type {
		KEYSYM, SCANCODE;

		// The input of this type with this code; equal codes give equal inputs.
		public InputMappings.Input func_197944_a(int keyCode) {
			return new InputMappings.Input(this, keyCode);
		}
	}

	public static final class Input {
		private final InputMappings.Type type;
		private final int keyCode;

		private Input(InputMappings.Type type, int keyCode) {
			this.type = type;
			this.keyCode = keyCode;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Input && ((Input) other).type == type && ((Input) other).keyCode == keyCode;
		}

		@Override
		public int hashCode() {
			return type.hashCode() * 31 + keyCode;
		}
	}
}
