// Stand-in for the other mod whose tensura: entities and particle the items look up (see README):
// only the ids that this mod uses, as plain living entities with a size and a max health.
package tensura;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("tensura")
public class TensuraStandIn {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tensura");
    private static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "tensura");

    static {
        mob("orc", 1.0F, 2.0F, 40.0F);
        mob("orc_lord", 1.4F, 2.8F, 200.0F);
        mob("direwolf", 1.2F, 1.2F, 30.0F);
        for (String person : List.of("folgen", "hinata_sakaguchi", "kirara_mizutani", "kyoya_tachibana", "mai_furuki",
                "mark_lauren", "shin_ryusei", "shinji_tanimura", "shizu", "shogo_taguchi")) {
            mob(person, 0.6F, 1.8F, 20.0F);
        }
        PARTICLE_TYPES.register("soul", SimpleParticleType::new);
    }

    public TensuraStandIn() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITY_TYPES.register(bus);
        PARTICLE_TYPES.register(bus);
    }

    private static void mob(String name, float width, float height, float maxHealth) {
        ENTITY_TYPES.register(name, () -> new EntityType<LivingEntity>((type, level) -> new LivingEntity(type, level, maxHealth), width, height));
    }
}
