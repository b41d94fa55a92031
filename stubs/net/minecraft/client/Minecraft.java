// Stand-in for Minecraft's Minecraft: only what the mod calls.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.common.MinecraftForge;

/**
 * The client: built once when the loader boots the client side. Nothing is shown; the current world, player and
 * screen are plain fields that the game (or a caller) sets.
 */
public class Minecraft {
	private static Minecraft instance;

	public final GameSettings field_71474_y = new GameSettings();
	public final FontRenderer field_71466_p = new FontRenderer();
	public final IngameGui field_71456_v;
	private final TextureManager textureManager = new TextureManager();
	// The default window, 854x480, at GUI scale 2.
	private final MainWindow window = new MainWindow(854, 480, 2.0D);
	@Nullable
	public ClientWorld field_71441_e;
	@Nullable
	public ClientPlayerEntity field_71439_g;
	@Nullable
	public Screen field_71462_r;
	@Nullable
	private MinecraftServer integratedServer;

	public Minecraft() {
		instance = this;
		this.field_71456_v = new ForgeIngameGui(this);
	}

	public static Minecraft func_71410_x() {
		return instance;
	}

	// Deobfuscated name, which the mod reaches through reflection.
	public static Minecraft getInstance() {
		return func_71410_x();
	}

	public TextureManager func_110434_K() {
		return textureManager;
	}

	/**
	 * Shows a screen (null closes the current one); the new screen is laid out for the window, which posts its
	 * GUI init events.
	 */
	public void func_147108_a(@Nullable Screen screen) {
		field_71462_r = screen;
		if (screen != null)
			screen.init(this, window.func_198107_o(), window.func_198087_p());
	}

	/**
	 * The connection of the player in the world, or null when not in one.
	 */
	@Nullable
	public ClientPlayNetHandler func_147114_u() {
		return field_71439_g == null ? null : field_71439_g.field_71174_a;
	}

	/**
	 * Starts the integrated server of a single-player game in this JVM; its start fires the server starting event.
	 */
	public void func_71371_a() {
		MinecraftServer server = new MinecraftServer(System.out);
		server.start();
		integratedServer = server;
	}

	/**
	 * Leaves the world: the player logs out, then the world, the player and the integrated server are let go.
	 */
	public void func_213254_o() {
		if (field_71441_e != null)
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggedOutEvent());
		field_71441_e = null;
		field_71439_g = null;
		integratedServer = null;
	}

	public boolean func_71356_B() {
		return integratedServer != null;
	}

	@Nullable
	public MinecraftServer func_71401_C() {
		return integratedServer;
	}

	// Deobfuscated name, which the mod reaches through reflection.
	@Nullable
	public MinecraftServer getIntegratedServer() {
		return func_71401_C();
	}
}
