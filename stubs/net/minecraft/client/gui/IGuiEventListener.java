// Stand-in for Minecraft's IGuiEventListener: only what the mod calls.
package net.minecraft.client.gui;

/**
 * A part of a screen that input reaches; the stand-in sends it no input.
 */
public interface IGuiEventListener {
}
