// Stand-in for Minecraft's Level: the block states and entities of one world, on the server or the client side.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    /**
     * Unset positions give null here, where Minecraft gives air.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }

    /**
     * Ignores flags, which in Minecraft drive block updates.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return states.put(pos, state) != state; }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e.position())).map(type::cast).toList();
    }

    public void tick() { entities.forEach(Entity::tick); }
}
