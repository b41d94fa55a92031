// Stand-in for Forge's EntityViewRenderEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired while a frame is set up, from the camera's point of view.
 */
public class EntityViewRenderEvent extends Event {
	private final GameRenderer renderer;
	private final ActiveRenderInfo info;
	private final double renderPartialTicks;

	public EntityViewRenderEvent(GameRenderer renderer, ActiveRenderInfo info, double renderPartialTicks) {
		this.renderer = renderer;
		this.info = info;
		this.renderPartialTicks = renderPartialTicks;
	}

	public GameRenderer getRenderer() {
		return renderer;
	}

	public ActiveRenderInfo getInfo() {
		return info;
	}

	public double getRenderPartialTicks() {
		return renderPartialTicks;
	}

	/**
	 * The density of exponential fog; it is used only when a listener cancels the event.
	 */
	@Cancelable
	public static class FogDensity extends EntityViewRenderEvent {
		private float density;

		public FogDensity(GameRenderer renderer, ActiveRenderInfo info, double renderPartialTicks, float density) {
			super(renderer, info, renderPartialTicks);
			this.density = density;
		}

		public float getDensity() {
			return density;
		}

		public void setDensity(float density) {
			this.density = density;
		}
	}

	/**
	 * Fired after the fog distances are set for sky or terrain; listeners may set their own.
	 */
	public static class RenderFogEvent extends EntityViewRenderEvent {
		private final FogRenderer.FogType type;
		private final float farPlaneDistance;

		public RenderFogEvent(FogRenderer.FogType type, GameRenderer renderer, ActiveRenderInfo info, double renderPartialTicks, float farPlaneDistance) {
			super(renderer, info, renderPartialTicks);
			this.type = type;
			this.farPlaneDistance = farPlaneDistance;
		}

		public FogRenderer.FogType getType() {
			return type;
		}

		public float getFarPlaneDistance() {
			return farPlaneDistance;
		}
	}

	public static class FogColors extends EntityViewRenderEvent {
		private float red;
		private float green;
		private float blue;

		public FogColors(GameRenderer renderer, ActiveRenderInfo info, double renderPartialTicks, float red, float green, float blue) {
			super(renderer, info, renderPartialTicks);
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public float getRed() {
			return red;
		}

		public float getGreen() {
			return green;
		}

		public float getBlue() {
			return blue;
		}

		public void setRed(float red) {
			this.red = red;
		}

		public void setGreen(float green) {
			this.green = green;
		}

		public void setBlue(float blue) {
			this.blue = blue;
		}
	}
}
