// Stand-in for Minecraft's LeadItem: ties the player's leashed mobs to the knot at a block.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Unlike Minecraft's LeadItem, this stub plays no placement sound when it makes a new knot.
 */
public class LeadItem {
    public static InteractionResult m_42829_(Player player, Level level, BlockPos pos) {
        List<LeashFenceKnotEntity> knots = level.m_45976_(LeashFenceKnotEntity.class, new AABB(pos));
        LeashFenceKnotEntity knot = knots.isEmpty() ? null : knots.get(0);
        InteractionResult result = InteractionResult.PASS;
        for (Mob mob : level.m_45976_(Mob.class, new AABB(pos).m_82400_(7.0D))) {
            if (mob.m_21524_() == player) {
                if (knot == null) {
                    knot = new LeashFenceKnotEntity(pos);
                    level.addFreshEntity(knot);
                }
                mob.setLeashedTo(knot);
                result = InteractionResult.SUCCESS;
            }
        }
        return result;
    }
}
