// Stand-in for Minecraft 1.19.2 (see README): only what the mod and its host part use.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The en_us language: what each loaded namespace's assets/NAMESPACE/lang/en_us.json holds.
 */
public class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void load(String namespace) throws IOException {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                TABLE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
            }
        }
    }

    public static String getOrDefault(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
