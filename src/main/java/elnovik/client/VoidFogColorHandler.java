/*
 * Sets a fixed dark fog color when the client world's dimension type is
 * DimensionType.field_223229_c_ and func_206888_e() holds for the value func_216771_k() returns
 * from the event's getInfo(). In any other case, including no loaded world, it leaves the event as
 * other listeners left it.
 */
package elnovik.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidFogColorHandler {
    private static final float VOID_FOG_RED = 11.0F / 255.0F;
    private static final float VOID_FOG_GREEN = 24.0F / 255.0F;
    private static final float VOID_FOG_BLUE = 21.0F / 255.0F;

    private VoidFogColorHandler() {
    }

    /**
     * LOWEST priority runs this after all higher-priority listeners, so its colors are written
     * last and replace theirs.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onFogColors(EntityViewRenderEvent.FogColors event) {
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        if (world != null
                && world.field_73011_w.func_186058_p() == DimensionType.field_223229_c_
                && event.getInfo().func_216771_k().func_206888_e()) {
            event.setRed(VOID_FOG_RED);
            event.setGreen(VOID_FOG_GREEN);
            event.setBlue(VOID_FOG_BLUE);
        }
    }
}
