// Stand-in for Minecraft 1.20.1's Language: the en_us.json texts of the loaded mods, read with Gson.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language m_128107_() {
        return INSTANCE;
    }

    public boolean m_6722_(String key) {
        return entries.containsKey(key);
    }

    public String get(String key) {
        return entries.getOrDefault(key, key);
    }

    public void load(List<String> modIds) throws IOException {
        for (String modId : modIds) {
            // Only each mod's en_us file is read, never the game's own texts or the chosen
            // language, so those keys show unchanged.
            try (InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
                if (in != null) {
                    entries.putAll(new Gson().<Map<String, String>>fromJson(
                            new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
                }
            }
        }
    }
}
