/*
 * Turns a living entity whose type key is exactly tensura:direwolf into a fresh direwolf, after a
 * server-side particle ceremony that runs over a series of queued delays. The interaction method
 * records the target in a static set, draws one circle wave at once, and queues three kinds of
 * work. Circle waves stay at the spot where the item was used, while beam and surface particles
 * follow the entity. A last task at delay 120 clears the set entry and swaps the old entity for a
 * new one built from its saved tag. The particle helpers all rest on two primitives, createCircle
 * and drawLine, and the tooltip adds a single description line.
 */
package net.pellatix.item;

import com.mojang.math.Vector3f;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.PellaTixMod;

public class GarosCallItem extends Item {
    /**
     * Shared by every use; only createEnchantmentParticles draws from it, to scatter points inside
     * the entity's box.
     */
    private static final Random random = new Random();
    // Direwolves whose call is pending, so a second use waits for the first to end
    private static final Set<LivingEntity> calling = new HashSet<>();
    // Colores de los efectos
    private static final Vector3f GOLD = new Vector3f(1.0f, 0.843f, 0.0f);
    private static final Vector3f WHITE = new Vector3f(1.0f, 1.0f, 1.0f);
    private static final Vector3f BLUE = new Vector3f(0.0f, 0.5f, 1.0f);
    private static final Vector3f LIGHT_BLUE = new Vector3f(0.4f, 0.7f, 1.0f);
    private static final Vector3f PURPLE = new Vector3f(0.5f, 0.0f, 0.5f);
    private static final Vector3f CYAN = new Vector3f(0.0f, 0.8f, 0.8f);

    /**
     * The item holds no per-instance state, so all call tracking lives in the static set.
     */
    public GarosCallItem() {
        super(new Item.Properties().m_41491_(CreativeModeTab.f_40753_).m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResult m_6880_(ItemStack itemStack, Player player, LivingEntity livingEntity, InteractionHand hand) {
        // The level is taken from the target rather than the player, so the client check in the
        // condition below tests the target's side.
        Level world = livingEntity.f_19853_;
        // Only a target whose registry key is exactly "tensura:direwolf", and that no call is
        // pending for, reacts. The cast to ServerLevel below relies on the second condition holding.
        if (ForgeRegistries.ENTITY_TYPES.getKey(livingEntity.m_6095_()).toString().equals("tensura:direwolf") && !world.f_46443_ && calling.add(livingEntity)) {
            ServerLevel serverWorld = (ServerLevel) world;
            // The position is copied once into effectively final locals, which is what the queued
            // circle lambdas capture.
            double entityX = livingEntity.m_20185_();
            double entityY = livingEntity.m_20186_();
            double entityZ = livingEntity.m_20189_();

            livingEntity.m_20242_(true);
            // This vector has only an upward y component of 0.05. It goes with the m_20242_(true)
            // call above, which the final task undoes with m_20242_(false).
            Vec3 motion = new Vec3(0, 0.05, 0);
            livingEntity.m_20256_(motion);

            // Primera oleada de círculos mágicos
            createLayeredMagicCircles(serverWorld, entityX, entityY, entityZ);

            // Círculos mágicos adicionales en la posición inicial
            for (int i = 8; i < 120; i += 8) {
                // The circle waves stay at the point where the item was used. The beam and surface
                // particles below take the entity itself, so they re-read its position on every run
                // and follow it.
                // Delays 8, 16, … 112 give 14 queued waves, plus the immediate one above, for 15
                // in all.
                PellaTixMod.queueServerWork(i, () -> createLayeredMagicCircles(serverWorld, entityX, entityY, entityZ));
            }

            // Haz de luz que sigue al compañero
            for (int i = 0; i < 120; i += 2) {
                // Delays 0, 2, … 118 give 60 beam runs, each drawn around wherever the entity is
                // at that moment.
                PellaTixMod.queueServerWork(i, () -> createLightBeam(serverWorld, livingEntity, 35.0f));
            }

            // Partículas mágicas en la superficie
            for (int i = 0; i < 120; i += 3) {
                // Delays 0, 3, … 117 give 40 runs of surface particles.
                PellaTixMod.queueServerWork(i, () -> createEnchantmentParticles(serverWorld, livingEntity));
            }

            // Delay 120 is larger than every delay queued above, the largest of which is 118.
            PellaTixMod.queueServerWork(120, () -> {
                // The entry is removed before the m_6084_ check, so a target that fails the check
                // can still be called again; otherwise its entry would stay in the set for good.
                calling.remove(livingEntity);
                if (livingEntity.m_6084_()) {
                    // The position is read again here, not taken from the use-time locals, because
                    // the entity may have moved during the ceremony.
                    double posX = livingEntity.m_20185_();
                    double posY = livingEntity.m_20186_();
                    double posZ = livingEntity.m_20189_();
                    livingEntity.m_20242_(false);
                    // The old entity is removed before the type lookup. If the key resolves to
                    // nothing, no replacement appears.
                    livingEntity.m_146870_();
                    EntityType<?> direwolfType = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("tensura:direwolf"));
                    if (direwolfType != null) {
                        // This is a fresh entity that takes over the old one's data, its float
                        // ended, at the position read above.
                        LivingEntity newDirewolf = (LivingEntity) direwolfType.m_20615_(serverWorld);
                        // m_20615_ may hand back null, and then nothing is spawned or drawn.
                        if (newDirewolf != null) {
                            newDirewolf.m_6034_(posX, posY, posZ);
                            try {
                                // The old entity's tag is written out, the two keys are
                                // overwritten, and the tag is loaded into the new one.
                                CompoundTag nbt = livingEntity.m_20240_(new CompoundTag());
                                nbt.m_128405_("Variant", 13);
                                nbt.m_128405_("Star", 1);
                                newDirewolf.m_20258_(nbt);
                            } catch (Exception ex) {
                            }
                            // Reached whether or not the tag copy above threw, since the catch
                            // block is empty.
                            serverWorld.m_7967_(newDirewolf);
                            // The burst is centred on the position read before removal, not on the
                            // use-time position.
                            createFinalEffects(serverWorld, posX, posY, posZ);
                        }
                    }
                }
            });

            // The stack shrinks as soon as the call starts, before the delayed swap and whatever
            // the m_6084_ check decides, unless the player's f_35937_ flag is set.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
            // Success is returned even though the swap itself happens only later.
            return InteractionResult.SUCCESS;
        }
        // Any other target, one already being called, and the client side, leave the interaction
        // to other handlers.
        return InteractionResult.PASS;
    }

    /**
     * Builds one full wave as ground layers stepped upward by 0.1 (0.05 to 0.45), topped by three
     * sky circles whose radius shrinks with height: 12 at +8, 9 at +15, 6 at +20.
     */
    private void createLayeredMagicCircles(ServerLevel world, double x, double y, double z) {
        // Círculos principales al suelo
        createCircle(world, x, y + 0.05, z, 15.0f, 200, BLUE, 1.5f);
        // The second ring sits 0.5 inside the first and uses 190 points against 200, so both rings
        // keep roughly the same spacing.
        createCircle(world, x, y + 0.05, z, 14.5f, 190, LIGHT_BLUE, 1.3f);

        // Runas alrededor
        createRuneCircle(world, x, y + 0.15, z, 12.0f);

        // Estrella de David central
        drawStar(world, x, y + 0.25, z, 10.0f, PURPLE, WHITE);

        // Círculos internos
        createCircle(world, x, y + 0.35, z, 8.0f, 120, CYAN, 1.3f);
        // The same pairing as the outer rings, a slightly smaller ring with fewer points.
        createCircle(world, x, y + 0.35, z, 7.5f, 110, WHITE, 1.1f);

        // Runa central
        createCenterRune(world, x, y + 0.45, z, 5.0f);

        // Nuevos círculos mágicos en el cielo
        createSkyMagicCircle(world, x, y + 8.0, z, 12.0f);   // Círculo bajo
        // Each sky circle is centred on the use point, raised by the given height.
        createSkyMagicCircle(world, x, y + 15.0, z, 9.0f);   // Círculo medio
        createSkyMagicCircle(world, x, y + 20.0, z, 6.0f);   // Círculo alto

        // Partículas adicionales en la base
        world.m_8767_(ParticleTypes.f_123810_, x, y + 0.5, z, 20, 4.0, 0.05, 4.0, 0.01);
    }

    /**
     * Draws three rings, at the full radius, 0.5 inside it and 70% of it. It adds 8 rune dots at
     * 40% of the radius and 12 gold spokes from the centre out to the full radius.
     */
    private void createSkyMagicCircle(ServerLevel world, double x, double y, double z, float radius) {
        // Círculos principales
        createCircle(world, x, y, z, radius, 160, BLUE, 1.4f);
        createCircle(world, x, y, z, radius - 0.5f, 150, WHITE, 1.2f);
        createCircle(world, x, y, z, radius * 0.7f, 120, LIGHT_BLUE, 1.1f);

        // Runas en el círculo
        for (int i = 0; i < 8; i++) {
            // Angle steps of 2π/8, so rune dots sit 45° apart.
            double angle = 2 * Math.PI * ((double) i / 8);
            double runeX = x + Math.cos(angle) * (radius * 0.4f);
            double runeZ = z + Math.sin(angle) * (radius * 0.4f);
            world.m_8767_(new DustParticleOptions(WHITE, 1.8f), runeX, y, runeZ, 1, 0, 0, 0, 0);
        }

        // Líneas mágicas radiales
        for (int i = 0; i < 12; i++) {
            // Twelve spokes 30° apart, each drawn with 21 points by drawLine.
            double angle = 2 * Math.PI * ((double) i / 12);
            double endX = x + Math.cos(angle) * radius;
            double endZ = z + Math.sin(angle) * radius;
            drawLine(world, x, y, z, endX, y, endZ, GOLD);
        }

        // Partículas brillantes alrededor
        world.m_8767_(ParticleTypes.f_123810_, x, y, z, 15, 1.0, 0.05, 1.0, 0.01);
    }

    /**
     * Places particleCount evenly spaced points on a flat ring at height y. With radius 15 and 200
     * points, neighbours lie about 2π·15/200 ≈ 0.47 apart. A count of zero or less draws nothing,
     * and the division by it sits inside the loop, so it is never reached.
     */
    private void createCircle(ServerLevel world, double x, double y, double z, float radius, int particleCount, Vector3f color, float size) {
        for (int i = 0; i < particleCount; i++) {
            double angle = 2 * Math.PI * ((double) i / particleCount);
            double particleX = x + Math.cos(angle) * radius;
            double particleZ = z + Math.sin(angle) * radius;
            world.m_8767_(new DustParticleOptions(color, size), particleX, y, particleZ, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Twelve small runes are centred on the base ring itself, 30° apart, each built by createRune
     * with a 0.4 radius.
     */
    private void createRuneCircle(ServerLevel world, double x, double y, double z, float radius) {
        // Círculo base
        createCircle(world, x, y, z, radius, 100, BLUE, 1.0f);

        // Runas/símbolos mágicos
        int runeCount = 12;
        for (int i = 0; i < runeCount; i++) {
            double angle = 2 * Math.PI * ((double) i / runeCount);
            double runeX = x + Math.cos(angle) * radius;
            double runeZ = z + Math.sin(angle) * radius;
            createRune(world, runeX, y, runeZ, 0.4f);
        }
    }

    /**
     * One large white dot ringed by 8 smaller light-blue dots at the given radius.
     */
    private void createRune(ServerLevel world, double x, double y, double z, float radius) {
        // Símbolo mágico básico
        world.m_8767_(new DustParticleOptions(WHITE, 1.8f), x, y, z, 1, 0, 0, 0, 0);

        // Anillo de puntos que forma el símbolo
        int smallCount = 8;
        for (int j = 0; j < smallCount; j++) {
            double smallAngle = 2 * Math.PI * ((double) j / smallCount);
            double smallX = x + Math.cos(smallAngle) * radius;
            double smallZ = z + Math.sin(smallAngle) * radius;
            world.m_8767_(new DustParticleOptions(LIGHT_BLUE, 0.8f), smallX, y, smallZ, 1, 0, 0, 0, 0);
        }
    }

    /**
     * A gold ring of 40 points, 8 white spokes from centre to edge, and five more large white
     * particles at the centre.
     */
    private void createCenterRune(ServerLevel world, double x, double y, double z, float radius) {
        // Círculo central especial
        createCircle(world, x, y, z, radius, 40, GOLD, 1.2f);

        // Líneas radiales del símbolo central
        for (int i = 0; i < 8; i++) {
            double angle = 2 * Math.PI * ((double) i / 8);
            double endX = x + Math.cos(angle) * radius;
            double endZ = z + Math.sin(angle) * radius;
            drawLine(world, x, y, z, endX, y, endZ, WHITE);
        }

        // Efecto de brillo central
        for (int i = 0; i < 5; i++) {
            // The 0.1 values spread these five around the centre on x and z; y has no spread.
            world.m_8767_(new DustParticleOptions(WHITE, 2.0f), x, y, z, 1, 0.1, 0, 0.1, 0);
        }
    }

    /**
     * Two triangles inscribed in one circle, the second turned by π/3, together form a six-pointed
     * star. In each, edge i joins vertex i to vertex (i+1) % 3, so the third edge runs from 240°
     * back to 0° and closes the triangle.
     */
    private void drawStar(ServerLevel world, double x, double y, double z, float radius, Vector3f color1, Vector3f color2) {
        // Triángulo 1
        for (int i = 0; i < 3; i++) {
            double angle1 = 2 * Math.PI * ((double) i / 3);
            double angle2 = 2 * Math.PI * ((double) ((i + 1) % 3) / 3);
            double x1 = x + Math.cos(angle1) * radius;
            double z1 = z + Math.sin(angle1) * radius;
            double x2 = x + Math.cos(angle2) * radius;
            double z2 = z + Math.sin(angle2) * radius;
            drawLine(world, x1, y, z1, x2, y, z2, color1);
        }

        // Triángulo 2, girado 60 grados
        for (int i = 0; i < 3; i++) {
            // Adding π/3 to both ends shifts the vertices to 60°, 180° and 300°, midway between
            // the first triangle's vertices.
            double angle1 = 2 * Math.PI * ((double) i / 3) + Math.PI / 3;
            double angle2 = 2 * Math.PI * ((double) ((i + 1) % 3) / 3) + Math.PI / 3;
            double x1 = x + Math.cos(angle1) * radius;
            double z1 = z + Math.sin(angle1) * radius;
            double x2 = x + Math.cos(angle2) * radius;
            double z2 = z + Math.sin(angle2) * radius;
            drawLine(world, x1, y, z1, x2, y, z2, color2);
        }
    }

    /**
     * Uses one y for both ends, giving a horizontal line. It passes y twice, so the call resolves
     * to the eight-parameter overload rather than to itself.
     */
    private void drawLine(ServerLevel world, double x1, double y, double z1, double x2, double z2, Vector3f color) {
        drawLine(world, x1, y, z1, x2, y, z2, color);
    }

    /**
     * Plots points+1 = 21 evenly spaced points, both ends included, because i runs to points
     * inclusive. A line of length 10 thus gets a point every 0.5.
     */
    private void drawLine(ServerLevel world, double x1, double y1, double z1, double x2, double y2, double z2, Vector3f color) {
        int points = 20;
        for (int i = 0; i <= points; i++) {
            double factor = (double) i / points;
            double x = x1 + (x2 - x1) * factor;
            double y = y1 + (y2 - y1) * factor;
            double z = z1 + (z2 - z1) * factor;
            world.m_8767_(new DustParticleOptions(color, 1.0f), x, y, z, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Draws three layers from the entity's feet up to the given height: a twisting double spiral,
     * a central column, and wide horizontal rings.
     */
    private void createLightBeam(ServerLevel world, LivingEntity entity, float height) {
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        float radius = 3.0f;
        for (float h = 0; h < height; h += 0.4f) {
            // The radius shrinks linearly to half at the top. With height 35 it is 3 at h=0 and
            // 3·(1−34.8/70) ≈ 1.51 at the last level, h≈34.8, reached after about 88 steps of 0.4.
            float currentRadius = radius * (1 - h / (height * 2));
            // The whole ring of 8 turns by 5 radians per unit of height, so stacked rings form a
            // spiral rather than straight columns.
            float offsetAngle = h * 5;
            for (int i = 0; i < 8; i++) {
                double angle = 2 * Math.PI * ((double) i / 8) + offsetAngle;
                double particleX = x + Math.cos(angle) * currentRadius;
                double particleZ = z + Math.sin(angle) * currentRadius;
                world.m_8767_(new DustParticleOptions(GOLD, 2.0f), particleX, y + h, particleZ, 1, 0, 0, 0, 0);
                // Only even indices, 4 of the 8, get the white companion point, shifted 0.3 on x
                // and z and 0.25 up.
                if (i % 2 == 0) {
                    world.m_8767_(new DustParticleOptions(WHITE, 1.8f), particleX + 0.3, y + h + 0.25, particleZ + 0.3, 1, 0, 0, 0, 0);
                }
            }
        }
        for (float h = 0; h < height; h += 0.5f) {
            world.m_8767_(ParticleTypes.f_123810_, x, y + h, z, 5, 0.3, 0.1, 0.3, 0.02);
        }
        // Rings of 24 points at a fixed radius of 3.5 sit every 2.5 of height. With height 35 that
        // is h = 0, 2.5, … 32.5, so 14 rings.
        for (float h = 0; h < height; h += 2.5f) {
            float ringRadius = 3.5f;
            int ringParticles = 24;
            for (int i = 0; i < ringParticles; i++) {
                double angle = 2 * Math.PI * ((double) i / ringParticles);
                double ringX = x + Math.cos(angle) * ringRadius;
                double ringZ = z + Math.sin(angle) * ringRadius;
                world.m_8767_(ParticleTypes.f_123810_, ringX, y + h, ringZ, 1, 0, 0, 0, 0.01);
            }
        }
    }

    /**
     * Scatters points in a box centred on the entity's x and z, rising from its feet. With width
     * 1.0 the scaled width is 1.2 and x and z offsets fall in [−0.6, 0.6). The y offset runs from
     * 0 up to 1.2 times the height.
     */
    private void createEnchantmentParticles(ServerLevel world, LivingEntity entity) {
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        float width = entity.m_20205_() * 1.2f; // Un poco más grande que la hitbox
        float height = entity.m_20206_() * 1.2f;

        // Partículas aleatorias que siguen la hitbox
        for (int i = 0; i < 15; i++) {
            double offsetX = (random.nextDouble() - 0.5) * width;
            double offsetY = random.nextDouble() * height;
            double offsetZ = (random.nextDouble() - 0.5) * width;
            double particleX = x + offsetX;
            double particleY = y + offsetY;
            double particleZ = z + offsetZ;
            // Fifteen points per run; this and the three below draw on the shared random, so each
            // run scatters differently.
            world.m_8767_(ParticleTypes.f_123809_, particleX, particleY, particleZ, 1, 0, 0, 0, 0.1);
        }

        // Partículas adicionales en puntos aleatorios
        for (int i = 0; i < 3; i++) {
            double offsetX = (random.nextDouble() - 0.5) * width;
            double offsetY = random.nextDouble() * height;
            double offsetZ = (random.nextDouble() - 0.5) * width;
            world.m_8767_(ParticleTypes.f_175827_, x + offsetX, y + offsetY, z + offsetZ, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Fifty points on a ring of radius 3, one unit above the given position and about 0.38 apart,
     * plus a single particle and a 30-particle burst at the centre.
     */
    private void createFinalEffects(ServerLevel world, double x, double y, double z) {
        int particleCount = 50;
        float radius = 3.0f;
        for (int i = 0; i < particleCount; i++) {
            double angle = 2 * Math.PI * ((double) i / particleCount);
            double particleX = x + Math.cos(angle) * radius;
            double particleZ = z + Math.sin(angle) * radius;
            world.m_8767_(ParticleTypes.f_123810_, particleX, y + 1, particleZ, 1, 0, 0.5, 0, 0.05);
        }
        world.m_8767_(ParticleTypes.f_123747_, x, y + 1, z, 1, 0, 0, 0, 0);
        world.m_8767_(ParticleTypes.f_123810_, x, y + 1, z, 30, 0, 1, 0, 0.5);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
        // The translation key line is added before the superclass's lines, so it appears first
        // among the lines this method adds.
        tooltipComponents.add(Component.m_237115_("item.pellatix.garoscall.desc"));
        super.m_7373_(stack, level, tooltipComponents, flag);
    }
}
