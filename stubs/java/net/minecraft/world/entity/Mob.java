// Stand-in for Minecraft's Mob: what it is leashed to, and its walk animation.
package net.minecraft.world.entity;

public class Mob extends Entity {
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private Entity leashHolder;

    public Mob(EntityType type) { super(type); }

    public void setLeashedTo(Entity holder) { leashHolder = holder; }

    public boolean m_21523_() { return leashHolder != null; }

    public Entity m_21524_() { return leashHolder; }

    public void m_21455_(boolean broadcast, boolean dropItem) { leashHolder = null; }
}
