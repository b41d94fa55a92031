// Stand-in for Minecraft's Particle: only what the mod calls.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A client-side effect with a position, a motion, a colour and an age. Nothing is drawn; the fields are public so
 * that what a particle computed can be read.
 */
public abstract class Particle {
	// Every particle is a 0.2 block cube standing on its position.
	private static final double SIZE = 0.2D;

	protected final World field_187122_b;
	public double field_187123_c;
	public double field_187124_d;
	public double field_187125_e;
	public double field_187126_f;
	public double field_187127_g;
	public double field_187128_h;
	public double field_187129_i;
	public double field_187130_j;
	public double field_187131_k;
	public int field_70546_d;
	public int field_70547_e;
	public float field_70552_h = 1.0F;
	public float field_70553_i = 1.0F;
	public float field_70551_j = 1.0F;
	protected final Random field_187136_p = new Random();
	private AxisAlignedBB boundingBox;
	private boolean expired;

	protected Particle(World world, double x, double y, double z) {
		this.field_187122_b = world;
		this.field_187123_c = this.field_187126_f = x;
		this.field_187124_d = this.field_187127_g = y;
		this.field_187125_e = this.field_187128_h = z;
		this.boundingBox = new AxisAlignedBB(x - SIZE / 2, y, z - SIZE / 2, x + SIZE / 2, y + SIZE, z + SIZE / 2);
		// A plain particle lives 4 to 40 ticks.
		this.field_70547_e = 4 + field_187136_p.nextInt(37);
	}

	public abstract IParticleRenderType func_217558_b();

	/**
	 * Saves the previous position, then moves by the motion until the age runs out.
	 */
	public void func_189213_a() {
		field_187123_c = field_187126_f;
		field_187124_d = field_187127_g;
		field_187125_e = field_187128_h;
		// Unlike Minecraft, no gravity or 0.98 drag is applied to the motion.
		if (field_70546_d++ >= field_70547_e)
			func_187112_i();
		else
			func_187110_a(field_187129_i, field_187130_j, field_187131_k);
	}

	// Blocks do not stop a particle here.
	public void func_187110_a(double x, double y, double z) {
		func_187108_a(func_187116_l().func_72317_d(x, y, z));
		func_187118_j();
	}

	public AxisAlignedBB func_187116_l() {
		return boundingBox;
	}

	public void func_187108_a(AxisAlignedBB box) {
		this.boundingBox = box;
	}

	// The position follows the box: its bottom centre.
	protected void func_187118_j() {
		field_187126_f = (boundingBox.field_72340_a + boundingBox.field_72336_d) / 2.0D;
		field_187127_g = boundingBox.field_72338_b;
		field_187128_h = (boundingBox.field_72339_c + boundingBox.field_72334_f) / 2.0D;
	}

	public void func_187112_i() {
		expired = true;
	}

	public boolean func_187113_k() {
		return !expired;
	}

	/**
	 * The light at the particle's block, packed as the renderer takes it: the world's light times 16 in the high
	 * half, the block's own light times 16 in the low half.
	 */
	public int func_189214_a(float partialTick) {
		BlockPos pos = new BlockPos(field_187126_f, field_187127_g, field_187128_h);
		return field_187122_b.func_201696_r(pos) << 20 | field_187122_b.func_180495_p(pos).func_185906_d() << 4;
	}
}
