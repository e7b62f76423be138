// Stand-in for Minecraft's Entity: its type, its position with last tick's x and z, and its rotation.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType type;
    public double f_19854_;
    public double f_19856_;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float yHeadRot;

    public Entity(EntityType type) { this.type = type; }

    public EntityType m_6095_() { return type; }

    public float m_20205_() { return type.width; }

    public void moveTo(double x, double y, double z) {
        m_6021_(x, y, z);
        tick();
    }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Each tick starts by keeping the position as the previous one. */
    public void tick() {
        f_19854_ = x;
        f_19856_ = z;
    }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public double m_20238_(Vec3 v) { return (x - v.x()) * (x - v.x()) + (y - v.y()) * (y - v.y()) + (z - v.z()) * (z - v.z()); }

    public float getYRot() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
}
