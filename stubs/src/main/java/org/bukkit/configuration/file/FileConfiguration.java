// Stand-in for the Bukkit API: a plug-in's config.yml, read and written with SnakeYAML.
// Dotted paths such as txtpack1.name are nested sections; keys keep their order.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** The value at path, or its default, as text; null when neither is there. */
    public String getString(String path) {
        Object value = get(values, path);
        if (value == null) {
            value = get(defaults, path);
        }
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    public FileConfiguration options() {
        return this;
    }

    /** With true, save writes every default whose path has no value yet. */
    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public void load(File file) throws IOException {
        // A missing file leaves the values unchanged here, whereas Bukkit's load(File) throws
        // FileNotFoundException.
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> loaded = new Yaml().load(in);
                values = loaded == null ? new LinkedHashMap<>() : loaded;
            }
        }
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            merge(defaults, values);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // This stub does not create parent folders, so saving fails without the data folder,
        // whereas Bukkit's save creates them first.
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, out);
        }
    }

    private static Object get(Map<String, Object> section, String path) {
        Object value = section;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> section, String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            section.put(path, value);
        } else {
            Object child = section.computeIfAbsent(path.substring(0, dot), key -> new LinkedHashMap<>());
            put((Map<String, Object>) child, path.substring(dot + 1), value);
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object present = into.get(entry.getKey());
            if (present == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (present instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
            }
        }
    }
}
