package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

class ArmorEffectivenessTooltipClientTest {
	// G4: a diamond chestplate worn to half durability shows its armour and toughness scaled by 0.75 in its tooltip: 6 armour
	// and 1.5 toughness instead of 8 and 2, each on one line.
	@Test
	void wornChestplateTooltipShowsScaledArmour() {
		TestClient.boot();
		ItemStack chestplate = new ItemStack(Items.field_151163_ad);
		chestplate.func_196085_b(chestplate.func_77958_k() / 2);
		// Sorted, so the tooltip's own line order does not matter; "1.5" sorts before "6".
		assertEquals(List.of("1.5 attribute.name.generic.armorToughness", "6 attribute.name.generic.armor"), attributeLines(chestplate));

		// Unworn it shows the full values.
		assertEquals(List.of("2 attribute.name.generic.armorToughness", "8 attribute.name.generic.armor"),
				attributeLines(new ItemStack(Items.field_151163_ad)));
	}

	// Each "attribute.modifier.plus" line in the tooltip as its amount and attribute key, sorted.
	private static List<String> attributeLines(ItemStack stack) {
		List<String> lines = new ArrayList<>();
		for (ITextComponent line : stack.func_82840_a(null)) {
			TranslationTextComponent modifier = findModifier(line);
			// Argument 0 is the formatted amount; argument 1 is the attribute's component, whose
			// key names it.
			if (modifier != null)
				lines.add(modifier.func_150271_j()[0] + " " + ((TranslationTextComponent) modifier.func_150271_j()[1]).func_150268_i());
		}
		Collections.sort(lines);
		return lines;
	}

	/**
	 * Depth-first: the component itself, then its siblings in order. It returns the first modifier
	 * found, or null.
	 */
	private static TranslationTextComponent findModifier(ITextComponent component) {
		if (component instanceof TranslationTextComponent && ((TranslationTextComponent) component).func_150268_i().startsWith("attribute.modifier.plus."))
			return (TranslationTextComponent) component;
		for (ITextComponent sibling : component.func_150253_a()) {
			TranslationTextComponent found = findModifier(sibling);
			if (found != null)
				return found;
		}
		return null;
	}
}
