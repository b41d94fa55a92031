// Stand-in for Forge's ClientRegistry: only what the mod calls.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;
import java.util.function.Function;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class ClientRegistry {
	// The binding joins the client's settings, beside the vanilla ones.
	public static void registerKeyBinding(KeyBinding key) {
		GameSettings settings = Minecraft.func_71410_x().field_71474_y;
		KeyBinding[] bindings = Arrays.copyOf(settings.field_74324_K, settings.field_74324_K.length + 1);
		bindings[bindings.length - 1] = key;
		settings.field_74324_K = bindings;
	}

	// The renderer is made at once with the client's dispatcher and replaces any the type had.
	public static <T extends TileEntity> void bindTileEntityRenderer(TileEntityType<T> type,
			Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> factory) {
		TileEntityRendererDispatcher dispatcher = TileEntityRendererDispatcher.field_147556_a;
		dispatcher.field_147559_m.put(type, factory.apply(dispatcher));
	}
}
