// Stand-in for Forge 43 (see README): only what the mod and its host part use.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>();

    static {
        // The game's registries hold every vanilla entry, but these start with only the air block
        // and the lightning_bolt entity type.
        BLOCKS.register(new ResourceLocation("air"), Blocks.AIR);
        ENTITY_TYPES.register(new ResourceLocation("lightning_bolt"), EntityType.f_20465_);
    }
}
