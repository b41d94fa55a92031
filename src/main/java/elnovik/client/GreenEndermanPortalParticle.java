/*
 * Draws a short-lived tinted sprite that starts offset from its spawn point and is pulled back
 * onto it, growing and brightening as it ages. The Factory builds each instance and assigns it a
 * sprite. The constructor fixes size, color and a lifetime of 40 to 49 ticks. func_189213_a then
 * recomputes the position each tick from the stored origin, while func_217561_b and func_189214_a
 * scale size and light by the same age ratio.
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
public class GreenEndermanPortalParticle extends SpriteTexturedParticle {
    private final double portalPosX;
    private final double portalPosY;
    private final double portalPosZ;

    private GreenEndermanPortalParticle(World world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(world, x, y, z);
        this.field_187129_i = xSpeed;
        this.field_187130_j = ySpeed;
        this.field_187131_k = zSpeed;
        // The spawn position is copied into the final portalPos fields, which func_189213_a uses
        // as a fixed anchor for every later position.
        this.field_187126_f = x;
        this.field_187127_g = y;
        this.field_187128_h = z;
        this.portalPosX = this.field_187126_f;
        this.portalPosY = this.field_187127_g;
        this.portalPosZ = this.field_187128_h;
        // Base size falls in [0.05, 0.07): 0.1 times a factor between 0.5 and 0.7.
        this.field_70544_f = 0.1F * (this.field_187136_p.nextFloat() * 0.2F + 0.5F);
        // Brightness falls in [0.55, 1.35), so the products below can exceed 1.0. For example, 1.3
        // times 0.8039216 is about 1.045, which clampColor cuts to 1.0.
        float brightness = this.field_187136_p.nextFloat() * 0.8F + 0.55F;
        this.field_70552_h = clampColor(0.2784314F * brightness);
        this.field_70553_i = clampColor(0.8039216F * brightness);
        this.field_70551_j = clampColor(0.7176471F * brightness);
        // Lifetime is 40 to 49 ticks, drawn from Math.random rather than field_187136_p.
        this.field_70547_e = (int)(Math.random() * 10.0D) + 40;
    }

    private static float clampColor(float value) {
        return value > 1.0F ? 1.0F : value;
    }

    public IParticleRenderType func_217558_b() {
        return IParticleRenderType.field_217602_b;
    }

    /**
     * Shifts the bounding box by the offset and then sets the position from it with func_187118_j;
     * nothing in this body tests for collisions.
     */
    public void func_187110_a(double x, double y, double z) {
        this.func_187108_a(this.func_187116_l().func_72317_d(x, y, z));
        this.func_187118_j();
    }

    public float func_217561_b(float scaleFactor) {
        // Size follows the ease-out curve 1 - (1 - r)^2, where r = (age + scaleFactor) / lifetime.
        // r = 0 gives size 0, r = 0.5 gives 75% of field_70544_f, and r = 1 gives full size.
        float ageRatio = ((float)this.field_70546_d + scaleFactor) / (float)this.field_70547_e;
        ageRatio = 1.0F - ageRatio;
        ageRatio = ageRatio * ageRatio;
        ageRatio = 1.0F - ageRatio;
        return this.field_70544_f * ageRatio;
    }

    @Override
    public int func_189214_a(float partialTick) {
        int packedLight = super.func_189214_a(partialTick);
        // Adds r^4 times 240 to the byte in bits 16-23 and caps it at 240. At r = 0.5 this adds
        // 15; near the end it reaches the cap. Bits outside the two extracted bytes are dropped
        // from the result.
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
        // The comparison sees the age before the increment, so the movement branch runs for ages 0
        // through lifetime - 1, and the next call runs func_187112_i instead.
        if (this.field_70546_d++ >= this.field_70547_e) {
            this.func_187112_i();
        } else {
            // Position is rebuilt from the origin rather than accumulated, so the speed fields act
            // as a starting offset. motionFactor = 1 + r - 2r^2 is 1 at r = 0, 1.125 at r = 0.25
            // and 0 at r = 1: the particle drifts slightly outward, then lands on its origin. Y
            // also adds 1 - r, so it starts one unit higher.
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
            GreenEndermanPortalParticle particle = new GreenEndermanPortalParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.func_217568_a(this.spriteSet);
            return particle;
        }
    }
}
