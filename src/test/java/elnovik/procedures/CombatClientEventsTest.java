package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.GameSettings;
import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemTier;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class CombatClientEventsTest {
	// G3/G5 client input: while a classic sword block is shown, attack clicks are eaten, and repeat use clicks are
	// eaten until the use key is let go; a sword held in use with no block behind it is stopped at the input update.
	@Test
	void swordBlockEatsClicksAndStopsUnblockedSwordUse() {
		ClientPlayerEntity player = clientPlayer();
		// Set on the client world's own rules, with no server to notify.
		player.field_70170_p.func_82736_K().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE).func_223570_a(true, null);
		// A sword whose use length comes from the mod's hook, as the host's patched item does.
		Item sword = new SwordItem(ItemTier.IRON, 3, -2.4F, new Item.Properties()) {
			@Override
			public int func_77626_a(ItemStack stack) {
				// 72000 is the length when no block is in place.
				return ClassicCombatHandler.getClassicSwordUseDuration(stack, 72000);
			}
		};
		player.func_184611_a(Hand.MAIN_HAND, new ItemStack(sword));
		GameSettings settings = Minecraft.func_71410_x().field_71474_y;

		// Held in use without a block: the input update ends the use.
		player.func_184598_c(Hand.MAIN_HAND);
		// The use starts even though no block is behind it.
		assertTrue(player.func_184587_cr());
		MinecraftForge.EVENT_BUS.post(new InputUpdateEvent(player));
		assertFalse(player.func_184587_cr());
		// Without a block, attack clicks pass.
		assertFalse(click(settings.field_74312_F, Hand.MAIN_HAND).isCanceled());

		assertSame(ActionResultType.SUCCESS, ClassicCombatHandler.onClassicSwordRightClick(sword, player.field_70170_p, player, Hand.MAIN_HAND).func_188397_a());
		assertTrue(player.func_184587_cr());
		MinecraftForge.EVENT_BUS.post(new InputUpdateEvent(player));
		// The input update leaves a use backed by a real block alone.
		assertTrue(player.func_184587_cr());
		InputEvent.ClickInputEvent attack = click(settings.field_74312_F, Hand.MAIN_HAND);
		assertTrue(attack.isCanceled());
		// Neither the click nor the swing goes through.
		assertFalse(attack.shouldSwingHand());
		assertTrue(click(settings.field_74313_G, Hand.MAIN_HAND).isCanceled());
		// Off-hand clicks are not eaten.
		assertFalse(click(settings.field_74312_F, Hand.OFF_HAND).isCanceled());

		// Use clicks stay eaten while the key is down, and pass once it is released.
		settings.field_74313_G.func_225593_a_(true);
		// The key state is sampled at the end of a client tick.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		assertTrue(click(settings.field_74313_G, Hand.MAIN_HAND).isCanceled());
		settings.field_74313_G.func_225593_a_(false);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		assertFalse(click(settings.field_74313_G, Hand.MAIN_HAND).isCanceled());
		// The block is still shown, so attack clicks stay eaten.
		assertTrue(click(settings.field_74312_F, Hand.MAIN_HAND).isCanceled());
	}

	// G4: the HUD armour bar is replaced by the wear-scaled one while armour is worn (a half-worn diamond chestplate
	// shows 6 points: 3 full icons, 7 empty), and a stale vanilla bar stays hidden after the armour comes off.
	@Test
	void armorBarShowsWearScaledArmor() {
		ClientPlayerEntity player = clientPlayer();
		Minecraft minecraft = Minecraft.func_71410_x();
		// Starting height; a drawn bar raises it by 10, to 49.
		ForgeIngameGui.left_height = 39;
		assertFalse(renderArmor().isCanceled());

		ItemStack chestplate = new ItemStack(Items.field_151163_ad);
		// Half worn gives 0.75: 8 * 0.75 = 6 points.
		chestplate.func_196085_b(chestplate.func_77958_k() / 2);
		player.func_184201_a(EquipmentSlotType.CHEST, chestplate);
		// The player tick updates the vanilla armour value, and the client tick then lets the
		// handler read it.
		player.func_70071_h_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		// Counting the earlier blits isolates this frame's icons; texture x 34 is a full icon, 16
		// an empty one.
		int blitsBefore = minecraft.field_71456_v.getBlits().size();
		assertTrue(renderArmor().isCanceled());
		List<String> icons = new ArrayList<>();
		for (int[] blit : minecraft.field_71456_v.getBlits().subList(blitsBefore, minecraft.field_71456_v.getBlits().size()))
			icons.add(blit[0] + "," + blit[1] + ":" + blit[2]);
		// 854x480 at GUI scale 2: the bar starts at 427/2 - 91 = 122, 240 - 39 = 201 high.
		assertEquals(List.of("122,201:34", "130,201:34", "138,201:34", "146,201:16", "154,201:16", "162,201:16", "170,201:16",
				"178,201:16", "186,201:16", "194,201:16"), icons);
		assertEquals(49, ForgeIngameGui.left_height);
		assertEquals(new ResourceLocation("textures/gui/icons.png"), minecraft.func_110434_K().getBoundTexture());

		// Taken off: the vanilla value lags until the player's next tick, and that stale bar is hidden.
		player.func_184201_a(EquipmentSlotType.CHEST, ItemStack.field_190927_a);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		int blitsAfter = minecraft.field_71456_v.getBlits().size();
		assertTrue(renderArmor().isCanceled());
		// No new blits: the stale bar is hidden and nothing replaces it.
		assertEquals(blitsAfter, minecraft.field_71456_v.getBlits().size());
		player.func_70071_h_();
		// After the player tick the vanilla value is 0, so the bar is left alone.
		assertFalse(renderArmor().isCanceled());
	}

	private static ClientPlayerEntity clientPlayer() {
		Minecraft minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		return player;
	}

	private static InputEvent.ClickInputEvent click(KeyBinding key, Hand hand) {
		InputEvent.ClickInputEvent event = new InputEvent.ClickInputEvent(0, key, hand);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	private static RenderGameOverlayEvent.Pre renderArmor() {
		// 854x480 at scale 2 gives a 427x240 scaled screen.
		RenderGameOverlayEvent.Pre event = new RenderGameOverlayEvent.Pre(new MainWindow(854, 480, 2.0D), RenderGameOverlayEvent.ElementType.ARMOR);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}
}
