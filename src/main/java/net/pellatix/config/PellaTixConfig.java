/*
 * Builds the Forge common config for summoning in one pass. The static initializer hands a fresh
 * builder to CommonConfig's constructor, which opens a "summoning" section, defines six checked
 * values and closes it. That one pass yields both the value holders (COMMON) and the spec they
 * belong to (COMMON_SPEC). The load and reload handlers do nothing, so nothing is cached here when
 * the file changes.
 */
package net.pellatix.config;

import com.google.common.collect.Lists;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.apache.commons.lang3.tuple.Pair;

@Mod.EventBusSubscriber
public class PellaTixConfig {
    
    public static final CommonConfig COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;
    
    static {
        // configure runs the constructor and then builds the spec, so the holders in COMMON are
        // bound to exactly this COMMON_SPEC; building either one separately would leave them
        // unlinked.
        final Pair<CommonConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        COMMON = specPair.getLeft();
        COMMON_SPEC = specPair.getRight();
    }
    
    public static class CommonConfig {
        // 召唤配置
        public final ForgeConfigSpec.IntValue maxSummonedEntities;
        /**
         * The element type is List<? extends String> because that is what defineList returns for
         * string entries.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> summonableEntities;
        public final ForgeConfigSpec.IntValue summonRange;
        public final ForgeConfigSpec.IntValue summonInterval;
        public final ForgeConfigSpec.IntValue particleCount;
        public final ForgeConfigSpec.DoubleValue spawnChance;
        
        /**
         * push and pop must stay paired, since every value defined between them is stored under
         * the summoning key, for example summoning.summonRange in the file.
         */
        public CommonConfig(ForgeConfigSpec.Builder builder) {
            builder.comment("Tensura Jor Summoning Configuration")
                   .push("summoning");
            
            // Forge checks each value against its range when loading and resets a value outside
            // 1..20 to the default of 4.
            maxSummonedEntities = builder
                .comment("Maximum number of entities to summon before the block disappears")
                .defineInRange("maxSummonedEntities", 4, 1, 20);
            
            // The validator accepts any string that parses as a resource location, so entries are not
            // checked here to be registered entity ids.
            summonableEntities = builder
                .comment("List of entities that can be summoned")
                .defineList("summonableEntities", 
                    Lists.newArrayList(
                        "tensura:folgen",
                        "tensura:hinata_sakaguchi",
                        "tensura:kirara_mizutani",
                        "tensura:kyoya_tachibana",
                        "tensura:mai_furuki",
                        "tensura:mark_lauren",
                        "tensura:shin_ryusei",
                        "tensura:shinji_tanimura",
                        "tensura:shizu",
                        "tensura:shogo_taguchi"
                    ),
                    s -> s instanceof String && ResourceLocation.m_135820_((String) s) != null);
            
            summonRange = builder
                .comment("Range in blocks to summon entities around the summoning block")
                .defineInRange("summonRange", 8, 3, 30);
            
            // The default of 40 ticks is 2 seconds, and the allowed range is 1 to 10 seconds.
            summonInterval = builder
                .comment("Interval in ticks between entity summons (20 ticks = 1 second)")
                .defineInRange("summonInterval", 40, 20, 200);
            
            particleCount = builder
                .comment("Number of particles to spawn each animation tick")
                .defineInRange("particleCount", 2, 1, 10);
            
            // The minimum is 0.1, so a configured 0.0 is out of range and gets corrected rather
            // than meaning "never spawn".
            spawnChance = builder
                .comment("Chance (0.0-1.0) to spawn an entity during a random tick")
                .defineInRange("spawnChance", 0.3, 0.1, 1.0);
            
            // Closes the summoning section opened at the top of the constructor.
            builder.pop();
        }
    }
    
    /**
     * Empty handler; the annotation only subscribes it to config loading.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
    }
    
    /**
     * Also empty, so a reload changes nothing beyond what the holders themselves report.
     */
    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
    }
}
