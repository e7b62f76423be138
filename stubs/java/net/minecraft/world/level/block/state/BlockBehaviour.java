// Stand-in for Minecraft's BlockBehaviour and its Properties: how fast mobs walk on a block.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    private final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public float getSpeedFactor() { return properties.speedFactor; }

    public static class Properties {
        private float speedFactor = 1.0F;

        public static Properties of() { return new Properties(); }

        public Properties speedFactor(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }
    }
}
