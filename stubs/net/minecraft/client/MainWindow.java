// Stand-in for Minecraft's MainWindow: only what the mod calls.
package net.minecraft.client;

// No window opens: it keeps its framebuffer size and GUI scale.
public class MainWindow {
	private final int framebufferWidth;
	private final int framebufferHeight;
	private final double guiScaleFactor;

	public MainWindow(int framebufferWidth, int framebufferHeight, double guiScaleFactor) {
		this.framebufferWidth = framebufferWidth;
		this.framebufferHeight = framebufferHeight;
		this.guiScaleFactor = guiScaleFactor;
	}

	// The GUI size: the framebuffer divided by the GUI scale, rounded up.
	public int func_198107_o() {
		return (int) Math.ceil(framebufferWidth / guiScaleFactor);
	}

	public int func_198087_p() {
		return (int) Math.ceil(framebufferHeight / guiScaleFactor);
	}
}
