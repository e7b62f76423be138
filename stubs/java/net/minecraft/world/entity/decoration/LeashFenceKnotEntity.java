// Stand-in for Minecraft's LeashFenceKnotEntity: the knot that leashes mobs to a block.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;

public class LeashFenceKnotEntity extends Entity {
    public LeashFenceKnotEntity(BlockPos pos) {
        super(EntityType.LEASH_KNOT);
        moveTo(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }
}
