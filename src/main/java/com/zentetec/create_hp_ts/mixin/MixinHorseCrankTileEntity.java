/*
 * Replaces the crank tile entity's tick and stress output so that every leashed worker adds power
 * and walks the circle. Each server tick checks the surrounding path blocks, adjusts the RPM from
 * them, and then moveWorkers drives each worker tied to a knot at the crank around the block.
 * Workers past the configured capacity for the crank's size, or of the wrong size, are released.
 * calculateAddedStressCapacity multiplies the per-size stress from the horsepower config by the
 * number of mobs on the crank. Both read the size from the block state that the block mixin sets.
 */
package com.zentetec.create_hp_ts.mixin;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankBlock;
import net.steampn.createhorsepower.blocks.horse_crank.HorseCrankTileEntity;
import net.steampn.createhorsepower.config.Config;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings("unused")
@Mixin(HorseCrankTileEntity.class)
public abstract class MixinHorseCrankTileEntity extends GeneratingKineticBlockEntity {

    @Shadow(remap = false)
    protected abstract float calculateYaw(double currentX, double currentZ, double newX, double newZ);

    public MixinHorseCrankTileEntity(BlockEntityType<?> type, BlockPos pos,
            BlockState state) {
        super(type, pos, state);
    }

    @SuppressWarnings("all")
    @Shadow(remap = false)
    public boolean hasValidWorkingBlocks = false;
    @SuppressWarnings("all")
    @Shadow(remap = false)
    public float generatedSpeed = 4.0F;
    @Shadow(remap = false)
    protected abstract void updateAnimation();
    @Shadow(remap = false)
    protected abstract double getTickSpeedModifier();
    @Shadow(remap = false)
    protected abstract Block[] getValidSurroundingPathBlocks();
    @Shadow(remap = false)
    protected abstract Set<Block> surroundingValidBlocksSet(Block[] bTypeGrid);
    @Shadow(remap = false)
    protected abstract void adjustRPMModifier(Set<Block> bSet);

    /**
     * Example: a per-size stress of 64 over a generatedSpeed of 4 gives 16 per worker, and 3
     * workers on the crank give 48, kept in lastCapacityProvided; a stopped or empty crank gives
     * 0, and so does a worker state with no size flag.
     */
    @Overwrite(remap = false)
    public float calculateAddedStressCapacity() {
       BlockState state = m_58900_();
       BlockPos pos = m_58899_();
       if (this.getGeneratedSpeed() == 0.0F || !state.m_61143_(HorseCrankBlock.HAS_WORKER)) {return 0.0F;}
       float capacity = 0.0F;
       if (state.m_61143_(HorseCrankBlock.SMALL_WORKER_STATE)) {
          capacity = Config.small_creature_stress;
       } else if (state.m_61143_(HorseCrankBlock.MEDIUM_WORKER_STATE)) {
          capacity = Config.medium_creature_stress;
       } else if (state.m_61143_(HorseCrankBlock.LARGE_WORKER_STATE)) {
          capacity = Config.large_creature_stress;
       }
 
       // Dividing by the generated speed turns total stress into capacity per unit of speed; abs
       // keeps the value positive when the speed is negative.
       capacity = Math.abs(capacity / this.generatedSpeed);
 
       List<LeashFenceKnotEntity> leashKnots = this.f_58857_.m_45976_(LeashFenceKnotEntity.class, (new AABB(pos)).m_82400_(0.2D));
       LeashFenceKnotEntity leashKnot = leashKnots.size() != 0 ? leashKnots.get(0) : null;
 
       // Every mob held by the knot within 9 blocks counts here, whatever its type, so this total
       // is not capped by the configured capacity.
       List<Mob> mobsNearCrank = this.f_58857_.m_45976_(Mob.class, (new AABB(pos)).m_82400_(9.0D));
     
       List<Mob> mobsOnCrank = mobsNearCrank.stream().filter(mob -> mob.m_21523_() && mob.m_21524_() == leashKnot).toList();
     
       int onCrank = mobsOnCrank.size();
 
       this.lastCapacityProvided = capacity * onCrank;
       return this.lastCapacityProvided;
    }
 

    @Overwrite(remap = false)
    public void tick() {
        super.tick();
 
        // The parent tick runs on both sides; everything after this line runs only on the server.
        if (this.f_58857_ == null || this.f_58857_.m_5776_())
           return;
 
        var blockTypeGrid = this.getValidSurroundingPathBlocks();
        
        var blockSet = this.surroundingValidBlocksSet(blockTypeGrid);
 
        
 
        // A null in the set marks the path as invalid: workers are not moved,
        // hasValidWorkingBlocks is cleared, and the animation is refreshed only while stress was
        // still being provided.
        if (blockSet.contains(null)) {
 
            this.hasValidWorkingBlocks = false;
            if (this.lastCapacityProvided != 0.0F) {
                this.updateAnimation();
            }
 
            return;
        }
 
        this.adjustRPMModifier(blockSet);

        this.moveWorkers();
        this.updateAnimation();
     }
 
 
    /**
     * Selects pathfinding mobs within 8 blocks whose leash holder is a knot at this block's
     * position; it matches by position, not by knot identity, unlike the 9-block search in
     * calculateAddedStressCapacity.
     */
    private List<PathfinderMob> getMobs() {
        List<PathfinderMob> mobsNearCrank = this.f_58857_.m_45976_(PathfinderMob.class,
           (new AABB(this.m_58899_())).m_82400_(8.0D));
        return mobsNearCrank.stream().filter(mob -> mob.m_21523_() && mob.m_21524_() instanceof LeashFenceKnotEntity && this.isBlockPosEqual(mob.m_21524_().m_20183_(), this.m_58899_())).toList();
    }
    
    private boolean isBlockPosEqual(BlockPos p1, BlockPos p2) {
       return p1.m_123341_() == p2.m_123341_() && p1.m_123342_() == p2.m_123342_()
          && p1.m_123343_() == p2.m_123343_();
    }
 
    /**
     * Applies the same rule as the block mixin's helper but reads this tile entity's own state: a
     * type fits the list for its crank's size, or any list when the crank is empty.
     */
    private boolean verifyMobIsInConfig(ResourceLocation mobType) {
       BlockState state = m_58900_();
       byte CRANK_SMALL = 1;
         byte CRANK_MEDIUM = 2;
        byte CRANK_LARGE = 3;
        byte NO_CRANK = 0;
 
        byte crankType = NO_CRANK;
 
        if (state.m_61143_(HorseCrankBlock.HAS_WORKER)) {
            if (state.m_61143_(HorseCrankBlock.SMALL_WORKER_STATE)) {
                crankType = CRANK_SMALL;
            } else if (state.m_61143_(HorseCrankBlock.MEDIUM_WORKER_STATE)) {
                crankType = CRANK_MEDIUM;
            } else if (state.m_61143_(HorseCrankBlock.LARGE_WORKER_STATE)) {
                crankType = CRANK_LARGE;
            }
        }
 
        boolean isSmallMob = false;
        boolean isMediumMob = false;
        boolean isLargeMob = false;
 
        if (Config.small_mobs.contains(mobType) && (crankType == CRANK_SMALL || crankType == NO_CRANK)) {
            isSmallMob = true;
        }
        else if (Config.medium_mobs.contains(mobType) && (crankType == CRANK_MEDIUM || crankType == NO_CRANK)) {
            isMediumMob = true;
        } else if (Config.large_mobs.contains(mobType) && (crankType == CRANK_LARGE || crankType == NO_CRANK)) {
            isLargeMob = true;
        }
 
        return (isSmallMob || isMediumMob || isLargeMob);
     }
 
    /**
     * Acts only when HAS_WORKER is set; capacity comes from this mod's Config and stays 0 when no
     * size flag is set, in which case every valid worker is released.
     */
    private void moveWorkers() {
        BlockState state = m_58900_();
        int capacity = 0;
 
        if (state.m_61143_(HorseCrankBlock.HAS_WORKER)) {
            if (state.m_61143_(HorseCrankBlock.SMALL_WORKER_STATE)) {
                capacity = com.zentetec.create_hp_ts.Config.smallWorkerCapacity;
            } else if (state.m_61143_(HorseCrankBlock.MEDIUM_WORKER_STATE)) {
                capacity = com.zentetec.create_hp_ts.Config.mediumWorkerCapacity;
            } else if (state.m_61143_(HorseCrankBlock.LARGE_WORKER_STATE)) {
                capacity = com.zentetec.create_hp_ts.Config.largeWorkerCapacity;
            }
 
            int count = 0;
        
            for (PathfinderMob worker : this.getMobs()) {
                if (worker == null)
                    continue;
                var workerTypeID = ForgeRegistries.ENTITY_TYPES.getKey(worker.m_6095_());
                if (!this.verifyMobIsInConfig(workerTypeID)) {
                    worker.m_21455_(true, true);
                    continue;
                } else if (++count > capacity) {
                    worker.m_21455_(true, true);
                    continue;
                }
                if (worker instanceof Horse) {
                    if (((Horse)worker).m_30617_()) {
                        ((Horse)worker).m_30661_(false);
                    }
                }
                double baseRadius = 3;
                // Wider mobs circle closer: a width of 0.5 keeps the radius at 3, a width of 1.4
                // gives max(0.8, 0.1) = 0.8 and a radius of 2.4, and widths below 0.5 push the
                // radius above 3.
                double sizeFactor = Math.max(0.8, 1.0 - (worker.m_20205_() - 0.5));
                double radius = baseRadius * sizeFactor;
                // One full circle takes 200 ticks scaled by the speed modifier, for example a
                // modifier of 0.5 gives 100 ticks.
                int ticksPerRotation = (int) (200 * this.getTickSpeedModifier());
            
                BlockPos pos = this.m_58899_();
            
                double bx = pos.m_123341_(); // block x pos
                double by = pos.m_123342_(); // block y pos
                double bz = pos.m_123343_(); // block z pos
            
                bx += 0.5;
                bz += 0.5;
     
                // Check if the worker is within a valid distance to move
                if (worker.m_20238_(pos.m_252807_()) <= (radius * radius) + 20.5) {
                   double currentX = worker.f_19854_; // worker x position
                   double currentZ = worker.f_19856_; // worker z position 
     
                   // Calculate the relative position to the block
                   double dx = currentX - bx;
                   double dz = currentZ - bz;
     
                   // Calculate the current distance from the block
                   double currentDistance = Math.sqrt(dx * dx + dz * dz);
 
                   // Normalize and scale to the desired radius
                   dx = dx * (radius / currentDistance);
                   // Rescaling keeps the worker's bearing from the centre but sets its distance to
                   // radius, for example an offset of (4, 0) with radius 3 becomes (3, 0).
                   dz = dz * (radius / currentDistance);
     
                   // Calculate the new position using rotation
                   double angle = -(Math.PI * 2) / ticksPerRotation;
                   double sinA = Math.sin(angle);
                   double cosA = Math.cos(angle);
     
                   double newX = bx + (dx * cosA - dz * sinA);
                   double newZ = bz + (dx * sinA + dz * cosA);

                   // The worker is placed at the block's own y, which keeps it level with the
                   // crank.
                   worker.m_6021_(newX, by, newZ);
 
                    WalkAnimationState animState = worker.f_267362_;
                
                    animState.m_267566_(-animState.m_267756_(), 1);

                   // Yaw points from the old position to the new one and is applied to both body
                   // and head, so the mob faces along the circle.
                   float yRot = this.calculateYaw(
                         currentX, currentZ, newX, newZ);
 
                   worker.m_146922_(yRot);
                   worker.m_5616_(yRot);
               
                }
            }
        }
    }
}
