// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /**
     * Reads every value from the TOML file: a number out of range moves to its nearest bound, a
     * missing value or one of the wrong kind takes its default. The file is then written back
     * with these values and the comments, so a missing file is written with the defaults.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        Config.setInsertionOrderPreserved(true);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                config.set(value.path, value.load(config.get(value.path)));
            }
            comments.forEach(config::setComment);
            config.save();
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(List<String> path, Function<Object, T> correct) {
            this.path = path;
            this.correct = correct;
        }

        private T load(Object raw) {
            return value = correct.apply(raw);
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Function<Object, Integer> correct) {
            super(path, correct);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Function<Object, Double> correct) {
            super(path, correct);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path(name);
            path.add(name);
            return this;
        }

        /**
         * Forge's pop throws IllegalArgumentException when there is no open section; here the same
         * mistake ends in an IndexOutOfBoundsException from the list.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), raw -> raw instanceof Integer || raw instanceof Long
                ? (int) Math.max(min, Math.min(max, ((Number) raw).longValue())) : defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), raw -> raw instanceof Number number
                ? Math.max(min, Math.min(max, number.doubleValue())) : defaultValue));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)
                ? (List<? extends T>) list : defaultValue));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T config = consumer.apply(this);
            return Pair.of(config, new ForgeConfigSpec(values, comments));
        }

        /**
         * The full path of name, under which the comment given before it is kept.
         */
        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            if (comment != null) {
                comments.put(full, comment);
                comment = null;
            }
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
