/*
 * Offhand slot whose item check, pickup rule and client display all defer to
 * OffhandRestrictionHooks. The owning player is read once per slot from the PlayerContainer by
 * reflection, using the first declared field of type PlayerEntity. If no such field exists or
 * reading it fails, the hooks receive a null player.
 */
package elnovik.inventory;

import com.mojang.datafixers.util.Pair;

import elnovik.util.OffhandRestrictionHooks;

import java.lang.reflect.Field;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class ClassicOffhandSlot extends Slot {
	/**
	 * Looked up once when the class loads, made accessible, and then shared by every slot.
	 */
	private static final Field PLAYER_FIELD = findPlayerField();

	private final PlayerEntity player;

	public ClassicOffhandSlot(PlayerContainer container, IInventory inventoryIn, int index, int xPosition, int yPosition) {
		super(inventoryIn, index, xPosition, yPosition);
		this.player = getPlayer(container);
	}

	@Override
	public boolean func_75214_a(ItemStack stack) {
		return OffhandRestrictionHooks.isValidOffhandItem(this.player, stack);
	}

	@Override
	public boolean func_82869_a(PlayerEntity playerIn) {
		// Pickup is refused whenever the hook reports the offhand as disabled for the acting
		// player, before the default rule is asked.
		return !OffhandRestrictionHooks.isClassicOffhandDisabled(playerIn) && super.func_82869_a(playerIn);
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean func_111238_b() {
		// On the client a disabled offhand hides the slot, and the method below drops its
		// background icon by returning null.
		return !OffhandRestrictionHooks.isClassicOffhandDisabledForClient(this.player) && super.func_111238_b();
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public Pair<ResourceLocation, ResourceLocation> func_225517_c_() {
		if (OffhandRestrictionHooks.isClassicOffhandDisabledForClient(this.player)) {
			return null;
		}
		return Pair.of(PlayerContainer.field_226615_c_, PlayerContainer.field_226620_h_);
	}

	private static Field findPlayerField() {
		// Takes the first match in declaration order, so any later PlayerEntity field is ignored.
		for (Field field : PlayerContainer.class.getDeclaredFields()) {
			if (field.getType() == PlayerEntity.class) {
				field.setAccessible(true);
				return field;
			}
		}
		return null;
	}

	private static PlayerEntity getPlayer(PlayerContainer container) {
		if (PLAYER_FIELD == null) {
			return null;
		}
		try {
			return (PlayerEntity) PLAYER_FIELD.get(container);
		} catch (IllegalAccessException ignored) {
			return null;
		}
	}
}
