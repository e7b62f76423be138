// Stand-in for the base mod's HorseCrankTileEntity: the crank's walking path and speed.
package net.steampn.createhorsepower.blocks.horse_crank;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class HorseCrankTileEntity extends GeneratingKineticBlockEntity {
    public boolean hasValidWorkingBlocks;
    public float generatedSpeed = 4.0F;
    private double rpmModifier = 1.0;

    public HorseCrankTileEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** This and tick are overwritten by the mod's mixin. */
    public float calculateAddedStressCapacity() { return lastCapacityProvided; }

    @Override
    public void tick() {
    }

    @Override
    public float getGeneratedSpeed() { return generatedSpeed; }

    /** Only draws the crank turning. */
    protected void updateAnimation() {
    }

    protected float calculateYaw(double currentX, double currentZ, double newX, double newZ) {
        return (float) Math.toDegrees(Math.atan2(newZ - currentZ, newX - currentX)) - 90.0F;
    }

    /** The ring of blocks under the workers' circle, three out from the crank; null where none is placed. */
    protected Block[] getValidSurroundingPathBlocks() {
        List<Block> ring = new ArrayList<>();
        for (int i = 0; i < 49; i++) {
            BlockState state = f_58857_.getBlockState(m_58899_().offset(i % 7 - 3, -1, i / 7 - 3));
            if (i % 7 % 6 == 0 || i / 7 % 6 == 0) {
                ring.add(state == null ? null : state.getBlock());
            }
        }
        return ring.toArray(new Block[0]);
    }

    protected Set<Block> surroundingValidBlocksSet(Block[] bTypeGrid) { return new HashSet<>(Arrays.asList(bTypeGrid)); }

    /** Workers walk as fast as the slowest block of the path lets them. */
    protected void adjustRPMModifier(Set<Block> bSet) {
        rpmModifier = bSet.stream().mapToDouble(Block::getSpeedFactor).min().orElse(1.0);
    }

    protected double getTickSpeedModifier() { return 1.0 / rpmModifier; }
}
