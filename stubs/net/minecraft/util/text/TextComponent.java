// Stand-in for Minecraft's TextComponent: only what the mod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

// The siblings and the colour that every kind of component keeps.
public abstract class TextComponent implements ITextComponent {
	protected final List<ITextComponent> siblings = new ArrayList<>();
	@Nullable
	private TextFormatting color;

	@Override
	public List<ITextComponent> func_150253_a() {
		return siblings;
	}

	@Override
	public ITextComponent func_150257_a(ITextComponent sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public ITextComponent func_211708_a(TextFormatting formatting) {
		color = formatting;
		return this;
	}

	protected String styleString() {
		return "siblings=" + siblings + ", style=" + (color == null ? "none" : color);
	}
}
