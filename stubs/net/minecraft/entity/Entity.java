// Stand-in for Minecraft's Entity: only what the mod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.network.NetworkHooks;

public abstract class Entity {
	private static int nextEntityId;

	private final EntityType<?> type;
	private final int entityId = nextEntityId++;
	public World field_70170_p;
	// The type of the world the entity is in.
	public DimensionType field_71093_bK;
	protected final Random field_70146_Z = new Random();
	protected UUID field_96093_i = UUID.randomUUID();
	private CompoundNBT persistentData;
	private final EntitySize size;
	private final float eyeHeight;
	private double posX;
	private double posY;
	private double posZ;
	private Vec3d motion = new Vec3d(0.0D, 0.0D, 0.0D);
	private AxisAlignedBB boundingBox;
	public float field_70177_z;
	public float field_70125_A;
	public float field_70126_B;
	public boolean field_70122_E;
	public boolean field_70123_F;
	public boolean field_70128_L;
	// The chunk the entity stands in, kept with its position.
	public int field_70176_ah;
	public int field_70164_aj;
	@Nullable
	private ITextComponent customName;
	public float field_70143_R;
	public int field_70173_aa;
	public int field_70172_ad;
	// Set when the entity's motion changed in a way its clients must be told about.
	public boolean field_70133_I;
	private int fire;
	protected boolean field_71087_bX;
	private boolean sprinting;
	private boolean sneaking;
	private boolean noGravity;
	// Nothing in the stand-in mounts entities yet, so this stays empty until something does.
	private final List<Entity> passengers = new ArrayList<>();

	public Entity(EntityType<?> type, World world) {
		this.type = type;
		this.field_70170_p = world;
		this.field_71093_bK = world == null ? null : world.func_201675_m().func_186058_p();
		this.size = type.func_220333_h();
		this.eyeHeight = func_213348_b(Pose.STANDING, size);
		func_70107_b(0.0D, 0.0D, 0.0D);
		func_70088_a();
	}

	public World func_130014_f_() {
		return field_70170_p;
	}

	public BlockPos func_180425_c() {
		return new BlockPos(this);
	}

	public boolean func_145818_k_() {
		return customName != null;
	}

	// A name tag names an entity this way.
	public void func_200203_b(@Nullable ITextComponent name) {
		customName = name;
	}

	// The name tag's name, or else its type's.
	public ITextComponent func_200200_C_() {
		return customName != null ? customName : new TranslationTextComponent(type.toString());
	}

	public EntityType<?> func_200600_R() {
		return type;
	}

	public int func_145782_y() {
		return entityId;
	}

	public UUID func_110124_au() {
		return field_96093_i;
	}

	/**
	 * Forge's per-entity tag for mods, saved under "ForgeData".
	 */
	public CompoundNBT getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundNBT();
		return persistentData;
	}

	public double func_226277_ct_() {
		return posX;
	}

	public double func_226278_cu_() {
		return posY;
	}

	public double func_226281_cx_() {
		return posZ;
	}

	public Vec3d func_213303_ch() {
		return new Vec3d(posX, posY, posZ);
	}

	// The height above the feet at that fraction of the entity's height.
	public double func_226283_e_(double scale) {
		return posY + size.field_220316_b * scale;
	}

	/**
	 * A random x or z within scale times half the width of the centre, and a random y within the height.
	 */
	public double func_226282_d_(double scale) {
		// Half Minecraft's spread, which reaches width times scale each way; z likewise.
		return posX + size.field_220315_a * (2.0D * field_70146_Z.nextDouble() - 1.0D) * scale * 0.5D;
	}

	public double func_226279_cv_() {
		return posY + size.field_220316_b * field_70146_Z.nextDouble();
	}

	public double func_226287_g_(double scale) {
		return posZ + size.field_220315_a * (2.0D * field_70146_Z.nextDouble() - 1.0D) * scale * 0.5D;
	}

	public void func_70107_b(double x, double y, double z) {
		posX = x;
		posY = y;
		posZ = z;
		field_70176_ah = (int) Math.floor(x) >> 4;
		field_70164_aj = (int) Math.floor(z) >> 4;
		float half = size.field_220315_a / 2.0F;
		boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + size.field_220316_b, z + half);
	}

	public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
		field_70177_z = yaw;
		field_70125_A = pitch;
		field_70126_B = yaw;
		func_70107_b(x, y, z);
	}

	// The horizontal direction the entity's yaw is closest to.
	public Direction func_174811_aO() {
		return Direction.func_176731_b((int) Math.floor(field_70177_z / 90.0D + 0.5D) & 3);
	}

	public AxisAlignedBB func_174813_aQ() {
		return boundingBox;
	}

	public float func_213311_cf() {
		return size.field_220315_a;
	}

	protected float func_213348_b(Pose pose, EntitySize size) {
		return size.field_220316_b * 0.85F;
	}

	public float func_70047_e() {
		return eyeHeight;
	}

	public Vec3d func_213322_ci() {
		return motion;
	}

	public void func_213317_d(Vec3d motion) {
		this.motion = motion;
	}

	public void func_213293_j(double x, double y, double z) {
		this.motion = new Vec3d(x, y, z);
	}

	public void func_70024_g(double x, double y, double z) {
		this.motion = new Vec3d(motion.field_72450_a + x, motion.field_72448_b + y, motion.field_72449_c + z);
	}

	/**
	 * The unit vector the entity looks along, from its pitch and yaw (yaw 0 looks south, +z).
	 */
	public Vec3d func_70676_i(float partialTicks) {
		double pitch = Math.toRadians(field_70125_A);
		double yaw = Math.toRadians(field_70177_z);
		// partialTicks is ignored; Minecraft interpolates from the last tick's angles.
		return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public boolean func_70051_ag() {
		return sprinting;
	}

	public void func_70031_b(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean func_225608_bj_() {
		return sneaking;
	}

	public void func_226284_e_(boolean sneaking) {
		this.sneaking = sneaking;
	}

	// Nothing in the stand-in lets an entity ride another.
	public boolean func_184218_aH() {
		return false;
	}

	public boolean func_70027_ad() {
		// Minecraft also reports fire-immune entities as not burning.
		return fire > 0;
	}

	// Burns for at least that many seconds.
	public void func_70015_d(int seconds) {
		// Minecraft first shortens it by the victim's fire protection.
		fire = Math.max(fire, seconds * 20);
	}

	public void func_70066_B() {
		fire = 0;
	}

	public boolean func_184207_aI() {
		return !passengers.isEmpty();
	}

	// Bosses (the dragon) override this.
	public boolean func_184222_aU() {
		return true;
	}

	/**
	 * How many ticks the entity stands in a portal before it travels.
	 */
	public int func_82145_z() {
		return 1;
	}

	// Marks the entity as standing in a portal this tick; on the client that drives the portal effect.
	public void func_181015_d(BlockPos pos) {
		// Unlike Minecraft, no portal cooldown is checked or renewed here.
		field_71087_bX = true;
	}

	/**
	 * Moves this entity into the destination's world through the teleporter, which positions it, unless a listener
	 * cancels the travel; the entity stays the same object. A player's move is announced on the Forge bus.
	 */
	@Nullable
	public Entity changeDimension(DimensionType destination, ITeleporter teleporter) {
		MinecraftServer server = field_70170_p.func_73046_m();
		if (server == null || field_70128_L || !ForgeHooks.onTravelToDimension(this, destination))
			return null;
		ServerWorld from = (ServerWorld) field_70170_p;
		ServerWorld to = server.func_71218_a(destination);
		if (to == null)
			return null;
		Entity placed = teleporter.placeEntity(this, from, to, field_70177_z, spawnPortal -> {
			// Minecraft instead spawns a copy there and removes this entity.
			from.func_217467_h(this);
			to.func_217376_c(this);
			field_71093_bK = destination;
			return this;
		});
		if (placed instanceof PlayerEntity)
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent((PlayerEntity) placed, destination));
		return placed;
	}

	/**
	 * Light at the eyes from 0 to 1: when nothing but air is above them in a dimension with a sky (not the
	 * Nether), the daylight of the sun's angle, as the host darkens the sky by up to 11 of its 15 levels at night
	 * and scales the level to brightness; dark otherwise, as the stand-in has no light from blocks.
	 */
	public float func_70013_c() {
		if (field_70170_p == null || field_70170_p.func_201675_m().func_186058_p() == DimensionType.field_223228_b_)
			return 0.0F;
		BlockPos eyes = new BlockPos(posX, posY + eyeHeight, posZ);
		for (BlockPos pos = eyes.func_177984_a(); pos.func_177956_o() < field_70170_p.func_72940_L(); pos = pos.func_177984_a())
			if (!field_70170_p.func_175623_d(pos))
				return 0.0F;
		float sun = 0.5F + 2.0F * MathHelper.func_76131_a(MathHelper.func_76134_b(field_70170_p.func_72826_c(1.0F) * (float) Math.PI * 2.0F), -0.25F, 0.25F);
		float dark = 1.0F - (15 - (int) ((1.0F - sun) * 11.0F)) / 15.0F;
		return (1.0F - dark) / (dark * 3.0F + 1.0F);
	}

	public boolean func_189652_ae() {
		return noGravity;
	}

	public void func_189654_d(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public boolean func_70090_H() {
		// Minecraft tests water over the whole box, not the feet block.
		return field_70170_p.func_180495_p(new BlockPos(this)).func_185904_a() == Material.field_151586_h;
	}

	public double func_70092_e(double x, double y, double z) {
		double dx = posX - x;
		double dy = posY - y;
		double dz = posZ - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double func_70068_e(Entity other) {
		return func_70092_e(other.posX, other.posY, other.posZ);
	}

	public boolean func_70089_S() {
		return !field_70128_L;
	}

	public void func_70106_y() {
		field_70128_L = true;
	}

	public boolean func_175149_v() {
		return false;
	}

	public boolean func_70075_an() {
		return false;
	}

	/**
	 * Whether the entity takes a player's hit itself instead of being attacked; only special entities do.
	 */
	public boolean func_85031_j(Entity attacker) {
		return false;
	}

	protected boolean func_225502_at_() {
		return true;
	}

	/**
	 * Plain entities ignore damage; living ones override this.
	 */
	public boolean func_70097_a(DamageSource source, float amount) {
		// Minecraft also marks the velocity changed here.
		return false;
	}

	public boolean func_225503_b_(float distance, float damageMultiplier) {
		return false;
	}

	/**
	 * Minecraft runs the thorns and arthropod enchantment hooks here.
	 */
	protected void func_174815_a(LivingEntity attacker, Entity target) {
	}

	/**
	 * Minecraft plays the sound unless the entity is silent.
	 */
	public void func_184185_a(SoundEvent sound, float volume, float pitch) {
	}

	public IPacket<?> func_213297_N() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public void func_70071_h_() {
		field_70126_B = field_70177_z;
		field_70173_aa++;
		// Burning only counts down here: the stand-in deals no fire damage.
		if (fire > 0)
			fire--;
		doBlockCollisions();
	}

	/**
	 * Every block the entity's box overlaps (a hair inside its faces) hears that the entity touches it.
	 */
	private void doBlockCollisions() {
		if (field_70170_p == null)
			return;
		AxisAlignedBB box = boundingBox;
		BlockPos min = new BlockPos(box.field_72340_a + 0.001D, box.field_72338_b + 0.001D, box.field_72339_c + 0.001D);
		BlockPos max = new BlockPos(box.field_72336_d - 0.001D, box.field_72337_e - 0.001D, box.field_72334_f - 0.001D);
		for (int x = min.func_177958_n(); x <= max.func_177958_n(); x++)
			for (int y = min.func_177956_o(); y <= max.func_177956_o(); y++)
				for (int z = min.func_177952_p(); z <= max.func_177952_p(); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					field_70170_p.func_180495_p(pos).func_196950_a(field_70170_p, pos, this);
				}
	}

	/**
	 * Moves by the offset without physics, except that solid blocks stop a fall (landing ends the fall
	 * and may hurt) and stop horizontal movement into them.
	 */
	protected void func_213315_a(Vec3d offset) {
		double x = posX + offset.field_72450_a;
		double y = posY + offset.field_72448_b;
		double z = posZ + offset.field_72449_c;
		field_70123_F = false;
		if ((offset.field_72450_a != 0.0D || offset.field_72449_c != 0.0D) && !isPassable(x, posY, z)) {
			field_70123_F = true;
			x = posX;
			z = posZ;
		}
		boolean landed = offset.field_72448_b <= 0.0D && !isPassable(x, y - 1.0E-4D, z);
		if (landed) {
			y = Math.floor(y - 1.0E-4D) + 1.0D;
			motion = new Vec3d(motion.field_72450_a, 0.0D, motion.field_72449_c);
			if (field_70143_R > 0.0F)
				func_225503_b_(field_70143_R, 1.0F);
			field_70143_R = 0.0F;
		} else if (offset.field_72448_b < 0.0D) {
			field_70143_R -= (float) offset.field_72448_b;
		}
		field_70122_E = landed;
		func_70107_b(x, y, z);
	}

	private boolean isPassable(double x, double y, double z) {
		return field_70170_p == null || field_70170_p.func_175623_d(new BlockPos(x, y, z));
	}

	// Declares the entity's synced data; the stand-in syncs none.
	protected abstract void func_70088_a();

	protected abstract void func_213281_b(CompoundNBT compound);

	protected abstract void func_70037_a(CompoundNBT compound);
}
