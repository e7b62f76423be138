// Stand-in for Minecraft's BlockEntity: its level, its position and the state its level holds there.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected Level f_58857_;
    private final BlockPos pos;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.pos = pos; }

    public void setLevel(Level level) { f_58857_ = level; }

    public BlockPos m_58899_() { return pos; }

    public BlockState m_58900_() { return f_58857_.getBlockState(pos); }
}
