// Stand-in for Minecraft's IParticleRenderType: only what the mod calls.
package net.minecraft.client.particle;

// The sheet a particle is drawn with; nothing is drawn, so a sheet is only a name.
public interface IParticleRenderType {
	IParticleRenderType field_217602_b = new IParticleRenderType() {
		@Override
		public String toString() {
			return "PARTICLE_SHEET_OPAQUE";
		}
	};
}
