// Stand-in for Minecraft's Minecraft: only what the mod calls.
package net.minecraft.client;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.AmbientOcclusionStatus;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.resources.IResourceManager;
import net.minecraft.resources.SimpleReloadableResourceManager;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The client: built once when the loader boots the client side. Nothing is shown; the current world, player and
 * screen are plain fields that the game (or a caller) sets.
 */
public class Minecraft {
	private static Minecraft instance;

	// The game directory: where the launcher (FMLPaths) says.
	public final File field_71412_D = FMLPaths.GAMEDIR.get().toFile();
	public final GameSettings field_71474_y = new GameSettings(field_71412_D);
	public final FontRenderer field_71466_p = new FontRenderer();
	public final IngameGui field_71456_v;
	public final GameRenderer field_71460_t = new GameRenderer(this);
	public final WorldRenderer field_71438_f = new WorldRenderer();
	public final ParticleManager field_71452_i = new ParticleManager();
	private final TextureManager textureManager = new TextureManager();
	private final SimpleReloadableResourceManager resourceManager = new SimpleReloadableResourceManager();
	// The default window, 854x480, at GUI scale 2.
	private final MainWindow window = new MainWindow(854, 480, 2.0D);
	// The tint tables; the mods fill them through the colour handler events as the client boots.
	private final BlockColors blockColors = new BlockColors();
	private final ItemColors itemColors = new ItemColors();
	private final ItemRenderer itemRenderer = new ItemRenderer(itemColors);
	private final EntityRendererManager renderManager = new EntityRendererManager(itemRenderer);
	// Set when the player joins a world, as the world and the player are.
	@Nullable
	public PlayerController field_71442_b;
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

	public static boolean func_71379_u() {
		return instance.field_71474_y.field_74348_k != AmbientOcclusionStatus.OFF;
	}

	/**
	 * Reloads the resource packs; the stand-in has none to read, so the reload (its listeners) is done at once.
	 */
	public CompletableFuture<Void> func_213245_w() {
		resourceManager.reload();
		return CompletableFuture.completedFuture(null);
	}

	public IResourceManager func_195551_G() {
		return resourceManager;
	}

	// The task runs at once: the stand-in's caller is the client thread.
	public void execute(Runnable task) {
		task.run();
	}

	public BlockColors func_184125_al() {
		return blockColors;
	}

	public ItemColors getItemColors() {
		return itemColors;
	}

	public ItemRenderer func_175599_af() {
		return itemRenderer;
	}

	public EntityRendererManager func_175598_ae() {
		return renderManager;
	}

	public TextureManager func_110434_K() {
		return textureManager;
	}

	/**
	 * Shows a screen (null closes the current one); the new screen is laid out for the window, which posts its
	 * GUI init events.
	 */
	public void func_147108_a(@Nullable Screen screen) {
		// Unlike Minecraft, no GuiOpenEvent is posted, and null outside a world leaves no screen
		// instead of the main menu.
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
