// Stand-in for Minecraft's ScreenManager: only what the mod calls.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

// The screen factory of each container type; a container the server opens is shown through it.
public class ScreenManager {
	private static final Map<ContainerType<?>, ScreenManager.IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

	public static <M extends Container, U extends Screen> void func_216911_a(ContainerType<? extends M> type,
			ScreenManager.IScreenFactory<M, U> factory) {
		// A second factory for a type replaces the first; Minecraft throws on the duplicate.
		FACTORIES.put(type, factory);
	}

	// Read-back: the factory bound to the type, or null.
	@Nullable
	@SuppressWarnings("unchecked")
	public static <M extends Container> ScreenManager.IScreenFactory<M, ?> getScreenFactory(ContainerType<M> type) {
		return (ScreenManager.IScreenFactory<M, ?>) FACTORIES.get(type);
	}

	public interface IScreenFactory<T extends Container, U extends Screen> {
		U create(T container, PlayerInventory inventory, ITextComponent title);
	}
}
