/*
 * Registers the mod's client-side rendering and screens. The class only listens on the mod event
 * bus on the client, and onClientSetup does all of its work once, during client setup. In order,
 * it adds a glider layer to the player renderers, gives some blocks their own render types, binds
 * renderers to the block entity types, links container types to screens, and registers a renderer
 * factory for each entity type. The three configure methods are called separately. Each one
 * changes the Item.Properties it is given in place to attach, or not attach, a custom item stack
 * renderer.
 */
package net.mcreator.asdf1234.client;

import beta.client.BetaDroppedItemRenderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import elnovik.minecart.FurnaceMinecartFuelHandler;

import net.mcreator.asdf1234.block.CustombedfootBlock;
import net.mcreator.asdf1234.block.Frame1x1Block;
import net.mcreator.asdf1234.block.Frame1x2Block;
import net.mcreator.asdf1234.block.Frame2x1Block;
import net.mcreator.asdf1234.block.Frame2x2Block;
import net.mcreator.asdf1234.block.FramedGlassBlock;
import net.mcreator.asdf1234.block.MobSpawnBlockerBlock;
import net.mcreator.asdf1234.block.PaintedCanvasBlock;
import net.mcreator.asdf1234.block.PaintingStationBlock;
import net.mcreator.asdf1234.block.SpawnpointblockBlock;
import net.mcreator.asdf1234.block.StoneGolemStatueBlock;
import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.mcreator.asdf1234.client.gui.FurnaceBoatScreen;
import net.mcreator.asdf1234.client.gui.FurnaceMinecartFuelScreen;
import net.mcreator.asdf1234.client.gui.PaintingStationStorageScreen;
import net.mcreator.asdf1234.client.model.Frame1x2Model;
import net.mcreator.asdf1234.client.model.Frame2x1Model;
import net.mcreator.asdf1234.client.model.Frame2x2Model;
import net.mcreator.asdf1234.client.model.StoneGolemModel;
import net.mcreator.asdf1234.client.model.TraderModel;
import net.mcreator.asdf1234.client.renderer.entity.FlyingSheepRenderer;
import net.mcreator.asdf1234.client.renderer.entity.FurnaceBoatRenderer;
import net.mcreator.asdf1234.client.renderer.entity.MinecartCouplerRenderer;
import net.mcreator.asdf1234.client.renderer.entity.OldBoatRenderer;
import net.mcreator.asdf1234.client.renderer.entity.TrainFollowerPickupRenderer;
import net.mcreator.asdf1234.client.renderer.entity.TrainMinecartBlockerRenderer;
import net.mcreator.asdf1234.client.renderer.entity.VoidGuardianRenderer;
import net.mcreator.asdf1234.client.renderer.entity.VoidMothRenderer;
import net.mcreator.asdf1234.client.renderer.entity.ZiplineCableRenderer;
import net.mcreator.asdf1234.client.renderer.entity.ZiplineMountNodeRenderer;
import net.mcreator.asdf1234.client.renderer.entity.ZiplineRideRenderer;
import net.mcreator.asdf1234.client.renderer.item.FrameItemRenderer;
import net.mcreator.asdf1234.client.renderer.item.StoneGolemStatueItemRenderer;
import net.mcreator.asdf1234.client.renderer.layer.GliderLayer;
import net.mcreator.asdf1234.client.renderer.tileentity.Frame1x1Renderer;
import net.mcreator.asdf1234.client.renderer.tileentity.PaintedCanvasRenderer;
import net.mcreator.asdf1234.client.renderer.tileentity.PaintingStationRenderer;
import net.mcreator.asdf1234.client.renderer.tileentity.StoneGolemStatueRenderer;
import net.mcreator.asdf1234.client.renderer.tileentity.WallFrameRenderer;
import net.mcreator.asdf1234.entity.CustomFurnaceMinecartEntity;
import net.mcreator.asdf1234.entity.FlyingSheepEntity;
import net.mcreator.asdf1234.entity.FurnaceBoatEntity;
import net.mcreator.asdf1234.entity.MinecartCouplerEntity;
import net.mcreator.asdf1234.entity.OldBoatEntity;
import net.mcreator.asdf1234.entity.PigmanEntity;
import net.mcreator.asdf1234.entity.StoneGolemEntity;
import net.mcreator.asdf1234.entity.StoneGolemRockProjectileEntity;
import net.mcreator.asdf1234.entity.TraderEntity;
import net.mcreator.asdf1234.entity.TrainFollowerPickupEntity;
import net.mcreator.asdf1234.entity.TrainMinecartBlockerEntity;
import net.mcreator.asdf1234.entity.VoidGuardianEntity;
import net.mcreator.asdf1234.entity.VoidMothEntity;
import net.mcreator.asdf1234.entity.ZiplineCableEntity;
import net.mcreator.asdf1234.entity.ZiplineMountNodeEntity;
import net.mcreator.asdf1234.entity.ZiplineRideEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.renderer.entity.MinecartRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.SpriteRenderer;
import net.minecraft.client.renderer.entity.layers.HeldItemLayer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DeferredWorkQueue;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Because of value = CLIENT, these static handlers are never subscribed on a dedicated server, so
 * the client-only renderer and screen classes named here are not touched there.
 */
@Mod.EventBusSubscriber(modid = "asdf1234", value = {Dist.CLIENT}, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModClientSetup
{
    // Holds only static methods, so the private constructor stops anyone from creating an
    // instance.
    private ModClientSetup() { }

    // Changes the given properties in place and returns nothing, so the caller goes on using the
    // same Properties object. The outer lambda supplies a factory, and each call to the inner
    // lambda builds a new FrameItemRenderer. No renderer exists until that factory is run.
    public static void configureFrameItemProperties(Item.Properties properties)
    {
        properties.setISTER(() -> () -> new FrameItemRenderer());
    }

    // Leaves the properties untouched, so painting station items get no custom item stack renderer
    // from this class.
    public static void configurePaintingStationItemProperties(Item.Properties properties)
    {
    }

    // Uses the same two-level supplier as the frame method, but the innermost call builds a
    // StoneGolemStatueItemRenderer.
    public static void configureStoneGolemStatueItemProperties(Item.Properties properties)
    {
        properties.setISTER(() -> () -> new StoneGolemStatueItemRenderer());
    }

    // Runs once for the client setup event. The deferred glider task is queued first, but it runs
    // after this method and the rest of parallel setup have finished.
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event)
    {
        // Deferred to the main-thread work queue because this task changes shared player
        // renderers. The other registrations below go straight to registries meant to be called
        // during setup.
        DeferredWorkQueue.runLater(() ->
        {
            // Add glider layer to all player models
            for (PlayerRenderer renderer : Minecraft.func_71410_x().func_175598_ae().getSkinMap().values())
            {
                // Every renderer in the skin map gets its own GliderLayer, built with that
                // renderer as its parent, so each player model type draws the glider.
                renderer.func_177094_a(new GliderLayer(renderer));
            }
        });

        // Only the five listed blocks get a non-default render type, and every other block keeps
        // its default. The bed foot, spawnpoint block and void grass share one type, while framed
        // glass and the mob spawn blocker each get a different one.
        RenderTypeLookup.setRenderLayer(CustombedfootBlock.block, RenderType.func_228643_e_());
        RenderTypeLookup.setRenderLayer(FramedGlassBlock.block, RenderType.func_228645_f_());
        RenderTypeLookup.setRenderLayer(MobSpawnBlockerBlock.block, RenderType.func_228639_c_());
        RenderTypeLookup.setRenderLayer(SpawnpointblockBlock.block, RenderType.func_228643_e_());
        RenderTypeLookup.setRenderLayer(VoidGrassBlock.block, RenderType.func_228643_e_());

        // Binds each block entity type to a factory that takes the renderer dispatcher. The 1x1
        // frame, canvas, painting station and statue use their own renderer constructors directly.
        ClientRegistry.bindTileEntityRenderer(Frame1x1Block.tileEntityType, Frame1x1Renderer::new);
        // The three multi-block frames share WallFrameRenderer and differ only in their model and
        // two size numbers. These numbers follow the name, so Frame1x2 passes 1 then 2, Frame2x1
        // passes 2 then 1, and Frame2x2 passes 2 and 2.
        ClientRegistry.bindTileEntityRenderer(Frame1x2Block.tileEntityType, dispatcher -> new WallFrameRenderer<>(dispatcher, new Frame1x2Model(), 1, 2));
        ClientRegistry.bindTileEntityRenderer(Frame2x1Block.tileEntityType, dispatcher -> new WallFrameRenderer<>(dispatcher, new Frame2x1Model(), 2, 1));
        ClientRegistry.bindTileEntityRenderer(Frame2x2Block.tileEntityType, dispatcher -> new WallFrameRenderer<>(dispatcher, new Frame2x2Model(), 2, 2));
        ClientRegistry.bindTileEntityRenderer(PaintedCanvasBlock.tileEntityType, PaintedCanvasRenderer::new);
        ClientRegistry.bindTileEntityRenderer(PaintingStationBlock.tileEntityType, PaintingStationRenderer::new);
        ClientRegistry.bindTileEntityRenderer(StoneGolemStatueBlock.tileEntityType, StoneGolemStatueRenderer::new);

        // Links each container type to the constructor of its screen. The furnace minecart's
        // container type comes from FurnaceMinecartFuelHandler, not from the entity class.
        ScreenManager.func_216911_a(FurnaceBoatEntity.CONTAINER_TYPE, FurnaceBoatScreen::new);
        ScreenManager.func_216911_a(FurnaceMinecartFuelHandler.CONTAINER_TYPE, FurnaceMinecartFuelScreen::new);
        ScreenManager.func_216911_a(PaintingStationBlock.storageContainerType, PaintingStationStorageScreen::new);

        // Stone golems use a plain MobRenderer with a 0.75 shadow size, and an anonymous subclass
        // supplies the texture and one float override.
        RenderingRegistry.registerEntityRenderingHandler(StoneGolemEntity.ENTITY_TYPE,
                renderManager -> new MobRenderer<StoneGolemEntity.CustomEntity, StoneGolemModel<StoneGolemEntity.CustomEntity>>(
                        renderManager,
                        new StoneGolemModel<>(),
                        0.75f) {
                    // Returns the same texture for every golem, whatever the entity's state.
                    @Override
                    public ResourceLocation func_110775_a(StoneGolemEntity.CustomEntity entity) {
                        return StoneGolemEntity.STONE_GOLEM_TEXTURE;
                    }

                    // Always returns 90.0f, whatever argument it is given.
                    @Override
                    protected float func_77037_a(StoneGolemEntity.CustomEntity entityLivingBaseIn) {
                        return 90.0f;
                    }
                });
        // Draws the rock projectile as a flat sprite through the game's shared item renderer, not
        // with a model.
        RenderingRegistry.registerEntityRenderingHandler(StoneGolemRockProjectileEntity.ENTITY_TYPE,
                renderManager -> new SpriteRenderer<>(renderManager, Minecraft.func_71410_x().func_175599_af()));
        // This is a vanilla entity type taken from EntityType, not one of the mod's own types.
        // Registering it here replaces the renderer the game would otherwise use for it with
        // BetaDroppedItemRenderer.
        RenderingRegistry.registerEntityRenderingHandler(EntityType.field_200765_E,
                renderManager -> new BetaDroppedItemRenderer(renderManager, Minecraft.func_71410_x().func_175599_af()));
        // The trader renderer uses a 0.4 shadow size, a fixed texture and a slightly smaller
        // scale.
        RenderingRegistry.registerEntityRenderingHandler(TraderEntity.ENTITY_TYPE,
                renderManager -> new MobRenderer<TraderEntity.CustomEntity, TraderModel<TraderEntity.CustomEntity>>(
                        renderManager,
                        new TraderModel<>(),
                        0.4f) {
                    {
                        // The instance initializer runs when the renderer is built, so every
                        // trader renderer carries a HeldItemLayer from the start.
                        func_177094_a(new HeldItemLayer<>(this));
                    }

                    @Override
                    public ResourceLocation func_110775_a(TraderEntity.CustomEntity entity) {
                        return TraderEntity.TRADER_TEXTURE;
                    }

                    // Slightly shrink the trader model before rendering.
                    @Override
                    protected void func_225620_a_(TraderEntity.CustomEntity entity, MatrixStack matrixStack, float partialTickTime) {
                        // 0.9375 is 15/16, so the scale is the same on all three axes and each
                        // drops by one sixteenth. A model part 16 pixels long renders as 15.
                        matrixStack.func_227862_a_(0.9375f, 0.9375f, 0.9375f);
                    }
                });
        // Pigmen reuse the vanilla BipedModel with a 0.0f size argument, and only the texture is
        // overridden.
        RenderingRegistry.registerEntityRenderingHandler(PigmanEntity.ENTITY_TYPE,
                renderManager -> new MobRenderer<PigmanEntity.CustomEntity, BipedModel<PigmanEntity.CustomEntity>>(
                        renderManager,
                        new BipedModel<>(0.0f),
                        0.4f) {
                    @Override
                    public ResourceLocation func_110775_a(PigmanEntity.CustomEntity entity) {
                        return PigmanEntity.PIGMAN_TEXTURE;
                    }
                });
        // The remaining entity types pass their own renderer constructors as factories, so the
        // factory builds a renderer when it is called, not here.
        RenderingRegistry.registerEntityRenderingHandler(FlyingSheepEntity.ENTITY_TYPE, FlyingSheepRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(VoidGuardianEntity.ENTITY_TYPE, VoidGuardianRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(VoidMothEntity.ENTITY_TYPE, VoidMothRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(FurnaceBoatEntity.ENTITY_TYPE, FurnaceBoatRenderer::new);
        // The custom furnace minecart needs no class of its own and reuses the vanilla
        // MinecartRenderer, with its type parameter inferred from the entity type.
        RenderingRegistry.registerEntityRenderingHandler(CustomFurnaceMinecartEntity.ENTITY_TYPE, renderManager -> new MinecartRenderer<>(renderManager));
        RenderingRegistry.registerEntityRenderingHandler(MinecartCouplerEntity.ENTITY_TYPE, MinecartCouplerRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(OldBoatEntity.ENTITY_TYPE, OldBoatRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(TrainFollowerPickupEntity.ENTITY_TYPE, TrainFollowerPickupRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(TrainMinecartBlockerEntity.ENTITY_TYPE, TrainMinecartBlockerRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ZiplineCableEntity.ENTITY_TYPE, ZiplineCableRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ZiplineMountNodeEntity.ENTITY_TYPE, ZiplineMountNodeRenderer::new);
        RenderingRegistry.registerEntityRenderingHandler(ZiplineRideEntity.ENTITY_TYPE, ZiplineRideRenderer::new);
    }
}
