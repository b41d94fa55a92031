/*
 * Places one template-based piece of the void city along with the extras tied to it: chest spots
 * with loot settings, an optional moth patrol point, an optional guardian spawn group and an
 * optional reward item frame. A piece is built either from layout arguments or from saved tag
 * data. Both paths normalize the optional parts and then call loadTemplate, which rebuilds marker
 * positions that are never saved. During chunk-by-chunk placement, each call clears markers and
 * places chests lying in that chunk and registers patrol and guardian data, and the frame is
 * spawned only in the chunk that holds it. Saving writes the same keys the tag constructor reads.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.mcreator.asdf1234.item.GliderItem;
import net.minecraft.block.Blocks;
import net.minecraft.block.ChestBlock;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.structure.TemplateStructurePiece;
import net.minecraft.world.gen.feature.template.BlockIgnoreStructureProcessor;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.gen.feature.template.TemplateManager;

final class VoidCityPiece extends TemplateStructurePiece {
    private final ResourceLocation templateName;
    private final Rotation rotation;
    private final BlockPos mothPatrolCenter;
    private final VoidCityMothPatrolData.PatrolType mothPatrolType;
    private final int mothSpawnCount;
    private final BlockPos guardianSpawnCenter;
    private final VoidCityGuardianSpawnData.SpawnType guardianSpawnType;
    private final MutableBoundingBox guardianSpawnBounds;
    private final int guardianSpawnCount;
    private final BlockPos rewardFramePos;
    private final Direction rewardFrameFacing;
    private final List<ChestPlacement> chestPlacements;
    /**
     * Filled by loadTemplate on every construction and never written to the tag; it stays empty
     * only until the template has been loaded.
     */
    private List<BlockPos> chestMarkerPositions = Collections.emptyList();

    /**
     * Plain piece with no patrol, guardian, reward frame or chests: both counts are zero and the
     * chest list is empty.
     */
    VoidCityPiece(TemplateManager templateManager, ResourceLocation templateName, BlockPos position, Rotation rotation) {
        this(templateManager, templateName, position, rotation, null, null, 0, null, null, null, 0, null, null, Collections.<ChestPlacement>emptyList());
    }

    VoidCityPiece(
        TemplateManager templateManager,
        ResourceLocation templateName,
        BlockPos position,
        Rotation rotation,
        BlockPos mothPatrolCenter,
        VoidCityMothPatrolData.PatrolType mothPatrolType,
        int mothSpawnCount,
        BlockPos guardianSpawnCenter,
        VoidCityGuardianSpawnData.SpawnType guardianSpawnType,
        MutableBoundingBox guardianSpawnBounds,
        int guardianSpawnCount,
        BlockPos rewardFramePos,
        Direction rewardFrameFacing,
        List<ChestPlacement> chestPlacements
    ) {
        super(VoidCityStructures.VOID_CITY_PIECE, 0);
        this.templateName = templateName;
        this.field_186178_c = position.func_185334_h();
        this.rotation = rotation;
        // A missing patrol center switches off the whole patrol, so the type becomes null and the
        // count 0 whatever was passed; the guardian and reward frame fields follow the same rule
        // with their own centers.
        this.mothPatrolCenter = mothPatrolCenter == null ? null : mothPatrolCenter.func_185334_h();
        this.mothPatrolType = mothPatrolCenter == null ? null : mothPatrolType;
        this.mothSpawnCount = mothPatrolCenter == null ? 0 : mothSpawnCount;
        this.guardianSpawnCenter = guardianSpawnCenter == null ? null : guardianSpawnCenter.func_185334_h();
        this.guardianSpawnType = guardianSpawnCenter == null ? null : guardianSpawnType;
        // Copied into a fresh box so later edits to the caller's box cannot move the stored spawn
        // area; this copy depends only on the bounds argument, not on the guardian center.
        this.guardianSpawnBounds = guardianSpawnBounds == null ? null : new MutableBoundingBox(
            guardianSpawnBounds.field_78897_a,
            guardianSpawnBounds.field_78895_b,
            guardianSpawnBounds.field_78896_c,
            guardianSpawnBounds.field_78893_d,
            guardianSpawnBounds.field_78894_e,
            guardianSpawnBounds.field_78892_f
        );
        this.guardianSpawnCount = guardianSpawnCenter == null ? 0 : guardianSpawnCount;
        this.rewardFramePos = rewardFramePos == null ? null : rewardFramePos.func_185334_h();
        this.rewardFrameFacing = rewardFramePos == null ? null : rewardFrameFacing;
        // Drops null entries and entries without a horizontal facing, and returns an unmodifiable
        // list.
        this.chestPlacements = copyChestPlacements(chestPlacements);
        // Must come after templateName, rotation and the position are set, because loadTemplate
        // reads all three.
        this.loadTemplate(templateManager);
    }

    VoidCityPiece(TemplateManager templateManager, CompoundNBT nbt) {
        super(VoidCityStructures.VOID_CITY_PIECE, nbt);
        this.templateName = new ResourceLocation(nbt.func_74779_i("Template"));
        this.rotation = Rotation.valueOf(nbt.func_74779_i("Rot"));
        // The presence of the X key decides whether a patrol exists; Y, Z and the type are read
        // only when it does.
        this.mothPatrolCenter = nbt.func_150297_b("MothPatrolX", 99)
            ? new BlockPos(nbt.func_74762_e("MothPatrolX"), nbt.func_74762_e("MothPatrolY"), nbt.func_74762_e("MothPatrolZ"))
            : null;
        this.mothPatrolType = this.mothPatrolCenter == null ? null : VoidCityMothPatrolData.PatrolType.read(nbt.func_74779_i("MothPatrolType"));
        // Read even when no patrol was saved; a missing key reads as 0, which matches what the
        // other constructor stores.
        this.mothSpawnCount = nbt.func_74762_e("MothSpawnCount");
        this.guardianSpawnCenter = nbt.func_150297_b("GuardianSpawnX", 99)
            ? new BlockPos(nbt.func_74762_e("GuardianSpawnX"), nbt.func_74762_e("GuardianSpawnY"), nbt.func_74762_e("GuardianSpawnZ"))
            : null;
        this.guardianSpawnType = this.guardianSpawnCenter == null ? null : VoidCityGuardianSpawnData.SpawnType.read(nbt.func_74779_i("GuardianSpawnType"));
        // The box is rebuilt only when a guardian center was stored, so a piece saved without one
        // loads with null bounds.
        this.guardianSpawnBounds = this.guardianSpawnCenter == null ? null : new MutableBoundingBox(
            nbt.func_74762_e("GuardianSpawnMinX"),
            nbt.func_74762_e("GuardianSpawnMinY"),
            nbt.func_74762_e("GuardianSpawnMinZ"),
            nbt.func_74762_e("GuardianSpawnMaxX"),
            nbt.func_74762_e("GuardianSpawnMaxY"),
            nbt.func_74762_e("GuardianSpawnMaxZ")
        );
        this.guardianSpawnCount = nbt.func_74762_e("GuardianSpawnCount");
        this.rewardFramePos = nbt.func_150297_b("RewardFrameX", 99)
            ? new BlockPos(nbt.func_74762_e("RewardFrameX"), nbt.func_74762_e("RewardFrameY"), nbt.func_74762_e("RewardFrameZ"))
            : null;
        // Facing is stored as an index, and a vertical facing is turned into null; with a null
        // facing the frame is neither placed nor saved again.
        Direction storedRewardFacing = this.rewardFramePos == null ? null : Direction.func_82600_a(nbt.func_74762_e("RewardFrameFacing"));
        this.rewardFrameFacing = storedRewardFacing == null || !storedRewardFacing.func_176740_k().func_176722_c() ? null : storedRewardFacing;
        this.chestPlacements = readChestPlacements(nbt);
        this.loadTemplate(templateManager);
    }

    /**
     * Both constructors end here, so chest marker positions are recomputed from the template on
     * every load instead of being read from the tag.
     */
    private void loadTemplate(TemplateManager templateManager) {
        Template template = templateManager.func_200220_a(this.templateName);
        // Two ignore processors are added, one with the processor's built-in constant and one with
        // a pair of blocks; the second block of the pair is also the marker searched for below, so
        // markers are never placed in the world.
        PlacementSettings settings = new PlacementSettings()
            .func_186222_a(true)
            .func_186220_a(this.rotation)
            .func_215222_a(BlockIgnoreStructureProcessor.field_215204_a)
            .func_215222_a(new BlockIgnoreStructureProcessor(Arrays.asList(Blocks.field_196561_aQ, Blocks.field_150485_bF)));
        // Marker blocks are skipped during placement; remember where they were so they can be cleared later
        List<BlockPos> markerPositions = new ArrayList<BlockPos>();
        // Finds the marker blocks at world positions under the same rotation and origin, so the
        // recorded spots line up with the placed piece.
        for (Template.BlockInfo marker : template.func_215381_a(this.field_186178_c, settings, Blocks.field_150485_bF)) {
            markerPositions.add(marker.field_186242_a.func_185334_h());
        }
        this.chestMarkerPositions = markerPositions;
        // Hands the template, position and settings to the base piece, which gives the piece its
        // bounding box; it uses the same settings object as the marker search.
        this.func_186173_a(template, this.field_186178_c, settings);
    }

    @Override
    protected void func_143011_b(CompoundNBT tag) {
        // Only keys for parts that exist are written; the tag constructor detects each part from
        // its X key.
        super.func_143011_b(tag);
        tag.func_74778_a("Template", this.templateName.toString());
        tag.func_74778_a("Rot", this.rotation.name());
        if (this.mothPatrolCenter != null) {
            tag.func_74768_a("MothPatrolX", this.mothPatrolCenter.func_177958_n());
            tag.func_74768_a("MothPatrolY", this.mothPatrolCenter.func_177956_o());
            tag.func_74768_a("MothPatrolZ", this.mothPatrolCenter.func_177952_p());
            // A null type is saved as MEDIUM so that a later load always finds a name.
            tag.func_74778_a("MothPatrolType", this.mothPatrolType == null ? VoidCityMothPatrolData.PatrolType.MEDIUM.name() : this.mothPatrolType.name());
            tag.func_74768_a("MothSpawnCount", this.mothSpawnCount);
        }
        // Guardian data is written only when both the center and the bounds exist.
        if (this.guardianSpawnCenter != null && this.guardianSpawnBounds != null) {
            tag.func_74768_a("GuardianSpawnX", this.guardianSpawnCenter.func_177958_n());
            tag.func_74768_a("GuardianSpawnY", this.guardianSpawnCenter.func_177956_o());
            tag.func_74768_a("GuardianSpawnZ", this.guardianSpawnCenter.func_177952_p());
            tag.func_74778_a("GuardianSpawnType", this.guardianSpawnType == null ? VoidCityGuardianSpawnData.SpawnType.MEDIUM.name() : this.guardianSpawnType.name());
            tag.func_74768_a("GuardianSpawnMinX", this.guardianSpawnBounds.field_78897_a);
            tag.func_74768_a("GuardianSpawnMinY", this.guardianSpawnBounds.field_78895_b);
            tag.func_74768_a("GuardianSpawnMinZ", this.guardianSpawnBounds.field_78896_c);
            tag.func_74768_a("GuardianSpawnMaxX", this.guardianSpawnBounds.field_78893_d);
            tag.func_74768_a("GuardianSpawnMaxY", this.guardianSpawnBounds.field_78894_e);
            tag.func_74768_a("GuardianSpawnMaxZ", this.guardianSpawnBounds.field_78892_f);
            tag.func_74768_a("GuardianSpawnCount", this.guardianSpawnCount);
        }
        if (this.rewardFramePos != null && this.rewardFrameFacing != null) {
            tag.func_74768_a("RewardFrameX", this.rewardFramePos.func_177958_n());
            tag.func_74768_a("RewardFrameY", this.rewardFramePos.func_177956_o());
            tag.func_74768_a("RewardFrameZ", this.rewardFramePos.func_177952_p());
            tag.func_74768_a("RewardFrameFacing", this.rewardFrameFacing.func_176745_a());
        }
        // Chests are saved as an indexed series, Chest0X, Chest0Y and so on, up to ChestCount
        // minus one.
        tag.func_74768_a("ChestCount", this.chestPlacements.size());
        for (int i = 0; i < this.chestPlacements.size(); i++) {
            ChestPlacement chest = this.chestPlacements.get(i);
            tag.func_74768_a("Chest" + i + "X", chest.pos.func_177958_n());
            tag.func_74768_a("Chest" + i + "Y", chest.pos.func_177956_o());
            tag.func_74768_a("Chest" + i + "Z", chest.pos.func_177952_p());
            tag.func_74768_a("Chest" + i + "Facing", chest.facing.func_176745_a());
            // Tier, seed and shard count are written only for chests that have a tier; when
            // loaded, the missing seed and shard keys read as 0.
            if (chest.lootTier != null) {
                tag.func_74778_a("Chest" + i + "LootTier", chest.lootTier.name());
                tag.func_74772_a("Chest" + i + "LootSeed", chest.lootSeed);
                tag.func_74768_a("Chest" + i + "GlowingShards", chest.glowingShardCount);
            }
        }
    }

    /**
     * Called once for each chunk the piece overlaps, with chunkBounds limiting what may change in
     * that call.
     */
    @Override
    public boolean func_225577_a_(IWorld world, ChunkGenerator<?> generator, Random random, MutableBoundingBox chunkBounds, ChunkPos chunkPos) {
        // The template blocks are placed first; marker clearing and chests follow, so the template
        // cannot overwrite them.
        boolean created = super.func_225577_a_(world, generator, random, chunkBounds, chunkPos);
        if (created) {
            this.clearChestMarkers(world, chunkBounds);
            this.placeChests(world, chunkBounds);
        }
        // Patrol and guardian registration is not limited by chunkBounds and runs on every
        // successful call for this piece.
        if (created && this.mothPatrolCenter != null) {
            registerMothPatrolPoint(world, this.mothPatrolType, this.mothPatrolCenter, this.mothSpawnCount);
        }
        if (created && this.guardianSpawnCenter != null && this.guardianSpawnBounds != null) {
            registerGuardianSpawnGroup(world, this.guardianSpawnType, this.guardianSpawnCenter, this.guardianSpawnBounds, this.guardianSpawnCount);
        }
        // The bounds check means the frame entity is added only in the call for the chunk
        // containing its position.
        if (created && this.rewardFramePos != null && this.rewardFrameFacing != null && chunkBounds.func_175898_b(this.rewardFramePos)) {
            this.placeRewardFrame(world);
        }
        return created;
    }

    /**
     * Data markers in the template have no effect, because this handler does nothing.
     */
    @Override
    protected void func_186175_a(String function, BlockPos pos, IWorld world, Random random, MutableBoundingBox bounds) {
    }

    /**
     * Sets each recorded marker spot inside the current chunk to air with update flag 2; spots in
     * other chunks are handled by the calls for those chunks.
     */
    private void clearChestMarkers(IWorld world, MutableBoundingBox chunkBounds) {
        for (BlockPos markerPos : this.chestMarkerPositions) {
            if (chunkBounds.func_175898_b(markerPos)) {
                world.func_180501_a(markerPos, Blocks.field_150350_a.func_176223_P(), 2);
            }
        }
    }

    /**
     * Each chest inside the chunk is set with its stored horizontal facing, then its tile entity
     * is filled from the tier, seed and shard count; the instanceof check skips filling when no
     * chest tile entity is found.
     */
    private void placeChests(IWorld world, MutableBoundingBox chunkBounds) {
        for (ChestPlacement chest : this.chestPlacements) {
            if (!chunkBounds.func_175898_b(chest.pos)) {
                continue;
            }
            world.func_180501_a(chest.pos, Blocks.field_150486_ae.func_176223_P().func_206870_a(ChestBlock.field_176459_a, chest.facing), 2);
            TileEntity tileEntity = world.func_175625_s(chest.pos);
            if (tileEntity instanceof ChestTileEntity) {
                VoidCityChestLoot.fill((ChestTileEntity)tileEntity, chest.lootTier, chest.lootSeed, chest.glowingShardCount);
            }
        }
    }

    private void placeRewardFrame(IWorld world) {
        // A null item means no glider can be resolved, so the frame is skipped instead of being
        // placed empty.
        Item glider = GliderItem.resolveItem();
        if (glider == null) {
            return;
        }
        // rewardFramePos and rewardFrameFacing are both non-null here, because the only caller
        // checks them first.
        ItemFrameEntity frame = new ItemFrameEntity(world.func_201672_e(), this.rewardFramePos, this.rewardFrameFacing);
        frame.func_174864_a(new ItemStack(glider), false);
        world.func_217376_c(frame);
    }

    /**
     * Each kept entry is rebuilt through the ChestPlacement constructor, which clamps the shard
     * count again; null or empty input returns the shared empty list.
     */
    private static List<ChestPlacement> copyChestPlacements(List<ChestPlacement> placements) {
        if (placements == null || placements.isEmpty()) {
            return Collections.emptyList();
        }
        List<ChestPlacement> copy = new ArrayList<ChestPlacement>();
        for (ChestPlacement placement : placements) {
            // A chest block's facing must be horizontal, so null, up and down entries are dropped.
            if (placement == null || placement.facing == null || !placement.facing.func_176740_k().func_176722_c()) {
                continue;
            }
            copy.add(new ChestPlacement(placement.pos, placement.facing, placement.lootTier, placement.lootSeed, placement.glowingShardCount));
        }
        return Collections.unmodifiableList(copy);
    }

    private static List<ChestPlacement> readChestPlacements(CompoundNBT nbt) {
        // A negative or missing count gives zero chests.
        int count = Math.max(0, nbt.func_74762_e("ChestCount"));
        List<ChestPlacement> placements = new ArrayList<ChestPlacement>();
        for (int i = 0; i < count; i++) {
            BlockPos pos = new BlockPos(nbt.func_74762_e("Chest" + i + "X"), nbt.func_74762_e("Chest" + i + "Y"), nbt.func_74762_e("Chest" + i + "Z"));
            Direction facing = Direction.func_82600_a(nbt.func_74762_e("Chest" + i + "Facing"));
            // Vertical facings are skipped, so the list can be shorter than ChestCount and its
            // indices may no longer match the tag indices.
            if (!facing.func_176740_k().func_176722_c()) {
                continue;
            }
            VoidCityChestLoot.Tier lootTier = VoidCityChestLoot.Tier.read(nbt.func_74779_i("Chest" + i + "LootTier"));
            placements.add(new ChestPlacement(pos, facing, lootTier, nbt.func_74763_f("Chest" + i + "LootSeed"), nbt.func_74762_e("Chest" + i + "GlowingShards")));
        }
        return Collections.unmodifiableList(placements);
    }

    /**
     * MAIN and SHRINE have their own registrations, and every other type, MEDIUM included, becomes
     * a medium patrol; unlike the guardian path, a count of 0 still registers.
     */
    static void registerMothPatrolPoint(IWorld world, VoidCityMothPatrolData.PatrolType type, BlockPos anchor, int mothSpawnCount) {
        if (type == null || anchor == null) {
            return;
        }
        if (type == VoidCityMothPatrolData.PatrolType.MAIN) {
            VoidCityMothPatrolData.registerMainPatrolPoint(world, anchor, mothSpawnCount);
            return;
        }
        if (type == VoidCityMothPatrolData.PatrolType.SHRINE) {
            VoidCityMothPatrolData.registerShrinePatrolPoint(world, anchor, mothSpawnCount);
            return;
        }
        VoidCityMothPatrolData.registerMediumPatrolPoint(world, anchor, mothSpawnCount);
    }

    static void registerGuardianSpawnGroup(
        IWorld world,
        VoidCityGuardianSpawnData.SpawnType type,
        BlockPos center,
        MutableBoundingBox bounds,
        int guardianSpawnCount
    ) {
        // Nothing is registered when any part is missing or the count is 0 or less; SMALL and MAIN
        // are special cases, and any other type falls through to the medium group.
        if (type == null || center == null || bounds == null || guardianSpawnCount <= 0) {
            return;
        }
        if (type == VoidCityGuardianSpawnData.SpawnType.MAIN) {
            VoidCityGuardianSpawnData.registerMainSpawnGroup(world, center, bounds, guardianSpawnCount);
            return;
        }
        if (type == VoidCityGuardianSpawnData.SpawnType.SMALL) {
            VoidCityGuardianSpawnData.registerSmallSpawnGroup(world, center, bounds, guardianSpawnCount);
            return;
        }
        VoidCityGuardianSpawnData.registerMediumSpawnGroup(world, center, bounds, guardianSpawnCount);
    }

    /**
     * One chest spot: its position, horizontal facing, optional loot tier, loot seed and glowing
     * shard count.
     */
    static final class ChestPlacement {
        private final BlockPos pos;
        private final Direction facing;
        private final VoidCityChestLoot.Tier lootTier;
        private final long lootSeed;
        private final int glowingShardCount;

        ChestPlacement(BlockPos pos, Direction facing, VoidCityChestLoot.Tier lootTier, long lootSeed, int glowingShardCount) {
            this.pos = pos.func_185334_h();
            this.facing = facing;
            this.lootTier = lootTier;
            this.lootSeed = lootSeed;
            // Clamps the shard count to 0 through 2, so 5 becomes 2 and -1 becomes 0.
            this.glowingShardCount = Math.max(0, Math.min(2, glowingShardCount));
        }
    }
}
