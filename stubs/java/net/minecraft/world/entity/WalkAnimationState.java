// Stand-in for Minecraft's WalkAnimationState: the limb-swing speed and phase.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void m_267566_(float target, float factor) {
        speed += (target - speed) * factor;
        position += speed;
    }

    public float m_267756_() { return position; }
}
