/*
 * Tracks on the client whether the player is in, or recently left, a sky portal, so that
 * getPortalOverlayBlock can report the sky portal block instead of the vanilla one. onClientTick
 * and getPortalOverlayBlock both read and write the shared fadingSkyPortalOverlay flag. The tick
 * sets the flag on contact and clears it in a Nether portal or once field_71086_bY and
 * field_71080_cy are both at or below zero.
 */
package elnovik.client;

import beta.worldgen.SkyWorldPortalManager;

import net.mcreator.asdf1234.block.SkyPortalBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SkyPortalClientHooks {
    /**
     * Stays true from first contact with a sky portal until a clearing condition, so the overlay
     * choice outlasts the contact itself.
     */
    private static boolean fadingSkyPortalOverlay;

    private SkyPortalClientHooks() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only process once per tick, at the end phase
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        if (player == null || player.field_70170_p == null) {
            fadingSkyPortalOverlay = false;
            return;
        }

        BlockPos skyPortalPos = SkyWorldPortalManager.findIntersectingPortal(player, SkyPortalBlock.SKY_PORTAL);
        if (skyPortalPos != null) {
            fadingSkyPortalOverlay = true;
            // Runs on every tick of contact; the early return skips the clearing check below.
            player.func_181015_d(skyPortalPos);
            return;
        }

        // Inside a Nether portal, the vanilla overlay takes over again.
        BlockPos netherPortalPos = SkyWorldPortalManager.findIntersectingPortal(player, Blocks.field_150427_aO);
        if (netherPortalPos != null || (player.field_71086_bY <= 0.0F && player.field_71080_cy <= 0.0F)) {
            // Once the portal effect has fully faded, stop showing the sky portal overlay.
            fadingSkyPortalOverlay = false;
        }
    }

    /**
     * Checks in this order: sky portal contact, then Nether portal contact, then the remembered
     * flag. A null player or a null SKY_PORTAL returns the vanilla block and resets the flag.
     */
    public static Block getPortalOverlayBlock(Block vanillaPortalBlock) {
        ClientPlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        Block skyPortal = SkyPortalBlock.SKY_PORTAL;
        if (player == null || skyPortal == null) {
            fadingSkyPortalOverlay = false;
            return vanillaPortalBlock;
        }

        if (SkyWorldPortalManager.findIntersectingPortal(player, skyPortal) != null) {
            fadingSkyPortalOverlay = true;
            return skyPortal;
        }

        if (SkyWorldPortalManager.findIntersectingPortal(player, Blocks.field_150427_aO) != null) {
            fadingSkyPortalOverlay = false;
            return vanillaPortalBlock;
        }

        return fadingSkyPortalOverlay ? skyPortal : vanillaPortalBlock;
    }
}
