package net.pellatix;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import tensura.TensuraStandIn;

/**
 * Loads the mod and the tensura stand-in as Forge would, with the given common config file. The
 * mod is constructed once; each later load reloads the config. Dollexecution's circles are kept
 * by position across levels, so each test works at positions of its own.
 */
final class TestHost {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = new ServerLevel(server);

    TestHost(Path gameDir, String config) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/tensura_jor-common.toml"), config);
        ModLoader.load(gameDir, PellaTixMod.class, TensuraStandIn.class);
    }

    LivingEntity spawn(String id, double x, double y, double z) {
        LivingEntity entity = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }
}
