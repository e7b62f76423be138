// Stand-in for Minecraft's Horse: a mob that can be grazing.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.*;

public class Horse extends PathfinderMob {
    private boolean eating;

    public Horse(EntityType type) { super(type); }

    public boolean m_30617_() { return eating; }

    public void m_30661_(boolean eating) { this.eating = eating; }
}
