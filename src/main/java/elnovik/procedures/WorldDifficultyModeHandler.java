/*
 * Adds per-world gamerules for a difficulty mode, sprinting, beds and a combat style, and lets
 * players choose them on the create world screen. When world creation is confirmed, the client
 * stores the choices in static pending fields. serverLoad writes them into the new server's rules
 * and clears them. Every 20 ticks a server tick handler reapplies the difficulty mode and sends
 * the classic combat flag to any player whose last-sent value differs. Login, respawn, dimension
 * change and server start force a resend. The client keeps the received flag for
 * isClassicCombatEnabled, and the nested client handler reshapes the create world, options and LAN
 * screens through reflective field access.
 */
package elnovik.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.CreateWorldScreen;
import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.ShareToLanScreen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.gui.widget.button.LockIconButton;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.network.play.client.CSetDifficultyPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.WorldType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Asdf1234ModElements.ModElement.Tag
public class WorldDifficultyModeHandler extends Asdf1234ModElements.ModElement {
	/**
	 * Stored in a world only as two booleans. PEACEFUL_LOCKED means the lock rule is on,
	 * MONSTERS_ALLOWED means only the disable-peaceful rule is on, and VANILLA means neither is
	 * on.
	 */
	private enum WorldDifficultyMode {
		VANILLA, MONSTERS_ALLOWED, PEACEFUL_LOCKED;

		/**
		 * Flips only between the two non-vanilla modes. VANILLA also yields PEACEFUL_LOCKED, since
		 * anything other than PEACEFUL_LOCKED does.
		 */
		private WorldDifficultyMode toggle() {
			return this == PEACEFUL_LOCKED ? MONSTERS_ALLOWED : PEACEFUL_LOCKED;
		}

		/**
		 * VANILLA shares the monsters allowed label, because only PEACEFUL_LOCKED gets a label of
		 * its own.
		 */
		private String getLabel() {
			return this == PEACEFUL_LOCKED ? PEACEFUL_LABEL : MONSTERS_ALLOWED_LABEL;
		}
	}

	/**
	 * Plain English strings handed straight to buttons and text drawing, not translation keys.
	 */
	private static final String MONSTERS_ALLOWED_LABEL = "Monsters allowed";
	private static final String PEACEFUL_LABEL = "Peaceful";
	private static final String SPRINTING_ON_LABEL = "Sprinting: On";
	private static final String SPRINTING_OFF_LABEL = "Sprinting: Off";
	private static final String BEDS_ON_LABEL = "Beds: On";
	private static final String BEDS_OFF_LABEL = "Beds: Off";
	private static final String BEDS_NOTE_LABEL = "Beds off disables phantoms";
	private static final String COMBAT_CLASSIC_LABEL = "Combat: Classic";
	private static final String COMBAT_TIMED_LABEL = "Combat: Timed";
	private static final String COMBAT_CLASSIC_NOTE_LABEL = "With sword parrying";
	/**
	 * Matched against func_211888_a of each registered WorldType. These are the only two types the
	 * create world screen may keep selected, and the first is preselected on an untouched screen.
	 */
	private static final String DEFAULT_BETA_WORLD_TYPE_NAME = "beta173";
	private static final String SUPERFLAT_WORLD_TYPE_NAME = "flat";
	/**
	 * Translation key whose translated text is compared with the world name to tell whether the
	 * name field still holds its default.
	 */
	private static final String DEFAULT_WORLD_NAME_KEY = "selectWorld.newWorld";
	private static final int ENTER_KEY = 257;
	private static final int NUMPAD_ENTER_KEY = 335;
	/**
	 * Server ticks between enforcement passes. With the counter below, a pass runs on every 20th
	 * END-phase tick.
	 */
	private static final int ENFORCEMENT_INTERVAL_TICKS = 20;

	/**
	 * Must stay above the rule keys. Static fields initialise in textual order and
	 * registerBooleanRule invokes this method, so moving it lower would leave it null during
	 * registration.
	 */
	private static final java.lang.reflect.Method BOOLEAN_RULE_FACTORY = findBooleanRuleFactory();

	/**
	 * Each rule is registered when the class loads. The one-argument overload defaults to false,
	 * so both mode rules start off and a world without changes reads as VANILLA.
	 */
	private static final GameRules.RuleKey<GameRules.BooleanValue> DISABLE_PEACEFUL_RULE = registerBooleanRule("asdfDisablePeacefulDifficulty");
	private static final GameRules.RuleKey<GameRules.BooleanValue> LOCK_TO_PEACEFUL_RULE = registerBooleanRule("asdfLockDifficultyToPeaceful");
	private static final GameRules.RuleKey<GameRules.BooleanValue> SPRINTING_ENABLED_RULE = registerBooleanRule("asdfSprintingEnabled", true);
	private static final GameRules.RuleKey<GameRules.BooleanValue> BEDS_ENABLED_RULE = registerBooleanRule("asdfBedsEnabled", true);
	/**
	 * Public so other code can read the rule directly. It defaults to false, matching the timed
	 * combat default on the create world screen.
	 */
	public static final GameRules.RuleKey<GameRules.BooleanValue> CLASSIC_COMBAT_RULE = registerBooleanRule("asdfClassicCombat", false);

	/**
	 * Options captured on the client when creation is confirmed, and consumed by serverLoad. They
	 * are volatile because they are written on the client thread and read on the thread that
	 * starts the server. Null means no choice was made, so the world's saved rule values are left
	 * alone.
	 */
	private static volatile WorldDifficultyMode pendingModeForNextWorld = null;
	private static volatile Boolean pendingSprintingForNextWorld = null;
	private static volatile Boolean pendingBedsForNextWorld = null;
	private static volatile Boolean pendingClassicCombatForNextWorld = null;
	/**
	 * Last classic combat value sent to each player, keyed by UUID. It lets the periodic unforced
	 * sync skip players who already hold the current value.
	 */
	private static final Map<UUID, Boolean> LAST_SYNCED_CLASSIC_COMBAT = new HashMap<>();
	/**
	 * Client-side copy of the server's classic combat flag. The known flag separates a received
	 * false from no message having arrived yet.
	 */
	private static volatile boolean clientClassicCombatSyncKnown = false;
	private static volatile boolean clientClassicCombatEnabled = false;
	/**
	 * Counts END-phase server ticks toward the next enforcement pass.
	 */
	private static int serverEnforcementTicks = 0;

	public WorldDifficultyModeHandler(Asdf1234ModElements instance) {
		super(instance, 206);
		// This registration is what delivers the instance's @SubscribeEvent methods. ClientEvents
		// is static and picked up through its own annotation instead.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@Override
	public void init(FMLCommonSetupEvent event) {
		// Registers the sync message with its encoder, decoding constructor and handler, so the
		// server can send it to single players.
		elements.addNetworkMessage(ClassicCombatSyncMessage.class, ClassicCombatSyncMessage::buffer, ClassicCombatSyncMessage::new,
				ClassicCombatSyncMessage::handler);
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		MinecraftServer server = event.getServer();

		// Apply the options chosen on the create world screen to the freshly started world
		if (pendingModeForNextWorld != null) {
			// applyWorldMode also runs enforceWorldMode, so a PEACEFUL_LOCKED choice takes effect
			// before the other rules are written.
			applyWorldMode(server, pendingModeForNextWorld);
			// Each pending value is cleared after use so it applies only to the next server start.
			// A later server with no new choice keeps its saved rules.
			pendingModeForNextWorld = null;
		}
		if (pendingSprintingForNextWorld != null) {
			applyWorldSprinting(server, pendingSprintingForNextWorld);
			pendingSprintingForNextWorld = null;
		}
		if (pendingBedsForNextWorld != null) {
			applyWorldBeds(server, pendingBedsForNextWorld);
			pendingBedsForNextWorld = null;
		}
		if (pendingClassicCombatForNextWorld != null) {
			applyWorldCombat(server, pendingClassicCombatForNextWorld);
			pendingClassicCombatForNextWorld = null;
		}

		// Runs even with no pending choices, so a reloaded world saved with a mode rule is brought
		// in line at once. The forced sync reaches every connected player regardless of the
		// last-sent cache.
		enforceWorldMode(server);
		syncClassicCombatToPlayers(server, true);
	}

	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event) {
		// Only the END phase counts, so the counter advances once per server tick rather than
		// twice.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		// The server comes from the lifecycle hooks, not the event. When none is running the
		// method returns before the counter moves.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) {
			return;
		}

		serverEnforcementTicks++;
		// With an interval of 20 the counter climbs 1 to 20. At 20 it resets to 0, and one
		// enforcement pass plus an unforced sync runs.
		if (serverEnforcementTicks >= ENFORCEMENT_INTERVAL_TICKS) {
			serverEnforcementTicks = 0;
			enforceWorldMode(server);
			syncClassicCombatToPlayers(server, false);
		}
	}

	/**
	 * This handler and the two below force a resend, so the player receives the flag even when the
	 * cache already holds the same value for their UUID.
	 */
	@SubscribeEvent
	public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		syncClassicCombatToPlayer(event.getPlayer(), true);
	}

	@SubscribeEvent
	public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		syncClassicCombatToPlayer(event.getPlayer(), true);
	}

	@SubscribeEvent
	public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		syncClassicCombatToPlayer(event.getPlayer(), true);
	}

	/**
	 * Writes both mode rules so that at most one is on. MONSTERS_ALLOWED turns on only the
	 * disable-peaceful rule, PEACEFUL_LOCKED only the lock rule, and VANILLA clears both; the
	 * result is then enforced at once.
	 */
	private static void applyWorldMode(MinecraftServer server, WorldDifficultyMode mode) {
		server.func_200252_aR().func_223585_a(DISABLE_PEACEFUL_RULE)
				.func_223570_a(mode == WorldDifficultyMode.MONSTERS_ALLOWED, server);
		server.func_200252_aR().func_223585_a(LOCK_TO_PEACEFUL_RULE)
				.func_223570_a(mode == WorldDifficultyMode.PEACEFUL_LOCKED, server);
		enforceWorldMode(server);
	}

	/**
	 * Like the beds and combat setters below, it writes a single boolean rule and enforces nothing
	 * itself; the value matters wherever the rule is read.
	 */
	private static void applyWorldSprinting(MinecraftServer server, boolean sprintingEnabled) {
		server.func_200252_aR().func_223585_a(SPRINTING_ENABLED_RULE)
				.func_223570_a(sprintingEnabled, server);
	}

	private static void applyWorldBeds(MinecraftServer server, boolean bedsEnabled) {
		server.func_200252_aR().func_223585_a(BEDS_ENABLED_RULE)
				.func_223570_a(bedsEnabled, server);
	}

	private static void applyWorldCombat(MinecraftServer server, boolean classicCombat) {
		server.func_200252_aR().func_223585_a(CLASSIC_COMBAT_RULE)
				.func_223570_a(classicCombat, server);
	}

	private static GameRules.RuleKey<GameRules.BooleanValue> registerBooleanRule(String name) {
		return registerBooleanRule(name, false);
	}

	/**
	 * Invokes the reflected static factory with the default to build the rule type, then registers
	 * it by name through GameRules.func_223595_a. A reflection failure becomes a RuntimeException,
	 * which makes loading this class fail.
	 */
	private static GameRules.RuleKey<GameRules.BooleanValue> registerBooleanRule(String name, boolean defaultValue) {
		try {
			GameRules.RuleType<GameRules.BooleanValue> ruleType = (GameRules.RuleType<GameRules.BooleanValue>) BOOLEAN_RULE_FACTORY
					.invoke(null, defaultValue);
			return GameRules.func_223595_a(name, ruleType);
		} catch (ReflectiveOperationException exception) {
			throw new RuntimeException("Failed to register gamerule " + name, exception);
		}
	}

	// The factory is private and named differently in dev and production environments
	private static java.lang.reflect.Method findBooleanRuleFactory() {
		// Looks up create first and falls back to func_223571_a. setAccessible lets invoke call
		// it. If both lookups fail, the RuntimeException aborts the static initialiser.
		try {
			java.lang.reflect.Method method = GameRules.BooleanValue.class.getDeclaredMethod("create", boolean.class);
			method.setAccessible(true);
			return method;
		} catch (ReflectiveOperationException ignored) {
		}

		try {
			java.lang.reflect.Method method = GameRules.BooleanValue.class.getDeclaredMethod("func_223571_a", boolean.class);
			method.setAccessible(true);
			return method;
		} catch (ReflectiveOperationException exception) {
			throw new RuntimeException("Failed to find GameRules.BooleanValue factory method", exception);
		}
	}

	/**
	 * Reads the mode from the rules on each call. PEACEFUL_LOCKED passes PEACEFUL to func_147139_a
	 * and true to func_213209_d every time. MONSTERS_ALLOWED acts only when func_147135_j reports
	 * PEACEFUL and then passes EASY, leaving EASY, NORMAL or HARD alone. VANILLA does nothing.
	 */
	private static void enforceWorldMode(MinecraftServer server) {
		WorldDifficultyMode mode = getWorldMode(server);
		if (mode == WorldDifficultyMode.PEACEFUL_LOCKED) {
			server.func_147139_a(Difficulty.PEACEFUL, true);
			server.func_213209_d(true);
		} else if (mode == WorldDifficultyMode.MONSTERS_ALLOWED && server.func_147135_j() == Difficulty.PEACEFUL) {
			server.func_147139_a(Difficulty.EASY, true);
		}
	}

	/**
	 * A null server reads as VANILLA. The lock rule is checked first, so if both rules are on, for
	 * example after manual gamerule edits, the world counts as PEACEFUL_LOCKED.
	 */
	private static WorldDifficultyMode getWorldMode(MinecraftServer server) {
		if (server == null) {
			return WorldDifficultyMode.VANILLA;
		}

		GameRules rules = server.func_200252_aR();
		if (rules.func_223586_b(LOCK_TO_PEACEFUL_RULE)) {
			return WorldDifficultyMode.PEACEFUL_LOCKED;
		}
		if (rules.func_223586_b(DISABLE_PEACEFUL_RULE)) {
			return WorldDifficultyMode.MONSTERS_ALLOWED;
		}
		return WorldDifficultyMode.VANILLA;
	}

	/**
	 * Answers true when the player or world is missing, the world is client side, or it is not a
	 * ServerWorld. Only a server world whose sprint rule is off reports false.
	 */
	public static boolean isSprintingEnabled(PlayerEntity player) {
		if (player == null || player.field_70170_p == null || player.field_70170_p.field_72995_K
				|| !(player.field_70170_p instanceof ServerWorld)) {
			return true;
		}
		return isSprintingEnabled(((ServerWorld) player.field_70170_p).func_73046_m());
	}

	/**
	 * A null server counts as enabled; areBedsEnabled below uses the same default.
	 */
	public static boolean isSprintingEnabled(MinecraftServer server) {
		return server == null || server.func_200252_aR().func_223586_b(SPRINTING_ENABLED_RULE);
	}

	public static boolean areBedsEnabled(MinecraftServer server) {
		return server == null || server.func_200252_aR().func_223586_b(BEDS_ENABLED_RULE);
	}

	/**
	 * A null player yields false. Unlike sprinting and beds, classic combat defaults to off when
	 * nothing can be read.
	 */
	public static boolean isClassicCombatEnabled(PlayerEntity player) {
		return player != null && isClassicCombatEnabled(player.field_70170_p);
	}

	/**
	 * A ServerWorld reads its server's rules. A client world with no synced value yet, or any
	 * other non-server world, reads the combat rule from the world's own rules object.
	 */
	public static boolean isClassicCombatEnabled(World world) {
		if (world == null) {
			return false;
		}
		if (world instanceof ServerWorld) {
			return isClassicCombatEnabled(((ServerWorld) world).func_73046_m());
		}
		// Client worlds prefer the value synced from the server
		if (world.field_72995_K && clientClassicCombatSyncKnown) {
			return clientClassicCombatEnabled;
		}
		return world.func_82736_K().func_223586_b(CLASSIC_COMBAT_RULE);
	}

	public static boolean isClassicCombatEnabled(MinecraftServer server) {
		return server != null && server.func_200252_aR().func_223586_b(CLASSIC_COMBAT_RULE);
	}

	/**
	 * Players that are not ServerPlayerEntity, including client-side ones, are ignored. The server
	 * comes from the player's world and may be null, which the overload below turns into a no-op.
	 */
	private static void syncClassicCombatToPlayer(PlayerEntity player, boolean force) {
		if (!(player instanceof ServerPlayerEntity)) {
			return;
		}

		MinecraftServer server = player.field_70170_p == null ? null : player.field_70170_p.func_73046_m();
		syncClassicCombatToPlayer((ServerPlayerEntity) player, server, force);
	}

	/**
	 * Example: with cached true and rule true, an unforced call returns early. Once the rule turns
	 * false, the cache becomes false and one message goes to this player only.
	 */
	private static void syncClassicCombatToPlayer(ServerPlayerEntity player, MinecraftServer server, boolean force) {
		if (player == null || server == null) {
			return;
		}

		boolean classicCombat = isClassicCombatEnabled(server);
		UUID playerId = player.func_110124_au();
		Boolean lastSynced = LAST_SYNCED_CLASSIC_COMBAT.get(playerId);
		// Only resend when the value changed, unless forced
		if (!force && lastSynced != null && lastSynced == classicCombat) {
			return;
		}

		// The cache is written before sending, so the next unforced pass treats the value as
		// delivered.
		LAST_SYNCED_CLASSIC_COMBAT.put(playerId, classicCombat);
		Asdf1234Mod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ClassicCombatSyncMessage(classicCombat));
	}

	/**
	 * Syncs each player in the list from func_184103_al().func_181057_v(), passing on the same
	 * force flag.
	 */
	private static void syncClassicCombatToPlayers(MinecraftServer server, boolean force) {
		if (server == null) {
			return;
		}

		for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
			syncClassicCombatToPlayer(player, server, force);
		}
	}

	/**
	 * Called from the message handler. The value is written before the known flag, so on these
	 * volatile fields a reader that sees known as true also sees the new value.
	 */
	private static void setClientClassicCombatSync(boolean classicCombat) {
		clientClassicCombatEnabled = classicCombat;
		clientClassicCombatSyncKnown = true;
	}

	/**
	 * Resets on logout, so the next world falls back to its own rules until a new message arrives.
	 */
	private static void clearClientClassicCombatSync() {
		clientClassicCombatEnabled = false;
		clientClassicCombatSyncKnown = false;
	}

	/**
	 * Carries one boolean. The buffer constructor and buffer method must read and write that
	 * single field in the same order.
	 */
	public static class ClassicCombatSyncMessage {
		private final boolean classicCombat;

		public ClassicCombatSyncMessage(boolean classicCombat) {
			this.classicCombat = classicCombat;
		}

		public ClassicCombatSyncMessage(PacketBuffer buffer) {
			this.classicCombat = buffer.readBoolean();
		}

		public static void buffer(ClassicCombatSyncMessage message, PacketBuffer buffer) {
			buffer.writeBoolean(message.classicCombat);
		}

		/**
		 * The work is queued to the main thread rather than run where the packet arrives. The
		 * value is stored only when received on the client side, and the packet is marked handled
		 * either way.
		 */
		public static void handler(ClassicCombatSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				if (context.getDirection().getReceptionSide().isClient()) {
					setClientClassicCombatSync(message.classicCombat);
				}
			});
			context.setPacketHandled(true);
		}
	}

	/**
	 * Client-only Forge bus subscriber. Its state is static and keyed by screen instance, and
	 * putIfAbsent seeding means repeated init events for the same screen keep the choices already
	 * made.
	 */
	@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static final class ClientEvents {
		/**
		 * Per-screen choices and the buttons that show them. Getters use computeIfAbsent, so a
		 * value always comes back: monsters allowed, sprinting on, beds on, timed combat.
		 */
		private static final Map<CreateWorldScreen, WorldDifficultyMode> CREATE_WORLD_MODES = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Button> CREATE_WORLD_TOGGLE_BUTTONS = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Boolean> CREATE_WORLD_SPRINTING = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Button> CREATE_WORLD_SPRINTING_BUTTONS = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Boolean> CREATE_WORLD_BEDS = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Button> CREATE_WORLD_BEDS_BUTTONS = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Boolean> CREATE_WORLD_CLASSIC_COMBAT = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Button> CREATE_WORLD_COMBAT_BUTTONS = new WeakHashMap<>();
		/**
		 * Current page (1 or 2) and page arrow buttons for each screen, plus the more options
		 * button's y before it was shifted down.
		 */
		private static final Map<CreateWorldScreen, Integer> CREATE_WORLD_OPTIONS_PAGES = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Button> CREATE_WORLD_PREVIOUS_PAGE_BUTTONS = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Button> CREATE_WORLD_NEXT_PAGE_BUTTONS = new WeakHashMap<>();
		private static final Map<CreateWorldScreen, Integer> CREATE_WORLD_MORE_OPTIONS_ORIGINAL_Y = new WeakHashMap<>();
		/**
		 * Two pages in total. Page 2 holds the custom buttons and page 1 the vanilla extra
		 * options.
		 */
		private static final int CREATE_WORLD_OPTIONS_PAGE_COUNT = 2;
		private static final int CREATE_WORLD_CUSTOM_OPTIONS_PAGE = 2;
		/**
		 * The more options button moves down 20 while extra options show. The page row sits 24
		 * above that button, and its arrows are 20 square.
		 */
		private static final int CREATE_WORLD_DONE_BUTTON_OFFSET_Y = 20;
		private static final int CREATE_WORLD_PAGE_BUTTON_GAP_Y = 24;
		private static final int CREATE_WORLD_PAGE_BUTTON_SIZE = 20;

		/**
		 * Private screen fields, read and written through the helpers at the end of this class.
		 * Each lookup runs once when the class loads.
		 */
		private static final java.lang.reflect.Field CREATE_WORLD_MORE_OPTIONS_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146344_y");
		private static final java.lang.reflect.Field CREATE_WORLD_ALLOW_CHEATS_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146340_t");
		private static final java.lang.reflect.Field CREATE_WORLD_HARDCORE_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146337_w");
		private static final java.lang.reflect.Field CREATE_WORLD_MORE_OPTIONS_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146324_A");
		private static final java.lang.reflect.Field CREATE_WORLD_MAP_FEATURES_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146325_B");
		private static final java.lang.reflect.Field CREATE_WORLD_BONUS_ITEMS_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146326_C");
		private static final java.lang.reflect.Field CREATE_WORLD_MAP_TYPE_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146320_D");
		private static final java.lang.reflect.Field CREATE_WORLD_ALLOW_COMMANDS_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146321_E");
		private static final java.lang.reflect.Field CREATE_WORLD_CUSTOMIZE_TYPE_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146322_F");
		private static final java.lang.reflect.Field CREATE_WORLD_CREATE_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_195355_B");
		private static final java.lang.reflect.Field CREATE_WORLD_SELECTED_INDEX_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146331_K");
		private static final java.lang.reflect.Field CREATE_WORLD_WORLD_NAME_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146330_J");
		private static final java.lang.reflect.Field CREATE_WORLD_WORLD_SEED_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146329_I");
		private static final java.lang.reflect.Field CREATE_WORLD_WORLD_SEED_TEXT_FIELD = ObfuscationReflectionHelper
				.findField(CreateWorldScreen.class, "field_146335_h");
		private static final java.lang.reflect.Field OPTIONS_DIFFICULTY_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(OptionsScreen.class, "field_175357_i");
		private static final java.lang.reflect.Field OPTIONS_LOCK_BUTTON_FIELD = ObfuscationReflectionHelper.findField(OptionsScreen.class,
				"field_175356_r");
		private static final java.lang.reflect.Field OPTIONS_CURRENT_DIFFICULTY_FIELD = ObfuscationReflectionHelper
				.findField(OptionsScreen.class, "field_213062_f");

		/**
		 * The LAN screen's cheats button and the flag it controls, used to remove that option.
		 */
		private static final java.lang.reflect.Field SHARE_TO_LAN_ALLOW_CHEATS_BUTTON_FIELD = ObfuscationReflectionHelper
				.findField(ShareToLanScreen.class, "field_146596_f");
		private static final java.lang.reflect.Field SHARE_TO_LAN_ALLOW_CHEATS_FIELD = ObfuscationReflectionHelper
				.findField(ShareToLanScreen.class, "field_146600_i");

		private ClientEvents() {
		}

				/**
				 * Drops the synced combat flag when leaving a world, so a later world does not
				 * inherit it.
				 */
				@SubscribeEvent
				public static void onClientLoggedOut(ClientPlayerNetworkEvent.LoggedOutEvent event) {
					clearClientClassicCombatSync();
				}

		/**
		 * Order matters. The world type is settled before buttons are placed, and the four option
		 * buttons must exist before installCreateWorldPageButtons runs the first layout pass that
		 * positions them.
		 */
		@SubscribeEvent
		public static void onInitGuiPost(GuiScreenEvent.InitGuiEvent.Post event) {
			Screen gui = event.getGui();
			if (gui instanceof CreateWorldScreen) {
				CreateWorldScreen screen = (CreateWorldScreen) gui;
				applyDefaultBetaWorldType(screen);
				enforceAllowedWorldTypes(screen);
				installCreateWorldModeButton(event, screen);
				installCreateWorldSprintingButton(event, screen);
				installCreateWorldBedsButton(event, screen);
				installCreateWorldCombatButton(event, screen);
				installCreateWorldPageButtons(event, screen);
				wrapCreateButton(event, screen);
			} else if (gui instanceof OptionsScreen) {
				OptionsScreen screen = (OptionsScreen) gui;
				wrapDifficultyButton(event, screen);
			} else if (gui instanceof ShareToLanScreen) {
				removeLanAllowCheatsButton(event, (ShareToLanScreen) gui);
			}
		}

		/**
		 * Reapplies the allowed world type and the page layout before each frame. A disallowed
		 * type reached with the map type button, or a visibility change made since the last frame,
		 * is corrected before drawing.
		 */
		@SubscribeEvent
		public static void onDrawScreenPre(GuiScreenEvent.DrawScreenEvent.Pre event) {
			if (!(event.getGui() instanceof CreateWorldScreen)) {
				return;
			}

			CreateWorldScreen screen = (CreateWorldScreen) event.getGui();
			enforceAllowedWorldTypes(screen);
			updateCreateWorldPageLayout(screen);
		}

		/**
		 * Draws after the screen, so the page label and notes appear on top of it.
		 */
		@SubscribeEvent
		public static void onDrawScreenPost(GuiScreenEvent.DrawScreenEvent.Post event) {
			if (!(event.getGui() instanceof CreateWorldScreen)) {
				return;
			}

			drawCreateWorldPageOverlay((CreateWorldScreen) event.getGui());
		}

		// Pressing Enter also creates the world, so capture the chosen options here too
		@SubscribeEvent
		public static void onCreateWorldKeyPressed(GuiScreenEvent.KeyboardKeyPressedEvent.Pre event) {
			if (!(event.getGui() instanceof CreateWorldScreen)) {
				return;
			}

			int keyCode = event.getKeyCode();
			if (keyCode != ENTER_KEY && keyCode != NUMPAD_ENTER_KEY) {
				return;
			}

			CreateWorldScreen screen = (CreateWorldScreen) event.getGui();
			Button createButton = getFieldValue(CREATE_WORLD_CREATE_BUTTON_FIELD, screen, Button.class);
			if (createButton == null || !createButton.active) {
				return;
			}

			pendingModeForNextWorld = resolveCreationMode(screen);
			pendingSprintingForNextWorld = resolveCreationSprinting(screen);
			pendingBedsForNextWorld = resolveCreationBeds(screen);
			pendingClassicCombatForNextWorld = resolveCreationClassicCombat(screen);
		}

		/**
		 * Seeds MONSTERS_ALLOWED only if the screen has no mode yet, then adds a hidden button
		 * sized from the map features button. The layout pass later moves it onto that button's
		 * slot and shows it on page 2. If either vanilla button is missing, no widget is added,
		 * but the seeded choice remains.
		 */
		private static void installCreateWorldModeButton(GuiScreenEvent.InitGuiEvent.Post event, CreateWorldScreen screen) {
			CREATE_WORLD_MODES.putIfAbsent(screen, WorldDifficultyMode.MONSTERS_ALLOWED);

			Button mapFeaturesButton = getFieldValue(CREATE_WORLD_MAP_FEATURES_BUTTON_FIELD, screen, Button.class);
			Button customizeTypeButton = getFieldValue(CREATE_WORLD_CUSTOMIZE_TYPE_BUTTON_FIELD, screen, Button.class);
			if (mapFeaturesButton == null || customizeTypeButton == null) {
				return;
			}

			Button difficultyModeButton = new Button(mapFeaturesButton.x, customizeTypeButton.y, mapFeaturesButton.getWidth(),
					customizeTypeButton.getHeight(), getCreateWorldMode(screen).getLabel(), button -> toggleCreateWorldMode(screen));
			difficultyModeButton.visible = false;

			event.addWidget(difficultyModeButton);
			CREATE_WORLD_TOGGLE_BUTTONS.put(screen, difficultyModeButton);
			updateCreateWorldModeButton(screen);
		}

		/**
		 * Same pattern: the sprint toggle defaults to on and takes the allow commands button's
		 * slot.
		 */
		private static void installCreateWorldSprintingButton(GuiScreenEvent.InitGuiEvent.Post event, CreateWorldScreen screen) {
			CREATE_WORLD_SPRINTING.putIfAbsent(screen, Boolean.TRUE);

			Button allowCommandsButton = getFieldValue(CREATE_WORLD_ALLOW_COMMANDS_BUTTON_FIELD, screen, Button.class);
			if (allowCommandsButton == null) {
				return;
			}

			Button sprintingButton = new Button(allowCommandsButton.x, allowCommandsButton.y,
					allowCommandsButton.getWidth(), allowCommandsButton.getHeight(), getCreateWorldSprintingLabel(screen),
					button -> toggleCreateWorldSprinting(screen));
			sprintingButton.visible = false;

			event.addWidget(sprintingButton);
			CREATE_WORLD_SPRINTING_BUTTONS.put(screen, sprintingButton);
			updateCreateWorldSprintingButton(screen);
		}

		/**
		 * The beds toggle defaults to on and covers the map type button on page 2. Its first y
		 * comes from the customize type button until the layout pass aligns it with map type.
		 */
		private static void installCreateWorldBedsButton(GuiScreenEvent.InitGuiEvent.Post event, CreateWorldScreen screen) {
			CREATE_WORLD_BEDS.putIfAbsent(screen, Boolean.TRUE);

			Button mapTypeButton = getFieldValue(CREATE_WORLD_MAP_TYPE_BUTTON_FIELD, screen, Button.class);
			Button customizeTypeButton = getFieldValue(CREATE_WORLD_CUSTOMIZE_TYPE_BUTTON_FIELD, screen, Button.class);
			if (mapTypeButton == null || customizeTypeButton == null) {
				return;
			}

			Button bedsButton = new Button(mapTypeButton.x, customizeTypeButton.y, mapTypeButton.getWidth(),
					customizeTypeButton.getHeight(), getCreateWorldBedsLabel(screen), button -> toggleCreateWorldBeds(screen));
			bedsButton.visible = false;

			event.addWidget(bedsButton);
			CREATE_WORLD_BEDS_BUTTONS.put(screen, bedsButton);
			updateCreateWorldBedsButton(screen);
		}

		/**
		 * The combat toggle defaults to timed (false) and takes the bonus items button's slot.
		 */
		private static void installCreateWorldCombatButton(GuiScreenEvent.InitGuiEvent.Post event, CreateWorldScreen screen) {
			CREATE_WORLD_CLASSIC_COMBAT.putIfAbsent(screen, Boolean.FALSE);

			Button bonusItemsButton = getFieldValue(CREATE_WORLD_BONUS_ITEMS_BUTTON_FIELD, screen, Button.class);
			if (bonusItemsButton == null) {
				return;
			}

			Button combatButton = new Button(bonusItemsButton.x, bonusItemsButton.y, bonusItemsButton.getWidth(),
					bonusItemsButton.getHeight(), getCreateWorldCombatLabel(screen), button -> toggleCreateWorldCombat(screen));
			combatButton.visible = false;

			event.addWidget(combatButton);
			CREATE_WORLD_COMBAT_BUTTONS.put(screen, combatButton);
			updateCreateWorldCombatButton(screen);
		}

		/**
		 * The more options y is recorded only the first time, so a later init, after the button
		 * was shifted, does not store the shifted value. The arrows sit at width/2-54 and
		 * width/2+34; with width 400 they span x 146-166 and 234-254, leaving room for the centred
		 * page label.
		 */
		private static void installCreateWorldPageButtons(GuiScreenEvent.InitGuiEvent.Post event, CreateWorldScreen screen) {
			CREATE_WORLD_OPTIONS_PAGES.putIfAbsent(screen, 1);

			Button moreOptionsButton = getFieldValue(CREATE_WORLD_MORE_OPTIONS_BUTTON_FIELD, screen, Button.class);
			if (moreOptionsButton != null) {
				CREATE_WORLD_MORE_OPTIONS_ORIGINAL_Y.putIfAbsent(screen, moreOptionsButton.y);
			}

			int pageButtonY = getCreateWorldPageButtonY(screen);
			Button previousButton = new Button(screen.width / 2 - 54, pageButtonY, CREATE_WORLD_PAGE_BUTTON_SIZE,
					CREATE_WORLD_PAGE_BUTTON_SIZE, "<", button -> changeCreateWorldOptionsPage(screen, -1));
			Button nextButton = new Button(screen.width / 2 + 34, pageButtonY, CREATE_WORLD_PAGE_BUTTON_SIZE,
					CREATE_WORLD_PAGE_BUTTON_SIZE, ">", button -> changeCreateWorldOptionsPage(screen, 1));
			previousButton.visible = false;
			nextButton.visible = false;

			event.addWidget(previousButton);
			event.addWidget(nextButton);
			CREATE_WORLD_PREVIOUS_PAGE_BUTTONS.put(screen, previousButton);
			CREATE_WORLD_NEXT_PAGE_BUTTONS.put(screen, nextButton);
			updateCreateWorldPageLayout(screen);
		}

		/**
		 * Switches an untouched screen to the beta type by pressing the vanilla map type button.
		 * It gives up if that type is not registered or the button is missing.
		 */
		private static void applyDefaultBetaWorldType(CreateWorldScreen screen) {
			if (!shouldUseDefaultBetaWorldType(screen)) {
				return;
			}

			int betaWorldTypeIndex = findWorldTypeIndex(DEFAULT_BETA_WORLD_TYPE_NAME);
			if (betaWorldTypeIndex < 0) {
				return;
			}

			Button mapTypeButton = getFieldValue(CREATE_WORLD_MAP_TYPE_BUTTON_FIELD, screen, Button.class);
			if (mapTypeButton == null) {
				return;
			}

			// Cycle the vanilla world type button until the beta type is selected
			for (int i = 0; i < WorldType.field_77139_a.length; i++) {
				// Allows at most one press per registered type, so an index that is never reached
				// ends the loop.
				if (getIntField(CREATE_WORLD_SELECTED_INDEX_FIELD, screen) == betaWorldTypeIndex) {
					return;
				}

				mapTypeButton.onPress();
			}
		}

		/**
		 * The flag is set to false before the button is removed, so the screen's stored cheats
		 * value stays off with no control left. The button is also hidden and disabled in case it
		 * is still referenced.
		 */
		private static void removeLanAllowCheatsButton(GuiScreenEvent.InitGuiEvent.Post event, ShareToLanScreen screen) {
			Button allowCheatsButton = getFieldValue(SHARE_TO_LAN_ALLOW_CHEATS_BUTTON_FIELD, screen, Button.class);
			if (allowCheatsButton == null) {
				return;
			}

			setFieldValue(SHARE_TO_LAN_ALLOW_CHEATS_FIELD, screen, false);
			event.removeWidget(allowCheatsButton);
			allowCheatsButton.visible = false;
			allowCheatsButton.active = false;
		}

		// Only switch to the beta type on an untouched screen: default type, no seed and the default name
		private static boolean shouldUseDefaultBetaWorldType(CreateWorldScreen screen) {
			if (getIntField(CREATE_WORLD_SELECTED_INDEX_FIELD, screen) != WorldType.field_77137_b.func_82747_f()) {
				return false;
			}

			String worldSeed = getFieldValue(CREATE_WORLD_WORLD_SEED_FIELD, screen, String.class);
			if (worldSeed != null && !worldSeed.isEmpty()) {
				return false;
			}

			String worldName = getFieldValue(CREATE_WORLD_WORLD_NAME_FIELD, screen, String.class);
			// Compared with the translated default name, so a world the player has renamed keeps
			// its selected type.
			return I18n.func_135052_a(DEFAULT_WORLD_NAME_KEY).equals(worldName);
		}

		/**
		 * Returns func_82747_f of the first non-null type whose func_211888_a matches, or -1 if
		 * none does. Null slots in the registry array are skipped.
		 */
		private static int findWorldTypeIndex(String worldTypeName) {
			for (WorldType worldType : WorldType.field_77139_a) {
				if (worldType == null) {
					continue;
				}

				if (worldTypeName.equals(worldType.func_211888_a())) {
					return worldType.func_82747_f();
				}
			}

			return -1;
		}

		/**
		 * Does nothing when the button is missing or beta or flat is already selected. Otherwise
		 * it presses the button until an allowed type is selected.
		 */
		private static void enforceAllowedWorldTypes(CreateWorldScreen screen) {
			Button mapTypeButton = getFieldValue(CREATE_WORLD_MAP_TYPE_BUTTON_FIELD, screen, Button.class);
			if (mapTypeButton == null) {
				return;
			}

			if (isSelectedWorldTypeAllowed(screen)) {
				return;
			}

			// Bounded so the loop ends even if no allowed type is registered
			int maxCycles = Math.max(2, WorldType.field_77139_a.length + 1);
			for (int guard = 0; guard < maxCycles && !isSelectedWorldTypeAllowed(screen); guard++) {
				mapTypeButton.onPress();
			}
		}

		/**
		 * Indices outside the registry array, including -1, count as not allowed, which keeps
		 * enforceAllowedWorldTypes pressing.
		 */
		private static boolean isSelectedWorldTypeAllowed(CreateWorldScreen screen) {
			int selectedIndex = getIntField(CREATE_WORLD_SELECTED_INDEX_FIELD, screen);
			if (selectedIndex < 0 || selectedIndex >= WorldType.field_77139_a.length) {
				return false;
			}

			return isAllowedWorldType(WorldType.field_77139_a[selectedIndex]);
		}

		private static boolean isAllowedWorldType(WorldType worldType) {
			return worldType != null && (DEFAULT_BETA_WORLD_TYPE_NAME.equals(worldType.func_211888_a())
					|| SUPERFLAT_WORLD_TYPE_NAME.equals(worldType.func_211888_a()));
		}

		/**
		 * Replaces the vanilla create button with one of the same bounds and label. Pressing it
		 * captures the four options into the pending fields and then runs the original's press.
		 * The field is pointed at the replacement, so later reflective reads, such as the Enter
		 * key check, see the wrapped button.
		 */
		private static void wrapCreateButton(GuiScreenEvent.InitGuiEvent.Post event, CreateWorldScreen screen) {
			Button originalCreateButton = getFieldValue(CREATE_WORLD_CREATE_BUTTON_FIELD, screen, Button.class);
			if (originalCreateButton == null) {
				return;
			}

			Button wrappedCreateButton = new Button(originalCreateButton.x, originalCreateButton.y, originalCreateButton.getWidth(),
					originalCreateButton.getHeight(), originalCreateButton.getMessage(), button -> {
						pendingModeForNextWorld = resolveCreationMode(screen);
						pendingSprintingForNextWorld = resolveCreationSprinting(screen);
						pendingBedsForNextWorld = resolveCreationBeds(screen);
						pendingClassicCombatForNextWorld = resolveCreationClassicCombat(screen);
						originalCreateButton.onPress();
					});
			copyButtonState(originalCreateButton, wrappedCreateButton);

			event.removeWidget(originalCreateButton);
			event.addWidget(wrappedCreateButton);
			setFieldValue(CREATE_WORLD_CREATE_BUTTON_FIELD, screen, wrappedCreateButton);
		}

		/**
		 * Acts only when this client's integrated server is in MONSTERS_ALLOWED mode; other modes
		 * keep the vanilla button. If the lock button reports locked through func_175230_c, the
		 * replacement starts disabled.
		 */
		private static void wrapDifficultyButton(GuiScreenEvent.InitGuiEvent.Post event, OptionsScreen screen) {
			if (getClientWorldMode() != WorldDifficultyMode.MONSTERS_ALLOWED) {
				return;
			}

			Button originalDifficultyButton = getFieldValue(OPTIONS_DIFFICULTY_BUTTON_FIELD, screen, Button.class);
			if (originalDifficultyButton == null) {
				return;
			}

			LockIconButton lockButton = getFieldValue(OPTIONS_LOCK_BUTTON_FIELD, screen, LockIconButton.class);
			Button wrappedDifficultyButton = new Button(originalDifficultyButton.x, originalDifficultyButton.y,
					originalDifficultyButton.getWidth(), originalDifficultyButton.getHeight(), originalDifficultyButton.getMessage(),
					button -> cycleMonsterAllowedDifficulty(screen, button));
			copyButtonState(originalDifficultyButton, wrappedDifficultyButton);
			if (lockButton != null && lockButton.func_175230_c()) {
				wrappedDifficultyButton.active = false;
			}

			event.removeWidget(originalDifficultyButton);
			event.addWidget(wrappedDifficultyButton);
			setFieldValue(OPTIONS_DIFFICULTY_BUTTON_FIELD, screen, wrappedDifficultyButton);
		}

		// Cycles the difficulty like vanilla but skips peaceful
		private static void cycleMonsterAllowedDifficulty(OptionsScreen screen, Button button) {
			Minecraft minecraft = Minecraft.func_71410_x();
			if (minecraft.func_147114_u() == null) {
				return;
			}

			Difficulty currentDifficulty = getFieldValue(OPTIONS_CURRENT_DIFFICULTY_FIELD, screen, Difficulty.class);
			if (currentDifficulty == null) {
				currentDifficulty = Difficulty.EASY;
			}

			// The next value comes from func_151525_a of the current difficulty plus one, passed
			// to func_151523_a. If that lands on PEACEFUL, EASY is used instead. A missing current
			// value is treated as EASY.
			Difficulty nextDifficulty = Difficulty.func_151523_a(currentDifficulty.func_151525_a() + 1);
			if (nextDifficulty == Difficulty.PEACEFUL) {
				nextDifficulty = Difficulty.EASY;
			}

			// Updates the screen's stored difficulty, sends the request over the connection from
			// func_147114_u, and relabels the button. Without that connection nothing changes.
			setFieldValue(OPTIONS_CURRENT_DIFFICULTY_FIELD, screen, nextDifficulty);
			minecraft.func_147114_u().func_147297_a(new CSetDifficultyPacket(nextDifficulty));
			button.setMessage(screen.func_175355_a(nextDifficulty));
		}

		/**
		 * Each toggle stores the flipped choice and refreshes only its own button.
		 */
		private static void toggleCreateWorldMode(CreateWorldScreen screen) {
			CREATE_WORLD_MODES.put(screen, getCreateWorldMode(screen).toggle());
			updateCreateWorldModeButton(screen);
		}

		private static void toggleCreateWorldSprinting(CreateWorldScreen screen) {
			CREATE_WORLD_SPRINTING.put(screen, !getCreateWorldSprinting(screen));
			updateCreateWorldSprintingButton(screen);
		}

		private static void toggleCreateWorldBeds(CreateWorldScreen screen) {
			CREATE_WORLD_BEDS.put(screen, !getCreateWorldBeds(screen));
			updateCreateWorldBedsButton(screen);
		}

		private static void toggleCreateWorldCombat(CreateWorldScreen screen) {
			CREATE_WORLD_CLASSIC_COMBAT.put(screen, !getCreateWorldClassicCombat(screen));
			updateCreateWorldCombatButton(screen);
		}

		/**
		 * Clamped to 1..2. Page 2 plus 1 gives 3, clamped to 2; page 1 minus 1 gives 0, clamped to
		 * 1.
		 */
		private static void changeCreateWorldOptionsPage(CreateWorldScreen screen, int direction) {
			int page = getCreateWorldOptionsPage(screen) + direction;
			page = Math.min(CREATE_WORLD_OPTIONS_PAGE_COUNT, Math.max(1, page));
			CREATE_WORLD_OPTIONS_PAGES.put(screen, page);
			updateCreateWorldPageLayout(screen);
		}

		/**
		 * Closing the extra options resets the page to 1, so reopening them starts on the vanilla
		 * page. The vanilla extras show only on page 1 with extra options open, and each custom
		 * button then refreshes its own visibility.
		 */
		private static void updateCreateWorldPageLayout(CreateWorldScreen screen) {
			boolean moreOptions = getBooleanField(CREATE_WORLD_MORE_OPTIONS_FIELD, screen);
			if (!moreOptions) {
				CREATE_WORLD_OPTIONS_PAGES.put(screen, 1);
			}

			updateCreateWorldDoneButtonPosition(screen, moreOptions);
			updateCreateWorldPageButtons(screen, moreOptions);
			updateCreateWorldVanillaOptions(screen, moreOptions && getCreateWorldOptionsPage(screen) == 1);
			updateCreateWorldModeButton(screen);
			updateCreateWorldSprintingButton(screen);
			updateCreateWorldBedsButton(screen);
			updateCreateWorldCombatButton(screen);
		}

		// Moves the more options button down to make room for the page controls
		private static void updateCreateWorldDoneButtonPosition(CreateWorldScreen screen, boolean moreOptions) {
			Button moreOptionsButton = getFieldValue(CREATE_WORLD_MORE_OPTIONS_BUTTON_FIELD, screen, Button.class);
			if (moreOptionsButton == null) {
				return;
			}

			// The original y is cached once per screen, so repeated calls switch between originalY
			// and originalY + 20 instead of drifting down every frame.
			int originalY = CREATE_WORLD_MORE_OPTIONS_ORIGINAL_Y.computeIfAbsent(screen, key -> moreOptionsButton.y);
			moreOptionsButton.y = moreOptions ? originalY + CREATE_WORLD_DONE_BUTTON_OFFSET_Y : originalY;
		}

		/**
		 * The arrows are repositioned on every call because the screen width can change. Both show
		 * only with extra options open; previous is enabled above page 1 and next below page 2.
		 */
		private static void updateCreateWorldPageButtons(CreateWorldScreen screen, boolean moreOptions) {
			Button previousButton = CREATE_WORLD_PREVIOUS_PAGE_BUTTONS.get(screen);
			Button nextButton = CREATE_WORLD_NEXT_PAGE_BUTTONS.get(screen);
			if (previousButton == null || nextButton == null) {
				return;
			}

			int page = getCreateWorldOptionsPage(screen);
			int pageButtonY = getCreateWorldPageButtonY(screen);

			previousButton.x = screen.width / 2 - 54;
			nextButton.x = screen.width / 2 + 34;
			previousButton.y = pageButtonY;
			nextButton.y = pageButtonY;
			previousButton.visible = moreOptions;
			nextButton.visible = moreOptions;
			previousButton.active = moreOptions && page > 1;
			nextButton.active = moreOptions && page < CREATE_WORLD_OPTIONS_PAGE_COUNT;
		}

		/**
		 * Even when visible is true, map features hides for the debug type and field_180271_f, and
		 * customize hides unless the selected type's func_205393_e is true. The seed field follows
		 * only the more options flag, so it stays shown on page 2.
		 */
		private static void updateCreateWorldVanillaOptions(CreateWorldScreen screen, boolean visible) {
			WorldType selectedWorldType = getSelectedWorldType(screen);
			boolean debugWorldType = selectedWorldType == WorldType.field_180272_g;

			Button mapFeaturesButton = getFieldValue(CREATE_WORLD_MAP_FEATURES_BUTTON_FIELD, screen, Button.class);
			if (mapFeaturesButton != null) {
				mapFeaturesButton.visible = visible && !debugWorldType && selectedWorldType != WorldType.field_180271_f;
			}

			Button mapTypeButton = getFieldValue(CREATE_WORLD_MAP_TYPE_BUTTON_FIELD, screen, Button.class);
			if (mapTypeButton != null) {
				mapTypeButton.visible = visible;
			}

			Button customizeTypeButton = getFieldValue(CREATE_WORLD_CUSTOMIZE_TYPE_BUTTON_FIELD, screen, Button.class);
			if (customizeTypeButton != null) {
				customizeTypeButton.visible = visible && !debugWorldType && selectedWorldType != null && selectedWorldType.func_205393_e();
			}

			Button allowCommandsButton = getFieldValue(CREATE_WORLD_ALLOW_COMMANDS_BUTTON_FIELD, screen, Button.class);
			if (allowCommandsButton != null) {
				allowCommandsButton.visible = visible && !debugWorldType;
			}

			Button bonusItemsButton = getFieldValue(CREATE_WORLD_BONUS_ITEMS_BUTTON_FIELD, screen, Button.class);
			if (bonusItemsButton != null) {
				bonusItemsButton.visible = visible && !debugWorldType;
			}

			TextFieldWidget seedField = getFieldValue(CREATE_WORLD_WORLD_SEED_TEXT_FIELD, screen, TextFieldWidget.class);
			if (seedField != null) {
				seedField.func_146189_e(getBooleanField(CREATE_WORLD_MORE_OPTIONS_FIELD, screen));
			}
		}

		/**
		 * The row sits 24 above the more options button. If the button cannot be read, 187 is
		 * used, giving 163. A button at 187 shifted to 207 puts the row at 183.
		 */
		private static int getCreateWorldPageButtonY(CreateWorldScreen screen) {
			Button moreOptionsButton = getFieldValue(CREATE_WORLD_MORE_OPTIONS_BUTTON_FIELD, screen, Button.class);
			int moreOptionsY = moreOptionsButton == null ? 187 : moreOptionsButton.y;
			return moreOptionsY - CREATE_WORLD_PAGE_BUTTON_GAP_Y;
		}

		/**
		 * Follows the map features button's position. It is enabled only when shown and when
		 * neither hardcore nor cheats is set, matching resolveCreationMode's fallback to VANILLA.
		 */
		private static void updateCreateWorldModeButton(CreateWorldScreen screen) {
			Button button = CREATE_WORLD_TOGGLE_BUTTONS.get(screen);
			if (button == null) {
				return;
			}

			Button mapFeaturesButton = getFieldValue(CREATE_WORLD_MAP_FEATURES_BUTTON_FIELD, screen, Button.class);
			if (mapFeaturesButton != null) {
				button.x = mapFeaturesButton.x;
				button.y = mapFeaturesButton.y;
			}

			button.setMessage(getCreateWorldMode(screen).getLabel());
			button.visible = isCreateWorldCustomOptionsPage(screen);
			button.active = button.visible && !getBooleanField(CREATE_WORLD_HARDCORE_FIELD, screen)
					&& !getBooleanField(CREATE_WORLD_ALLOW_CHEATS_FIELD, screen);
		}

		/**
		 * The sprint, beds and combat buttons follow the same pattern as the mode button, without
		 * the hardcore and cheats condition.
		 */
		private static void updateCreateWorldSprintingButton(CreateWorldScreen screen) {
			Button button = CREATE_WORLD_SPRINTING_BUTTONS.get(screen);
			if (button == null) {
				return;
			}

			Button allowCommandsButton = getFieldValue(CREATE_WORLD_ALLOW_COMMANDS_BUTTON_FIELD, screen, Button.class);
			if (allowCommandsButton != null) {
				button.x = allowCommandsButton.x;
				button.y = allowCommandsButton.y;
			}

			button.setMessage(getCreateWorldSprintingLabel(screen));
			button.visible = isCreateWorldCustomOptionsPage(screen);
			button.active = button.visible;
		}

		private static void updateCreateWorldBedsButton(CreateWorldScreen screen) {
			Button button = CREATE_WORLD_BEDS_BUTTONS.get(screen);
			if (button == null) {
				return;
			}

			Button mapTypeButton = getFieldValue(CREATE_WORLD_MAP_TYPE_BUTTON_FIELD, screen, Button.class);
			if (mapTypeButton != null) {
				button.x = mapTypeButton.x;
				button.y = mapTypeButton.y;
			}

			button.setMessage(getCreateWorldBedsLabel(screen));
			button.visible = isCreateWorldCustomOptionsPage(screen);
			button.active = button.visible;
		}

		private static void updateCreateWorldCombatButton(CreateWorldScreen screen) {
			Button button = CREATE_WORLD_COMBAT_BUTTONS.get(screen);
			if (button == null) {
				return;
			}

			Button bonusItemsButton = getFieldValue(CREATE_WORLD_BONUS_ITEMS_BUTTON_FIELD, screen, Button.class);
			if (bonusItemsButton != null) {
				button.x = bonusItemsButton.x;
				button.y = bonusItemsButton.y;
			}

			button.setMessage(getCreateWorldCombatLabel(screen));
			button.visible = isCreateWorldCustomOptionsPage(screen);
			button.active = button.visible;
		}

		// Hardcore and cheat worlds always keep vanilla difficulty handling
		private static WorldDifficultyMode resolveCreationMode(CreateWorldScreen screen) {
			if (getBooleanField(CREATE_WORLD_HARDCORE_FIELD, screen) || getBooleanField(CREATE_WORLD_ALLOW_CHEATS_FIELD, screen)) {
				return WorldDifficultyMode.VANILLA;
			}
			// The stored choice stays in the map, so turning hardcore or cheats off again brings
			// the chosen mode back.
			return getCreateWorldMode(screen);
		}

		private static boolean resolveCreationSprinting(CreateWorldScreen screen) {
			return getCreateWorldSprinting(screen);
		}

		private static boolean resolveCreationBeds(CreateWorldScreen screen) {
			return getCreateWorldBeds(screen);
		}

		private static boolean resolveCreationClassicCombat(CreateWorldScreen screen) {
			return getCreateWorldClassicCombat(screen);
		}

		/**
		 * computeIfAbsent supplies the same defaults as the install methods, for screens whose
		 * init never ran.
		 */
		private static WorldDifficultyMode getCreateWorldMode(CreateWorldScreen screen) {
			return CREATE_WORLD_MODES.computeIfAbsent(screen, key -> WorldDifficultyMode.MONSTERS_ALLOWED);
		}

		private static boolean getCreateWorldSprinting(CreateWorldScreen screen) {
			return CREATE_WORLD_SPRINTING.computeIfAbsent(screen, key -> Boolean.TRUE);
		}

		private static boolean getCreateWorldBeds(CreateWorldScreen screen) {
			return CREATE_WORLD_BEDS.computeIfAbsent(screen, key -> Boolean.TRUE);
		}

		private static boolean getCreateWorldClassicCombat(CreateWorldScreen screen) {
			return CREATE_WORLD_CLASSIC_COMBAT.computeIfAbsent(screen, key -> Boolean.FALSE);
		}

		/**
		 * A stored page outside 1..2 is corrected to 1 and written back.
		 */
		private static int getCreateWorldOptionsPage(CreateWorldScreen screen) {
			int page = CREATE_WORLD_OPTIONS_PAGES.computeIfAbsent(screen, key -> 1);
			if (page < 1 || page > CREATE_WORLD_OPTIONS_PAGE_COUNT) {
				page = 1;
				CREATE_WORLD_OPTIONS_PAGES.put(screen, page);
			}
			return page;
		}

		/**
		 * Custom buttons show only while extra options are open and page 2 is selected.
		 */
		private static boolean isCreateWorldCustomOptionsPage(CreateWorldScreen screen) {
			return getBooleanField(CREATE_WORLD_MORE_OPTIONS_FIELD, screen) && getCreateWorldOptionsPage(screen) == CREATE_WORLD_CUSTOM_OPTIONS_PAGE;
		}

		private static String getCreateWorldSprintingLabel(CreateWorldScreen screen) {
			return getCreateWorldSprinting(screen) ? SPRINTING_ON_LABEL : SPRINTING_OFF_LABEL;
		}

		private static String getCreateWorldBedsLabel(CreateWorldScreen screen) {
			return getCreateWorldBeds(screen) ? BEDS_ON_LABEL : BEDS_OFF_LABEL;
		}

		private static String getCreateWorldCombatLabel(CreateWorldScreen screen) {
			return getCreateWorldClassicCombat(screen) ? COMBAT_CLASSIC_LABEL : COMBAT_TIMED_LABEL;
		}

		/**
		 * Returns null for an index outside the registry array; the debug and customize checks
		 * treat null as neither type.
		 */
		private static WorldType getSelectedWorldType(CreateWorldScreen screen) {
			int selectedIndex = getIntField(CREATE_WORLD_SELECTED_INDEX_FIELD, screen);
			if (selectedIndex < 0 || selectedIndex >= WorldType.field_77139_a.length) {
				return null;
			}
			return WorldType.field_77139_a[selectedIndex];
		}

		/**
		 * Nothing is drawn while extra options are closed. The label, such as Page 2/2, is centred
		 * by subtracting half of func_78256_a's result from the screen middle and drawn 6 below
		 * the row's top.
		 */
		private static void drawCreateWorldPageOverlay(CreateWorldScreen screen) {
			if (!getBooleanField(CREATE_WORLD_MORE_OPTIONS_FIELD, screen)) {
				return;
			}

			String pageLabel = "Page " + getCreateWorldOptionsPage(screen) + "/" + CREATE_WORLD_OPTIONS_PAGE_COUNT;
			Minecraft minecraft = Minecraft.func_71410_x();
			int labelX = screen.width / 2 - minecraft.field_71466_p.func_78256_a(pageLabel) / 2;
			int labelY = getCreateWorldPageButtonY(screen) + 6;
			minecraft.field_71466_p.func_175063_a(pageLabel, labelX, labelY, 0xFFFFFF);
			drawCreateWorldBedsNote(screen, minecraft);
			drawCreateWorldCombatNote(screen, minecraft);
		}

		/**
		 * The note wraps to the button's width and sits 2 to the right and 22 below the button's
		 * top. It appears whenever the beds button is visible, whereas the combat note also needs
		 * classic combat selected.
		 */
		private static void drawCreateWorldBedsNote(CreateWorldScreen screen, Minecraft minecraft) {
			Button bedsButton = CREATE_WORLD_BEDS_BUTTONS.get(screen);
			if (bedsButton == null || !bedsButton.visible) {
				return;
			}

			minecraft.field_71466_p.func_78279_b(BEDS_NOTE_LABEL, bedsButton.x + 2, bedsButton.y + 22, bedsButton.getWidth(), 0xA0A0A0);
		}

		private static void drawCreateWorldCombatNote(CreateWorldScreen screen, Minecraft minecraft) {
			Button combatButton = CREATE_WORLD_COMBAT_BUTTONS.get(screen);
			if (combatButton == null || !combatButton.visible || !getCreateWorldClassicCombat(screen)) {
				return;
			}

			minecraft.field_71466_p.func_78279_b(COMBAT_CLASSIC_NOTE_LABEL, combatButton.x + 2, combatButton.y + 22,
					combatButton.getWidth(), 0xA0A0A0);
		}

		/**
		 * Reads the mode from the client's own integrated server. When func_71356_B is false, the
		 * options screen treats the world as VANILLA.
		 */
		private static WorldDifficultyMode getClientWorldMode() {
			Minecraft minecraft = Minecraft.func_71410_x();
			if (!minecraft.func_71356_B()) {
				return WorldDifficultyMode.VANILLA;
			}

			MinecraftServer server = minecraft.func_71401_C();
			return WorldDifficultyModeHandler.getWorldMode(server);
		}

		/**
		 * Only active and visible are copied; position, size and label go through the constructor.
		 */
		private static void copyButtonState(Button source, Button target) {
			target.active = source.active;
			target.visible = source.visible;
		}

		/**
		 * Read failures become RuntimeExceptions naming the field; getIntField below does the
		 * same.
		 */
		private static boolean getBooleanField(java.lang.reflect.Field field, Object owner) {
			try {
				return field.getBoolean(owner);
			} catch (IllegalAccessException exception) {
				throw new RuntimeException("Failed to read screen field " + field.getName(), exception);
			}
		}

		private static int getIntField(java.lang.reflect.Field field, Object owner) {
			try {
				return field.getInt(owner);
			} catch (IllegalAccessException exception) {
				throw new RuntimeException("Failed to read screen field " + field.getName(), exception);
			}
		}

		/**
		 * Returns null both when the field holds null and when its value is not of the requested
		 * type, so callers' null checks cover both cases.
		 */
		private static <T> T getFieldValue(java.lang.reflect.Field field, Object owner, Class<T> type) {
			try {
				Object value = field.get(owner);
				return type.isInstance(value) ? type.cast(value) : null;
			} catch (IllegalAccessException exception) {
				throw new RuntimeException("Failed to read screen field " + field.getName(), exception);
			}
		}

		/**
		 * Used to swap buttons into screen fields and to reset flags; access failures become
		 * RuntimeExceptions.
		 */
		private static void setFieldValue(java.lang.reflect.Field field, Object owner, Object value) {
			try {
				field.set(owner, value);
			} catch (IllegalAccessException exception) {
				throw new RuntimeException("Failed to update screen field " + field.getName(), exception);
			}
		}
	}
}
