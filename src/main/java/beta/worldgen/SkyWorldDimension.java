/*
 * Defines the Sky World dimension. It supplies a SkyWorldChunkGenerator, a spawn search, the sky
 * colour and render flags, and it replaces vanilla weather with a server-side clear/cloudy cycle.
 * skyWeatherTime uses -1 as "not started", and ensureSkyWeatherInitialized begins a clear period.
 * On each update the timer counts down while a game rule allows it. One pair of the world's
 * weather-strength fields eases toward 1 or 0, and the other pair is pinned to 0. The command's
 * setCloudyWeather overrides the state and timer directly.
 */
package beta.worldgen;

import javax.annotation.Nullable;

import beta.biome.SkyWorldBiome;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.OverworldGenSettings;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SkyWorldDimension extends Dimension {
    /**
     * The fog colour is blended 35% toward the biome sky colour, channel by channel.
     */
    private static final int BETA_SKY_FOG_COLOR = 0x8080A0;
    private static final float SKY_FOG_TO_SKY_COLOR_BLEND = 0.35F;
    /**
     * A clear period lasts 12000 plus a random 0 to 167999 ticks; a cloudy period lasts 12000 plus
     * 0 to 11999.
     */
    private static final int SKY_CLEAR_MIN_TICKS = 12000;
    private static final int SKY_CLEAR_RANDOM_TICKS = 168000;
    private static final int SKY_CLOUDY_MIN_TICKS = 12000;
    private static final int SKY_CLOUDY_RANDOM_TICKS = 12000;
    /**
     * The strength moves 0.01 per tick, so a full swing between 0 and 1 takes 100 ticks.
     */
    private static final float SKY_WEATHER_CHANGE_PER_TICK = 0.01F;

    private int skyWeatherTime = -1;
    private boolean skyCloudy;

    public SkyWorldDimension(World world, DimensionType type) {
        super(world, type, 0.0F);
    }

    @Override
    public ChunkGenerator<?> func_186060_c() {
        return new SkyWorldChunkGenerator(this.field_76579_a, new SkyWorldBiomeProvider(), new OverworldGenSettings(),
                this.field_76579_a.func_72905_C());
    }

    @Nullable
    public BlockPos func_206920_a(ChunkPos chunkPos, boolean checkValid) {
        for (int x = chunkPos.func_180334_c(); x <= chunkPos.func_180332_e(); x++) {
            for (int z = chunkPos.func_180333_d(); z <= chunkPos.func_180330_f(); z++) {
                BlockPos spawn = this.func_206921_a(x, z, checkValid);
                if (spawn != null) {
                    return spawn;
                }
            }
        }
        return null;
    }

    @Nullable
    public BlockPos func_206921_a(int posX, int posZ, boolean checkValid) {
        Chunk chunk = this.field_76579_a.func_212866_a_(posX >> 4, posZ >> 4);
        // The heightmap gives the first Y above the top blocking block, so ground is y-1. For
        // example y=70 tests ground 69 and returns 70. Only y from 1 to 127 is accepted.
        int y = chunk.func_201576_a(Heightmap.Type.MOTION_BLOCKING, posX & 15, posZ & 15);
        if (y > 0 && y < 128) {
            BlockPos groundPos = new BlockPos(posX, y - 1, posZ);
            BlockState ground = this.field_76579_a.func_180495_p(groundPos);
            if (ground.func_185904_a().func_76230_c()) {
                return groundPos.func_177984_a();
            }
        }
        return null;
    }

    @Override
    public float func_76563_a(long worldTime, float partialTicks) {
        return 0.0F;
    }

    @Override
    public void calculateInitialWeather() {
        this.ensureSkyWeatherInitialized();
        this.setSkyWeatherStrength(0.0F);
    }

    /** Replaces vanilla rain with a clear/cloudy cycle; thunder is always off. */
    @Override
    public void updateWeather(Runnable defaultLogic) {
        if (this.field_76579_a.field_72995_K) {
            return;
        }

        this.ensureSkyWeatherInitialized();
        // The cycle only advances while this rule is on. The easing below still runs, so a manual
        // setting still fades in.
        if (this.field_76579_a.func_82736_K().func_223586_b(GameRules.field_223617_t)) {
            this.tickSkyWeatherCycle();
        }

        float targetStrength = this.skyCloudy ? 1.0F : 0.0F;
        // Each pair keeps its old value before the new one is written, so the world holds both the
        // previous and the current strength.
        this.field_76579_a.field_73003_n = this.field_76579_a.field_73004_o;
        this.field_76579_a.field_73004_o = approach(
                this.field_76579_a.field_73004_o,
                targetStrength,
                SKY_WEATHER_CHANGE_PER_TICK);
        this.field_76579_a.field_73018_p = this.field_76579_a.field_73017_q;
        this.field_76579_a.field_73017_q = 0.0F;
    }

    public void setCloudyWeather(boolean cloudy, int durationTicks) {
        this.ensureSkyWeatherInitialized();
        this.skyCloudy = cloudy;
        // Clamped to at least 1, so a duration of 0 lasts one tick before the cycle flips it.
        this.skyWeatherTime = Math.max(1, durationTicks);
    }

    @Override
    @Nullable
    @OnlyIn(Dist.CLIENT)
    public float[] func_76560_a(float celestialAngle, float partialTicks) {
        return null;
    }

    @Override
    public boolean func_76569_d() {
        return true;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
        // The value is scaled by 2, offset by 0.5, clamped to 0..1, and then multiplies each
        // blended channel.
        float brightness = MathHelper.func_76134_b(celestialAngle * ((float)Math.PI * 2.0F)) * 2.0F + 0.5F;
        brightness = MathHelper.func_76131_a(brightness, 0.0F, 1.0F);

        float red = blendColorChannel(BETA_SKY_FOG_COLOR, SkyWorldBiome.BIOME_SKY_COLOR, 16);
        float green = blendColorChannel(BETA_SKY_FOG_COLOR, SkyWorldBiome.BIOME_SKY_COLOR, 8);
        float blue = blendColorChannel(BETA_SKY_FOG_COLOR, SkyWorldBiome.BIOME_SKY_COLOR, 0);
        return new Vec3d(red * brightness, green * brightness, blue * brightness);
    }

    private static float blendColorChannel(int fromColor, int toColor, int shift) {
        // The shift picks a channel (16, 8, 0). Example: 0x80 gives about 0.502, which then moves
        // 35% of the way toward the other colour's channel.
        float from = ((fromColor >> shift) & 0xFF) / 255.0F;
        float to = ((toColor >> shift) & 0xFF) / 255.0F;
        return from + (to - from) * SKY_FOG_TO_SKY_COLOR_BLEND;
    }

    @Override
    public boolean func_76567_e() {
        return false;
    }

    @Override
    public void resetRainAndThunder() {
        // Starts a fresh clear period with a new random time and sets every strength field to 0 at
        // once, with no fade.
        this.skyCloudy = false;
        this.skyWeatherTime = this.getNextClearDuration();
        this.setSkyWeatherStrength(0.0F);
    }

    @Override
    public boolean canDoLightning(Chunk chunk) {
        return false;
    }

    @Override
    public boolean canDoRainSnowIce(Chunk chunk) {
        return false;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean func_76568_b(int x, int z) {
        return false;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public double func_76565_k() {
        return 1.0D;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public float func_76571_f() {
        return 8.0F;
    }

    private void ensureSkyWeatherInitialized() {
        if (this.skyWeatherTime >= 0) {
            return;
        }

        this.skyCloudy = false;
        this.skyWeatherTime = this.getNextClearDuration();
    }

    private void tickSkyWeatherCycle() {
        // The timer stops at 0 and flips state when it gets there. A time set by setCloudyWeather
        // counts down the same way and then flips into a random period.
        if (this.skyWeatherTime > 0) {
            this.skyWeatherTime--;
        }

        if (this.skyWeatherTime <= 0) {
            this.skyCloudy = !this.skyCloudy;
            this.skyWeatherTime = this.skyCloudy
                    ? this.getNextCloudyDuration()
                    : this.getNextClearDuration();
        }
    }

    private int getNextClearDuration() {
        return SKY_CLEAR_MIN_TICKS + this.field_76579_a.field_73012_v.nextInt(SKY_CLEAR_RANDOM_TICKS);
    }

    private int getNextCloudyDuration() {
        return SKY_CLOUDY_MIN_TICKS + this.field_76579_a.field_73012_v.nextInt(SKY_CLOUDY_RANDOM_TICKS);
    }

    private void setSkyWeatherStrength(float strength) {
        this.field_76579_a.field_73003_n = strength;
        this.field_76579_a.field_73004_o = strength;
        this.field_76579_a.field_73018_p = 0.0F;
        this.field_76579_a.field_73017_q = 0.0F;
    }

    /**
     * Moves by at most one step and never overshoots. For example, 0.995 toward 1 gives 1.0, not
     * 1.005.
     */
    private static float approach(float current, float target, float step) {
        if (current < target) {
            return Math.min(current + step, target);
        }
        if (current > target) {
            return Math.max(current - step, target);
        }
        return current;
    }
}
