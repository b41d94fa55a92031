/*
 * Draws a short-lived blue-tinted sprite that starts offset from its spawn point and converges
 * back onto it, growing and brightening with age. The Factory creates each instance and assigns a
 * sprite. The constructor picks size, a scaled fixed tint and a 40 to 49 tick lifetime. Each tick,
 * func_189213_a recomputes the position from the saved origin, while func_217561_b and
 * func_189214_a derive size and light from the same age ratio.
 */
package elnovik.client;

import net.minecraft.client.particle.IAnimatedSprite;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteTexturedParticle;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SkyPortalParticle extends SpriteTexturedParticle {
    /**
     * Each constant is at most 1.0 and brightness stays below 1.0, so the products need no
     * clamping. At brightness 0.7, red is about 0.209, green about 0.266 and blue 0.7.
     */
    private static final float SKY_RED = 76.0F / 255.0F;
    private static final float SKY_GREEN = 97.0F / 255.0F;
    private static final float SKY_BLUE = 255.0F / 255.0F;

    private final double portalPosX;
    private final double portalPosY;
    private final double portalPosZ;

    private SkyPortalParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z);
        this.field_187129_i = xSpeed;
        this.field_187130_j = ySpeed;
        this.field_187131_k = zSpeed;
        this.field_187126_f = x;
        this.field_187127_g = y;
        this.field_187128_h = z;
        // These final copies of the spawn point anchor every position computed in func_189213_a.
        this.portalPosX = this.field_187126_f;
        this.portalPosY = this.field_187127_g;
        this.portalPosZ = this.field_187128_h;
        // Base size falls in [0.05, 0.07).
        this.field_70544_f = 0.1F * (this.field_187136_p.nextFloat() * 0.2F + 0.5F);
        float brightness = this.field_187136_p.nextFloat() * 0.6F + 0.4F;
        this.field_70552_h = brightness * SKY_RED;
        this.field_70553_i = brightness * SKY_GREEN;
        this.field_70551_j = brightness * SKY_BLUE;
        // Lifetime is 40 to 49 ticks, drawn from Math.random.
        this.field_70547_e = (int)(Math.random() * 10.0D) + 40;
    }

    public IParticleRenderType func_217558_b() {
        return IParticleRenderType.field_217602_b;
    }

    /**
     * Moves the bounding box by the offset and then sets the position from it; this body runs no
     * collision test.
     */
    public void func_187110_a(double x, double y, double z) {
        this.func_187108_a(this.func_187116_l().func_72317_d(x, y, z));
        this.func_187118_j();
    }

    public float func_217561_b(float scaleFactor) {
        // Size curve is 1 - (1 - r)^2 on r = (age + scaleFactor) / lifetime: 0 at birth, 75% of
        // field_70544_f at r = 0.5, full at r = 1.
        float ageRatio = ((float)this.field_70546_d + scaleFactor) / (float)this.field_70547_e;
        ageRatio = 1.0F - ageRatio;
        ageRatio = ageRatio * ageRatio;
        ageRatio = 1.0F - ageRatio;
        return this.field_70544_f * ageRatio;
    }

    @Override
    public int func_189214_a(float partialTick) {
        int packedLight = super.func_189214_a(partialTick);
        // Raises the byte in bits 16-23 by r^4 times 240, capped at 240. At r = 0.5 the boost is
        // 15. Other high bits are discarded.
        float ageRatio = (float)this.field_70546_d / (float)this.field_70547_e;
        ageRatio = ageRatio * ageRatio;
        ageRatio = ageRatio * ageRatio;
        int skyLight = packedLight & 255;
        int blockLight = packedLight >> 16 & 255;
        blockLight += (int)(ageRatio * 15.0F * 16.0F);
        if (blockLight > 240) {
            blockLight = 240;
        }

        return skyLight | blockLight << 16;
    }

    public void func_189213_a() {
        this.field_187123_c = this.field_187126_f;
        this.field_187124_d = this.field_187127_g;
        this.field_187125_e = this.field_187128_h;
        // The age is tested before it is incremented, so movement runs for ages 0 to lifetime - 1
        // and the following call takes the func_187112_i branch.
        if (this.field_70546_d++ >= this.field_70547_e) {
            this.func_187112_i();
        } else {
            // Nothing accumulates: each position is origin + speed * (1 + r - 2r^2). That factor
            // is 1.125 at r = 0.25 and reaches 0 at r = 1. Y gains an extra 1 - r, so the particle
            // falls onto its spawn point.
            float ageRatio = (float)this.field_70546_d / (float)this.field_70547_e;
            float curve = -ageRatio + ageRatio * ageRatio * 2.0F;
            float motionFactor = 1.0F - curve;
            this.field_187126_f = this.portalPosX + this.field_187129_i * (double)motionFactor;
            this.field_187127_g = this.portalPosY + this.field_187130_j * (double)motionFactor + (double)(1.0F - ageRatio);
            this.field_187128_h = this.portalPosZ + this.field_187131_k * (double)motionFactor;
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite spriteSet;

        public Factory(IAnimatedSprite spriteSet) {
            this.spriteSet = spriteSet;
        }

        public Particle func_199234_a(BasicParticleType type, World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            SkyPortalParticle particle = new SkyPortalParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.func_217568_a(this.spriteSet);
            return particle;
        }
    }
}
