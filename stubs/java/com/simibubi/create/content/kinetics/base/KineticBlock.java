// Stand-in for Create's KineticBlock.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.world.level.block.Block;

/**
 * Only a constructor here, whereas Create's KineticBlock adds its rotation handling to Block.
 */
public class KineticBlock extends Block {
    public KineticBlock(Properties properties) { super(properties); }
}
