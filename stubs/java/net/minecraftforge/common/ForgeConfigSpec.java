// Stand-in for Forge's ForgeConfigSpec: commented values with ranges, checked and read through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.*;

public class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<String, String> comments = new HashMap<>();
    private CommentedConfig config;

    /** Fills in missing and out-of-range values with their defaults, and saves a file that was corrected. */
    public void setConfig(CommentedConfig config) {
        if (spec.correct(config) > 0) {
            comments.forEach(config::setComment);
            if (config instanceof FileConfig file) {
                file.save();
            }
        }
        this.config = config;
    }

    public static class Builder {
        private final ForgeConfigSpec target = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            target.spec.defineInRange(path, defaultValue, min, max);
            target.comments.put(path, comment);
            return new IntValue(target, path);
        }

        public ForgeConfigSpec build() { return target; }
    }

    public record IntValue(ForgeConfigSpec owner, String path) {
        public int get() { return owner.config.getInt(path); }
    }
}
