// Stand-in for Minecraft's ITextComponent: only what the mod calls.
package net.minecraft.util.text;

import java.util.List;

import com.mojang.brigadier.Message;

public interface ITextComponent extends Message {
	// This component's own text, without its siblings.
	String func_150261_e();

	List<ITextComponent> func_150253_a();

	ITextComponent func_150257_a(ITextComponent sibling);

	ITextComponent func_211708_a(TextFormatting formatting);

	// The plain text: this component's own, then each sibling's in turn.
	@Override
	default String getString() {
		StringBuilder text = new StringBuilder(func_150261_e());
		for (ITextComponent sibling : func_150253_a())
			text.append(sibling.getString());
		return text.toString();
	}

	// The text as drawn; the stand-in draws nothing, so it is the plain text without formatting codes.
	default String func_150254_d() {
		return getString();
	}
}
