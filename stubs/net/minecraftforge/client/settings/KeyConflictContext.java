// Stand-in for Forge's KeyConflictContext: only what the mod calls.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

// When a key binding may take presses.
public enum KeyConflictContext {
	UNIVERSAL {
		@Override
		public boolean isActive() {
			return true;
		}
	},
	// Only while playing: no screen is open.
	IN_GAME {
		@Override
		public boolean isActive() {
			return Minecraft.func_71410_x().field_71462_r == null;
		}
	};

	public abstract boolean isActive();
}
