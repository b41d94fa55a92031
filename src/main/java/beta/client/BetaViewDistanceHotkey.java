/*
 * Registers a client key binding (G by default, in-game context) and, on each press, steps the
 * view distance through the presets 2, 4, 8 and 16. The outer class listens on the mod bus for
 * client setup in order to register the key. The nested ForgeEvents class listens on the Forge bus
 * for client ticks, where pending presses are consumed and written to the game settings before the
 * renderer is asked to update.
 */
package beta.client;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BetaViewDistanceHotkey {
    private static final int[] BETA_VIEW_DISTANCES = new int[] {2, 4, 8, 16};
    private static final String KEY_CATEGORY = "key.categories.asdf1234.beta";
    private static final String KEY_DESCRIPTION = "key.asdf1234.cycle_view_distance";

    private static final KeyBinding CYCLE_VIEW_DISTANCE_KEY = new KeyBinding(
            KEY_DESCRIPTION,
            KeyConflictContext.IN_GAME,
            InputMappings.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            KEY_CATEGORY);

    private BetaViewDistanceHotkey() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        ClientRegistry.registerKeyBinding(CYCLE_VIEW_DISTANCE_KEY);
    }

    /**
     * Returns the first preset strictly greater than the current value, wrapping to the smallest.
     * For example, 6 gives 8, and 16 or any larger value gives 2.
     */
    private static int getNextBetaViewDistance(int currentDistance) {
        for (int preset : BETA_VIEW_DISTANCES) {
            if (currentDistance < preset) {
                return preset;
            }
        }

        return BETA_VIEW_DISTANCES[0];
    }

    private static void cycleViewDistance(Minecraft minecraft) {
        GameSettings settings = minecraft.field_71474_y;
        int nextDistance = getNextBetaViewDistance(settings.field_151451_c);
        settings.field_151451_c = nextDistance;
        // The new value is stored in field_151451_c before func_74303_b is called; the renderer
        // update follows only when field_71438_f is present.
        settings.func_74303_b();

        if (minecraft.field_71438_f != null) {
            minecraft.field_71438_f.func_72712_a();
        }
    }

    @Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeEvents {
        private ForgeEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Acts once per tick, in the END phase, and only while a world is loaded.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            Minecraft minecraft = Minecraft.func_71410_x();
            if (minecraft.field_71441_e == null) {
                return;
            }

            // Each queued press advances one step, so two presses in one tick go from 4 to 8 to
            // 16.
            while (CYCLE_VIEW_DISTANCE_KEY.func_151468_f()) {
                cycleViewDistance(minecraft);
            }
        }
    }
}
