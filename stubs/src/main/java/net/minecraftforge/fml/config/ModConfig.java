// Stand-in for Forge's ModConfig: one mod's config file, <modid>-<type>.toml, read and written with
// NightConfig.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public String getModId() {
        return modId;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public CommentedConfig getConfigData() {
        return configData;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public void save() {
        configData.save();
    }

    /** Opens or creates the file in configDir, corrects and saves it, then hands it to the spec. */
    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        // Not watched for changes; Forge reloads a file edited while running.
        configData = CommentedFileConfig.builder(configDir.resolve(getFileName()), TomlFormat.instance()).sync().build();
        // A parse error propagates here; Forge backs up a broken file and rebuilds it from
        // defaults.
        configData.load();
        if (spec.correct(configData)) {
            configData.save();
        }
        spec.setConfig(configData);
    }

    public enum Type {
        CLIENT,
        COMMON,
        SERVER
    }
}
