// Stand-in for Minecraft's Block: a kind of block and its state without properties set.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
    public Block(Properties properties) { super(properties); }

    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }
}
