package elnovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;

class VoidFogColorHandlerTest {
	// The fog colours of a frame whose camera is at the player's eyes in the given world.
	private static EntityViewRenderEvent.FogColors fogColors(DimensionType type, boolean eyesInWater) {
		Minecraft minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(type);
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		// Eyes at about 61.6, so they sit in block y 61, where the water is placed.
		player.func_70107_b(100.5D, 60.0D, 0.5D);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		if (eyesInWater)
			world.func_180501_a(new BlockPos(100, 61, 0), Blocks.field_150355_j.func_176223_P(), 3);
		ActiveRenderInfo info = minecraft.field_71460_t.func_215316_n();
		// Places the camera at the player's eyes, so its fluid reads the water block when there is
		// one.
		info.func_216772_a(world, player, false, false, 0.0F);
		// The incoming colour (0.5, 0.6, 0.7) is distinct, so an untouched event is recognisable
		// below.
		EntityViewRenderEvent.FogColors event = new EntityViewRenderEvent.FogColors(minecraft.field_71460_t, info, 0.0D, 0.5F, 0.6F, 0.7F);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	// I4 (End part): in the End the fog takes the Void's colour, (11, 24, 21)/255.
	@Test
	void endFogIsTheVoidColour() {
		EntityViewRenderEvent.FogColors event = fogColors(DimensionType.field_223229_c_, false);
		// Exact equality: the Void colour replaces the fog colour, it is not blended in.
		assertEquals(11.0F / 255.0F, event.getRed());
		assertEquals(24.0F / 255.0F, event.getGreen());
		assertEquals(21.0F / 255.0F, event.getBlue());
	}

	// With the camera in water the End's fog is the overworld's water fog; outside the End the colour is untouched.
	@Test
	void waterAndOtherDimensionsKeepTheirFog() {
		EntityViewRenderEvent.FogColors endWater = fogColors(DimensionType.field_223229_c_, true);
		EntityViewRenderEvent.FogColors overworldWater = fogColors(DimensionType.field_223227_a_, true);
		// Compared with the overworld rather than with fixed numbers, so the test follows whatever
		// water fog vanilla gives.
		assertEquals(overworldWater.getRed(), endWater.getRed());
		assertEquals(overworldWater.getGreen(), endWater.getGreen());
		assertEquals(overworldWater.getBlue(), endWater.getBlue());
		EntityViewRenderEvent.FogColors nether = fogColors(DimensionType.field_223228_b_, false);
		assertEquals(0.5F, nether.getRed());
		assertEquals(0.6F, nether.getGreen());
		assertEquals(0.7F, nether.getBlue());
	}
}
