// Stand-in for Forge's IRenderHandler: only what the mod calls.
package net.minecraftforge.client;

// Draws a dimension's sky, clouds or weather in place of the host; nothing is drawn in the stand-in, so it only
// marks the type that a dimension holds.
public interface IRenderHandler {
}
