// Stand-in for Minecraft's ITextComponent: only what the mod calls.
package net.minecraft.util.text;

import com.mojang.brigadier.Message;

public interface ITextComponent extends Message {
}
