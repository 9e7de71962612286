/*
 * Turns a living entity whose registry key is tensura:orc into a tensura:orc_lord through a
 * 100-tick sequence of particles and sounds, started when this item is used on it. m_6880_ checks
 * the target and records it in the shared transforming set. It then emits the opening visuals and
 * hands the rest of the sequence to PellaTixMod.queueServerWork as delayed lambdas. The job at
 * delay 100 clears the set entry and performs the swap. The drawing helpers keep no state apart
 * from the shared random source, and all of them emit through m_8767_ on a ServerLevel. Helpers
 * that take the entity re-read its position each time a job runs, while the fixed ground circle
 * uses coordinates captured at the moment of use.
 */
package net.pellatix.item;

import com.mojang.math.Vector3f;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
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

/**
 * Holds no per-instance state: the random source and the pending set are static, so every
 * OrckingItem instance shares them.
 */
public class OrckingItem extends Item {
    /**
     * Shared by the helpers for sound pitch jitter, chance-based extra particles and randomly
     * chosen rune and symbol shapes, so each redraw of a figure can differ slightly.
     */
    private static final Random random = new Random();
    // Orcs whose transformation is pending, so a second use waits for the first to end
    private static final Set<LivingEntity> transforming = new HashSet<>();

    /**
     * Dust colours as RGB components in the range 0 to 1. The blends in createEnergyPulse build
     * new vectors from these components rather than changing them.
     */
    private static final Vector3f DARK_PURPLE = new Vector3f(0.5f, 0.0f, 0.5f);
    private static final Vector3f LIGHT_PURPLE = new Vector3f(0.8f, 0.3f, 0.8f);
    private static final Vector3f BLACK = new Vector3f(0.1f, 0.1f, 0.1f);
    private static final Vector3f WHITE = new Vector3f(0.9f, 0.9f, 0.9f);

    /**
     * Builds the properties with creative tab f_40753_, an m_41487_ argument of 1 and EPIC rarity;
     * no other setup happens here.
     */
    public OrckingItem() {
        super(new Item.Properties()
                .m_41491_(CreativeModeTab.f_40753_)
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    /**
     * Starts a transformation only when three things hold: the target's registered type key is
     * exactly tensura:orc, f_46443_ is false, and the entity is not already in transforming. If
     * any check fails, the method returns PASS and leaves the stack untouched. On success
     * everything after the opening visuals is queued by delay, and the method returns SUCCESS.
     */
    @Override
    public InteractionResult m_6880_(ItemStack itemStack, Player player, LivingEntity entity, InteractionHand hand) {
        // The level comes from the target entity, not from the player, and every queued job
        // captures this same reference.
        Level world = entity.f_19853_;

        // The comparison uses the full namespaced string. An entity of any other type, including
        // the orc lord spawned at the end, falls through to PASS.
        if (ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString().equals("tensura:orc")) {
            // add returns false when the entity is already present. This blocks a duplicate
            // sequence and keeps a second use from spending the item again. The entry is cleared
            // only by the delay-100 job below.
            if (!world.f_46443_ && transforming.add(entity)) {
                // The cast relies on the f_46443_ check above. The ServerLevel is needed for
                // m_8767_ particle emission and for adding the new entity.
                ServerLevel serverWorld = (ServerLevel) world;
                // Position is copied once here for the fixed ground circle, so that circle stays
                // where the orc stood even after the entity has been moved upward.
                double entityX = entity.m_20185_();
                double entityY = entity.m_20186_();
                double entityZ = entity.m_20189_();

                // Calls m_20242_(true) and passes an upward motion of 0.05 on the y axis to
                // m_20256_; these are the only movement changes this method makes.
                entity.m_20242_(true);
                Vec3 motion = new Vec3(0.0D, 0.05D, 0.0D);
                entity.m_20256_(motion);

                // The first ground circle is drawn at once, and the loop queues nine more at
                // delays 10, 20, ..., 90, all at the captured coordinates, giving one redraw every
                // 10 ticks until the swap.
                createFixedGroundMagicCircle(serverWorld, entityX, entityY, entityZ);
                for (int tick = 10; tick < 100; tick += 10) {
                    PellaTixMod.queueServerWork(tick, () -> createFixedGroundMagicCircle(serverWorld, entityX, entityY, entityZ));
                }

                // A radius of 8 sets the scale of all the layered rings. This call itself draws
                // nothing and only queues 100 one-frame jobs at delays 0 to 99.
                createGiantMagicCircle(serverWorld, entity, 8.0f);

                // Immediate sound at the entity's current position, with pitch between 0.8 and
                // 1.2.
                world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_11894_, SoundSource.HOSTILE, 1.0F, 0.8F + random.nextFloat() * 0.4F);

                // Twenty jobs at delays 0, 5, ..., 95 redraw the head circle. currentTick is
                // copied into an effectively final local because a lambda cannot capture the
                // changing loop variable. Every value is a multiple of 5, so each call also draws
                // the head circle's vertical column. These add to the head circles drawn by the
                // giant circle jobs, so for those delays the figure is emitted twice.
                for (int tick = 0; tick < 100; tick += 5) {
                    int currentTick = tick;
                    PellaTixMod.queueServerWork(tick, () -> {
                        createHeadMagicCircle(serverWorld, entity, currentTick);
                        // The sound plays on delays 0, 20, 40, 60 and 80, with pitch between 0.7
                        // and 1.0.
                        if (currentTick % 20 == 0) {
                            world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                    SoundEvents.f_11894_, SoundSource.HOSTILE, 1.0F, 0.7F + random.nextFloat() * 0.3F);
                        }
                    });
                }

                // Soul particles are queued at delays 0, 3, ..., 99, which is 34 jobs in all.
                for (int tick = 0; tick < 100; tick += 3) {
                    PellaTixMod.queueServerWork(tick, () -> createSoulParticlesAroundEntity(serverWorld, entity));
                }

                // Final job at delay 100. The set entry is removed before the m_6084_ check, so it
                // is cleared whether or not the swap happens.
                PellaTixMod.queueServerWork(100, () -> {
                    transforming.remove(entity);
                    // If m_6084_ is false at this point, the sequence ends with no spawn, no deep
                    // sound and no transformation effect.
                    if (entity.m_6084_()) {
                        world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                SoundEvents.f_11891_, SoundSource.HOSTILE, 1.5F, 0.5F);

                        // The type is looked up by name when the job runs. If nothing is
                        // registered under tensura:orc_lord, the old entity is left in place and
                        // only the deep sound above has played.
                        EntityType<?> orcLordType = ForgeRegistries.ENTITY_TYPES
                                .getValue(new ResourceLocation("tensura:orc_lord"));
                        if (orcLordType != null) {
                            // The created entity is cast to LivingEntity and given the old
                            // entity's coordinates. m_21153_ is then fed its own m_21233_ value
                            // before it joins the world.
                            LivingEntity orcLord = (LivingEntity) orcLordType.m_20615_(serverWorld);
                            orcLord.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                            orcLord.m_21153_(orcLord.m_21233_());

                            // Runs before m_146870_ is called on the old entity, while that
                            // entity's position and m_20206_ still describe the figure being
                            // replaced, and before the new entity is added.
                            createTransformationEffect(serverWorld, entity);

                            entity.m_146870_();
                            serverWorld.m_7967_(orcLord);
                        }
                    }
                });

                // The stack shrinks by one unless f_35937_ on the player's m_150110_() is set.
                // This happens at use time, not at delay 100, so the item is spent even if the
                // swap never completes.
                if (!player.m_150110_().f_35937_) {
                    itemStack.m_41774_(1);
                }

                return InteractionResult.SUCCESS;
            }
        }

        // Reached for targets that are not orcs, when f_46443_ is true, and for an orc already in
        // transforming.
        return InteractionResult.PASS;
    }

    /**
     * Queues 100 jobs at delays 0 to 99, each drawing one frame of layered figures around the
     * entity's current position. With progress = tick/100 and angle = progress·10π, the outer ring
     * turns five full revolutions over the sequence; at tick 50 the angle is 5π. The middle ring
     * uses -0.5× the angle (2.5 turns the other way), the inner ring 0.8× (four turns) and the
     * rune ring -0.3× (1.5 turns back). With radius 8 these rings sit at 8, 6, 4 and 4.8 blocks.
     */
    private void createGiantMagicCircle(ServerLevel world, LivingEntity entity, float radius) {
        for (int i = 0; i < 100; i++) {
            // Copied into an effectively final local so that each lambda keeps its own frame
            // number.
            int currentTick = i;
            PellaTixMod.queueServerWork(i, () -> {
                float progress = (float) currentTick / 100.0f;
                float angle = progress * 10.0f * (float) Math.PI;
                
                createOuterCircle(world, entity, angle, radius, 0.1f);
                
                createMiddleCircle(world, entity, -angle * 0.5f, radius * 0.75f, 0.15f);
                
                createInnerCircle(world, entity, angle * 0.8f, radius * 0.5f, 0.2f);
                
                createRuneCircle(world, entity, -angle * 0.3f, radius * 0.6f, 0.25f);
                
                // Drawn on every frame here, on top of the step-5 jobs queued in m_6880_.
                createHeadMagicCircle(world, entity, currentTick);
                
                // Periodic extras: the pentagram (radius 7.2) on ticks 0, 10, ..., 90; the
                // hexagram (5.6) on 0, 15, ..., 90; the energy pulse on 0, 20, ..., 80 at height
                // tick·0.03, for example 1.2 at tick 40; and the concentric circles (base 2.4) on
                // every fifth tick.
                if (currentTick % 10 == 0) {
                    createLargePentagram(world, entity, radius * 0.9f, 0.1f);
                }
                
                if (currentTick % 15 == 0) {
                    createHexagram(world, entity, radius * 0.7f, 0.2f);
                }
                
                if (currentTick % 20 == 0) {
                    createEnergyPulse(world, entity, currentTick * 0.03f, radius);
                }
                
                if (currentTick % 5 == 0) {
                    createConcentricCircles(world, entity, 0.1f, radius * 0.3f);
                }
                
                // Drawn on every frame, with its pulse taken from currentTick.
                createVerticalBeam(world, entity, currentTick);
            });
        }
    }

    /**
     * Places 64 points evenly around a horizontal circle starting at angle, each as a large dark
     * purple dust. It fills the gap from the previous point with smaller interpolated dust so the
     * ring reads as a line. About 5% of points also get a short light purple ray reaching 0.5
     * blocks outward. Each point is recomputed from the entity, so the ring follows it.
     */
    private void createOuterCircle(ServerLevel world, LivingEntity entity, float angle, float radius, float height) {
        int points = 64;
        for (int i = 0; i < points; i++) {
            // Point i is offset from the frame's angle by i·2π/64, so a growing angle rotates the
            // whole ring; at i = 16 the point is a quarter turn ahead.
            float circleAngle = angle + (i * (float)Math.PI * 2 / points);
            double x = entity.m_20185_() + radius * Math.cos(circleAngle);
            double y = entity.m_20186_() + height;
            double z = entity.m_20189_() + radius * Math.sin(circleAngle);
            
            world.m_8767_(new DustParticleOptions(DARK_PURPLE, 1.5f), x, y, z, 1, 0.03, 0.03, 0.03, 0);
            
            if (i > 0) {
                // The previous point is recomputed rather than carried over from the last
                // iteration. Only x and z are interpolated because both points share the same y.
                float prevAngle = angle + ((i-1) * (float)Math.PI * 2 / points);
                double prevX = entity.m_20185_() + radius * Math.cos(prevAngle);
                double prevZ = entity.m_20189_() + radius * Math.sin(prevAngle);
                
                // t runs from 0 in steps of 0.1 while below 1, so each segment gets about ten
                // filler particles, and the far end is covered by the next vertex itself.
                for (double t = 0; t < 1; t += 0.1) {
                    double lineX = prevX + (x - prevX) * t;
                    double lineZ = prevZ + (z - prevZ) * t;
                    world.m_8767_(new DustParticleOptions(DARK_PURPLE, 1.2f), lineX, y, lineZ, 
                            1, 0.01, 0.01, 0.01, 0);
                }
            }
            
            // With 64 points and a 5% chance each, about three rays appear per call, at different
            // places each frame.
            if (random.nextFloat() < 0.05) {
                double outerX = entity.m_20185_() + (radius + 0.5) * Math.cos(circleAngle);
                double outerZ = entity.m_20189_() + (radius + 0.5) * Math.sin(circleAngle);
                
                for (double t = 0; t < 1; t += 0.1) {
                    double rayX = x + (outerX - x) * t;
                    double rayZ = z + (outerZ - z) * t;
                    world.m_8767_(new DustParticleOptions(LIGHT_PURPLE, 1.0f), rayX, y, rayZ, 
                            1, 0.01, 0.01, 0.01, 0);
                }
            }
        }
    }

    /**
     * Same ring construction as createOuterCircle, but with 48 black points and a 10% chance per
     * point of one f_123762_ particle, and no outward rays.
     */
    private void createMiddleCircle(ServerLevel world, LivingEntity entity, float angle, float radius, float height) {
        int points = 48;
        for (int i = 0; i < points; i++) {
            float circleAngle = angle + (i * (float)Math.PI * 2 / points);
            double x = entity.m_20185_() + radius * Math.cos(circleAngle);
            double y = entity.m_20186_() + height;
            double z = entity.m_20189_() + radius * Math.sin(circleAngle);
            
            world.m_8767_(new DustParticleOptions(BLACK, 1.3f), x, y, z, 1, 0.02, 0.02, 0.02, 0);
            
            if (random.nextFloat() < 0.1) {
                world.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0.05, 0.05, 0.05, 0.01);
            }
            
            if (i > 0) {
                float prevAngle = angle + ((i-1) * (float)Math.PI * 2 / points);
                double prevX = entity.m_20185_() + radius * Math.cos(prevAngle);
                double prevZ = entity.m_20189_() + radius * Math.sin(prevAngle);
                
                for (double t = 0; t < 1; t += 0.1) {
                    double lineX = prevX + (x - prevX) * t;
                    double lineZ = prevZ + (z - prevZ) * t;
                    world.m_8767_(new DustParticleOptions(BLACK, 1.0f), lineX, y, lineZ, 
                            1, 0.01, 0.01, 0.01, 0);
                }
            }
        }
    }

    /**
     * A 36-point white ring built the same way, with a 15% chance per point of an f_123810_
     * particle.
     */
    private void createInnerCircle(ServerLevel world, LivingEntity entity, float angle, float radius, float height) {
        int points = 36;
        for (int i = 0; i < points; i++) {
            float circleAngle = angle + (i * (float)Math.PI * 2 / points);
            double x = entity.m_20185_() + radius * Math.cos(circleAngle);
            double y = entity.m_20186_() + height;
            double z = entity.m_20189_() + radius * Math.sin(circleAngle);
            
            world.m_8767_(new DustParticleOptions(WHITE, 1.2f), x, y, z, 1, 0.02, 0.02, 0.02, 0);
            
            if (random.nextFloat() < 0.15) {
                world.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0.01, 0.01, 0.01, 0.01);
            }
            
            if (i > 0) {
                float prevAngle = angle + ((i-1) * (float)Math.PI * 2 / points);
                double prevX = entity.m_20185_() + radius * Math.cos(prevAngle);
                double prevZ = entity.m_20189_() + radius * Math.sin(prevAngle);
                
                for (double t = 0; t < 1; t += 0.1) {
                    double lineX = prevX + (x - prevX) * t;
                    double lineZ = prevZ + (z - prevZ) * t;
                    world.m_8767_(new DustParticleOptions(WHITE, 0.9f), lineX, y, lineZ, 
                            1, 0.01, 0.01, 0.01, 0);
                }
            }
        }
    }

    /**
     * Only 12 vertices, but each gets a large light purple dust plus bursts of 5 f_123771_ and 3
     * f_123809_ particles with a wider spread, so the vertices stand out as nodes. The segments
     * between nodes use a finer 0.05 step, which gives about twenty fillers each.
     */
    private void createRuneCircle(ServerLevel world, LivingEntity entity, float angle, float radius, float height) {
        int points = 12;
        for (int i = 0; i < points; i++) {
            float circleAngle = angle + (i * (float)Math.PI * 2 / points);
            double x = entity.m_20185_() + radius * Math.cos(circleAngle);
            double y = entity.m_20186_() + height;
            double z = entity.m_20189_() + radius * Math.sin(circleAngle);

            world.m_8767_(new DustParticleOptions(LIGHT_PURPLE, 1.5f), x, y, z, 1, 0.1, 0.1, 0.1, 0);

            world.m_8767_(ParticleTypes.f_123771_, x, y, z, 5, 0.2, 0.2, 0.2, 0.01);

            world.m_8767_(ParticleTypes.f_123809_, x, y, z, 3, 0.1, 0.1, 0.1, 0.01);

            if (i > 0) {
                float prevAngle = angle + ((i-1) * (float)Math.PI * 2 / points);
                double prevX = entity.m_20185_() + radius * Math.cos(prevAngle);
                double prevZ = entity.m_20189_() + radius * Math.sin(prevAngle);

                for (double t = 0; t < 1; t += 0.05) {
                    double lineX = prevX + (x - prevX) * t;
                    double lineZ = prevZ + (z - prevZ) * t;

                    // Filler size oscillates between 0.4 and 1.0 along each segment and with the
                    // frame angle. For example, at angle 0 and t 0.15, sin(1.5) ≈ 0.997 gives a
                    // size of about 1.0.
                    float pulseIntensity = 0.7f + 0.3f * (float)Math.sin(angle * 5 + t * 10);
                    world.m_8767_(new DustParticleOptions(LIGHT_PURPLE, pulseIntensity), lineX, y, lineZ,
                            1, 0.01, 0.01, 0.01, 0);
                }
            }
        }
    }

    /**
     * Computes five vertices on a circle and joins each vertex i to vertex (i+2) mod 5 (0→2, 1→3,
     * 2→4, 3→0, 4→1), which traces a five-pointed star rather than a pentagon. The star's
     * orientation is fixed; it only follows the entity's position.
     */
    private void createLargePentagram(ServerLevel world, LivingEntity entity, float radius, float height) {
        int points = 5;
        double[] xPoints = new double[points];
        double[] zPoints = new double[points];

        for (int i = 0; i < points; i++) {
            // Starting at π/2 puts vertex 0 on the +z side of the entity, since cos is 0 and sin
            // is 1 there.
            double angle = Math.PI / 2 + (i * 2 * Math.PI / points);
            xPoints[i] = entity.m_20185_() + radius * Math.cos(angle);
            zPoints[i] = entity.m_20189_() + radius * Math.sin(angle);
        }

        for (int i = 0; i < points; i++) {
            int next = (i + 2) % points;
            double x1 = xPoints[i];
            double z1 = zPoints[i];
            double x2 = xPoints[next];
            double z2 = zPoints[next];
            double y = entity.m_20186_() + height;

            // A step of 0.02 gives about fifty dust particles per edge, each with a 5% chance of
            // an extra f_123771_ spark.
            for (double t = 0; t < 1.0; t += 0.02) {
                double lineX = x1 + (x2 - x1) * t;
                double lineZ = z1 + (z2 - z1) * t;

                world.m_8767_(new DustParticleOptions(DARK_PURPLE, 1.5f), lineX, y, lineZ,
                        1, 0.02, 0.02, 0.02, 0);

                if (random.nextFloat() < 0.05) {
                    world.m_8767_(ParticleTypes.f_123771_, lineX, y, lineZ,
                            1, 0.1, 0.1, 0.1, 0.01);
                }
            }

            // Each vertex starts exactly one edge, so it gets exactly one burst of ten f_123771_
            // particles.
            world.m_8767_(ParticleTypes.f_123771_, x1, y, z1, 10, 0.1, 0.1, 0.1, 0.02);
        }
    }

    /**
     * Two equilateral triangles on the same circle, the second rotated by π/3, so their six
     * vertices alternate at 60° spacing and the outlines form a six-pointed star. Edges join
     * vertex i to (i+1) mod 3, using the same 0.02 step as the pentagram.
     */
    private void createHexagram(ServerLevel world, LivingEntity entity, float radius, float height) {
        double[] xPoints1 = new double[3];
        double[] zPoints1 = new double[3];
        double[] xPoints2 = new double[3];
        double[] zPoints2 = new double[3];

        for (int i = 0; i < 3; i++) {
            double angle = Math.PI / 2 + (i * 2 * Math.PI / 3);
            xPoints1[i] = entity.m_20185_() + radius * Math.cos(angle);
            zPoints1[i] = entity.m_20189_() + radius * Math.sin(angle);
        }

        for (int i = 0; i < 3; i++) {
            double angle = Math.PI / 2 + Math.PI / 3 + (i * 2 * Math.PI / 3);
            xPoints2[i] = entity.m_20185_() + radius * Math.cos(angle);
            zPoints2[i] = entity.m_20189_() + radius * Math.sin(angle);
        }

        double y = entity.m_20186_() + height;

        for (int i = 0; i < 3; i++) {
            int next = (i + 1) % 3;
            for (double t = 0; t < 1.0; t += 0.02) {
                double lineX = xPoints1[i] + (xPoints1[next] - xPoints1[i]) * t;
                double lineZ = zPoints1[i] + (zPoints1[next] - zPoints1[i]) * t;
                world.m_8767_(new DustParticleOptions(BLACK, 1.3f), lineX, y, lineZ,
                        1, 0.02, 0.02, 0.02, 0);
            }
        }

        for (int i = 0; i < 3; i++) {
            int next = (i + 1) % 3;
            for (double t = 0; t < 1.0; t += 0.02) {
                double lineX = xPoints2[i] + (xPoints2[next] - xPoints2[i]) * t;
                double lineZ = zPoints2[i] + (zPoints2[next] - zPoints2[i]) * t;
                world.m_8767_(new DustParticleOptions(BLACK, 1.3f), lineX, y, lineZ,
                        1, 0.02, 0.02, 0.02, 0);
            }
        }

        // Five f_123762_ particles mark each of the six vertices.
        for (int i = 0; i < 3; i++) {
            world.m_8767_(ParticleTypes.f_123762_, xPoints1[i], y, zPoints1[i], 5, 0.1, 0.1, 0.1, 0.01);
            world.m_8767_(ParticleTypes.f_123762_, xPoints2[i], y, zPoints2[i], 5, 0.1, 0.1, 0.1, 0.01);
        }
    }

    /**
     * Draws twelve concentric rings at one height in a single call, so the pulse appears as a disc
     * of rings rather than an expanding animation. Step s has radius s/12 of maxRadius and 16+4s
     * points. With maxRadius 8, step 0 is a 16-point ring at radius 0, with every point at the
     * centre, and step 11 is a 60-point ring at about 7.33.
     */
    private void createEnergyPulse(ServerLevel world, LivingEntity entity, float height, float maxRadius) {
        int pulseSteps = 12;

        for (int step = 0; step < pulseSteps; step++) {
            float radius = (step / (float)pulseSteps) * maxRadius;
            int points = 16 + step * 4;
            // The value called alpha is passed as the dust size, so rings shrink from size 1.0 at
            // the centre to 1/12 ≈ 0.083 at the rim.
            float alpha = 1.0f - (step / (float)pulseSteps);

            Vector3f pulseColor;
            // The first six steps blend WHITE toward LIGHT_PURPLE with t = s/6, and the last six
            // blend LIGHT_PURPLE toward DARK_PURPLE with t = (s-6)/6. At step 3, t is 0.5 and the
            // colour is (0.85, 0.6, 0.85); at step 6 it is exactly LIGHT_PURPLE.
            if (step < pulseSteps / 2) {
                float t = step / (float)(pulseSteps / 2);
                pulseColor = new Vector3f(
                        WHITE.m_122239_() + (LIGHT_PURPLE.m_122239_() - WHITE.m_122239_()) * t,
                        WHITE.m_122260_() + (LIGHT_PURPLE.m_122260_() - WHITE.m_122260_()) * t,
                        WHITE.m_122269_() + (LIGHT_PURPLE.m_122269_() - WHITE.m_122269_()) * t
                );
            } else {
                float t = (step - pulseSteps/2) / (float)(pulseSteps / 2);
                pulseColor = new Vector3f(
                        LIGHT_PURPLE.m_122239_() + (DARK_PURPLE.m_122239_() - LIGHT_PURPLE.m_122239_()) * t,
                        LIGHT_PURPLE.m_122260_() + (DARK_PURPLE.m_122260_() - LIGHT_PURPLE.m_122260_()) * t,
                        LIGHT_PURPLE.m_122269_() + (DARK_PURPLE.m_122269_() - LIGHT_PURPLE.m_122269_()) * t
                );
            }

            for (int i = 0; i < points; i++) {
                double angle = i * 2 * Math.PI / points;
                double x = entity.m_20185_() + radius * Math.cos(angle);
                double z = entity.m_20189_() + radius * Math.sin(angle);
                double y = entity.m_20186_() + height;

                world.m_8767_(new DustParticleOptions(pulseColor, alpha), x, y, z,
                        1, 0.01, 0.01, 0.01, 0);
            }
        }
    }

    /**
     * Three rings at 1.0, 0.7 and 0.4 of baseRadius, in dark purple, black and white, with 48, 36
     * and 24 points. The three arrays are indexed together, so they must keep the same length.
     * With base 2.4 from the giant circle, the radii are 2.4, 1.68 and 0.96.
     */
    private void createConcentricCircles(ServerLevel world, LivingEntity entity, float height, float baseRadius) {
        Vector3f[] colors = {DARK_PURPLE, BLACK, WHITE};
        float[] radiusMultipliers = {1.0f, 0.7f, 0.4f};
        int[] pointCounts = {48, 36, 24};

        for (int circle = 0; circle < 3; circle++) {
            int points = pointCounts[circle];
            float radius = baseRadius * radiusMultipliers[circle];
            Vector3f color = colors[circle];

            for (int i = 0; i < points; i++) {
                double angle = i * 2 * Math.PI / points;
                double x = entity.m_20185_() + radius * Math.cos(angle);
                double z = entity.m_20189_() + radius * Math.sin(angle);
                double y = entity.m_20186_() + height;

                world.m_8767_(new DustParticleOptions(color, 1.2f), x, y, z,
                        1, 0.02, 0.02, 0.02, 0);

                if (i > 0) {
                    double prevAngle = (i - 1) * 2 * Math.PI / points;
                    double prevX = entity.m_20185_() + radius * Math.cos(prevAngle);
                    double prevZ = entity.m_20189_() + radius * Math.sin(prevAngle);

                    for (double t = 0; t < 1; t += 0.1) {
                        double lineX = prevX + (x - prevX) * t;
                        double lineZ = prevZ + (z - prevZ) * t;
                        world.m_8767_(new DustParticleOptions(color, 1.0f), lineX, y, lineZ,
                                1, 0.01, 0.01, 0.01, 0);
                    }
                }
            }
        }
    }

    /**
     * A dust column from the entity's y up to 5 blocks above, in 0.2 steps, about 25 levels.
     * pulseIntensity = 0.5 + 0.5·sin(tick·0.1) ranges from 0 to 1 and scales both dust size and
     * spread radius. At tick 0 it is 0.5, giving a beamRadius of 0.15. At tick 16, sin(1.6) ≈ 1
     * gives nearly the full size of 1.2 and a radius of 0.3.
     */
    private void createVerticalBeam(ServerLevel world, LivingEntity entity, int tick) {
        double centerX = entity.m_20185_();
        double centerZ = entity.m_20189_();

        float pulseIntensity = 0.5f + 0.5f * (float)Math.sin(tick * 0.1);
        float beamRadius = 0.3f * pulseIntensity;

        for (double y = entity.m_20186_(); y < entity.m_20186_() + 5.0; y += 0.2) {
            world.m_8767_(new DustParticleOptions(WHITE, 1.2f * pulseIntensity),
                    centerX, y, centerZ, 1, beamRadius * 0.3, 0.0, beamRadius * 0.3, 0.0);

            // About 30% of levels add a light purple particle at a random point on the beamRadius
            // circle. On frames that are multiples of 10, 20% of levels also add three f_123771_
            // sparks.
            if (random.nextFloat() < 0.3) {
                double angle = random.nextDouble() * Math.PI * 2;
                double offsetX = beamRadius * Math.cos(angle);
                double offsetZ = beamRadius * Math.sin(angle);

                world.m_8767_(new DustParticleOptions(LIGHT_PURPLE, 1.0f * pulseIntensity),
                        centerX + offsetX, y, centerZ + offsetZ, 1, 0.02, 0.02, 0.02, 0);
            }

            if (tick % 10 == 0) {
                if (random.nextFloat() < 0.2) {
                    world.m_8767_(ParticleTypes.f_123771_,
                            centerX, y, centerZ, 3, beamRadius, 0.1, beamRadius, 0.01);
                }
            }
        }
    }

    /**
     * One-shot burst for the swap, in four stages. First come three f_123812_ particles one block
     * above the entity, then five lightning bolts, then 200 soul particles if that type is
     * registered. Last come 500 purple dust particles scattered over a disc of radius 8, up to 3
     * blocks high.
     */
    private void createTransformationEffect(ServerLevel world, LivingEntity entity) {
        world.m_8767_(ParticleTypes.f_123812_,
                entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(),
                3, 0.5, 0.5, 0.5, 0.0);

        for (int i = 0; i < 5; i++) {
            // Offsets are uniform in -1.5 to 1.5 on each axis, so the bolts land within a 3×3
            // block square centred on the entity; each one gets m_20874_(true) before it is added.
            double offsetX = (random.nextDouble() - 0.5) * 3.0;
            double offsetZ = (random.nextDouble() - 0.5) * 3.0;

            LightningBolt lightning = EntityType.f_20465_.m_20615_(world);
            lightning.m_6034_(entity.m_20185_() + offsetX, entity.m_20186_(), entity.m_20189_() + offsetZ);
            lightning.m_20874_(true);
            world.m_7967_(lightning);
        }

        ResourceLocation soulParticleId = new ResourceLocation("tensura", "soul");
        // The registry value is cast directly to ParticleOptions. When nothing is registered under
        // tensura:soul, the null check skips only this stage.
        ParticleOptions soulParticle = (ParticleOptions) ForgeRegistries.PARTICLE_TYPES.getValue(soulParticleId);

        if (soulParticle != null) {
            // Points are picked on a spherical shell of radius 0.5 to 2.0 around the body centre,
            // which is y plus half of m_20206_(). theta is uniform in 0 to π rather than weighted
            // by its sine, so points bunch near the top and bottom of the shell.
            for (int i = 0; i < 200; i++) {
                double phi = random.nextDouble() * Math.PI * 2;
                double theta = random.nextDouble() * Math.PI;
                double radius = 0.5 + random.nextDouble() * 1.5;

                double x = entity.m_20185_() + radius * Math.sin(theta) * Math.cos(phi);
                double y = entity.m_20186_() + entity.m_20206_() / 2.0F + radius * Math.cos(theta);
                double z = entity.m_20189_() + radius * Math.sin(theta) * Math.sin(phi);

                double speedX = (entity.m_20185_() - x) * 0.05;
                double speedY = (entity.m_20186_() + entity.m_20206_() / 2.0F - y) * 0.05;
                double speedZ = (entity.m_20189_() - z) * 0.05;

                // With a count of 0, the three values after the position act as a motion direction
                // scaled by the last argument, so each particle heads toward the centre. At radius
                // 2 the direction vector has length 0.1.
                world.m_8767_(soulParticle, x, y, z, 0, speedX, speedY, speedZ, 0.05);
            }
        }

        // The radius is uniform in 0 to 8, which packs points more densely toward the middle of
        // the disc. About 70% are dark purple, and about 20% also get an f_123771_ spark.
        for (int i = 0; i < 500; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double radius = random.nextDouble() * 8.0;
            double x = entity.m_20185_() + radius * Math.cos(angle);
            double z = entity.m_20189_() + radius * Math.sin(angle);
            double y = entity.m_20186_() + random.nextDouble() * 3.0;

            double speed = 0.1 + random.nextDouble() * 0.3;

            Vector3f particleColor = random.nextFloat() < 0.7 ? DARK_PURPLE : LIGHT_PURPLE;
            world.m_8767_(new DustParticleOptions(particleColor, 1.0f), x, y, z,
                    1, 0, 0, 0, speed);

            if (random.nextFloat() < 0.2) {
                world.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0.1, 0.1, 0.1, 0.05);
            }
        }
    }

    /**
     * Draws a horizontal figure 10 blocks above the entity's current y. It has a gold five-pointed
     * star of radius 8, a counter-rotating 40-point ring at 4.8, and five spokes from the star
     * points to the centre. On frames divisible by 5 it also draws a vertical column down to the
     * entity. The star turns by tick·0.02 radians, so by tick 95 it has rotated 1.9 radians, about
     * 109°.
     */
    private void createHeadMagicCircle(ServerLevel world, LivingEntity entity, int tick) {
        double centerX = entity.m_20185_();
        double centerZ = entity.m_20189_();
        // Computed from the entity's y on each call, so the figure climbs along with the entity.
        double centerY = entity.m_20186_() + 10.0;
        float radius = 8.0f;

        float rotationSpeed = tick * 0.02f;

        // These colours are locals, so they are rebuilt on every call rather than shared like the
        // static constants.
        Vector3f GOLD = new Vector3f(1.0f, 0.84f, 0.0f);
        Vector3f BRIGHT_WHITE = new Vector3f(1.0f, 1.0f, 1.0f);

        int points = 5;
        double[] xPoints = new double[points];
        double[] zPoints = new double[points];

        for (int i = 0; i < points; i++) {
            double angle = rotationSpeed + Math.PI / 2 + (i * 2 * Math.PI / points);
            xPoints[i] = centerX + radius * Math.cos(angle);
            zPoints[i] = centerZ + radius * Math.sin(angle);
        }

        for (int i = 0; i < points; i++) {
            // Uses the same i to i+2 vertex order as createLargePentagram, producing a star.
            // Chances of 10% and 5% add white dust and f_123810_ sparks along each edge.
            int next = (i + 2) % points;
            double x1 = xPoints[i];
            double z1 = zPoints[i];
            double x2 = xPoints[next];
            double z2 = zPoints[next];

            for (double t = 0; t < 1.0; t += 0.02) {
                double lineX = x1 + (x2 - x1) * t;
                double lineZ = z1 + (z2 - z1) * t;

                world.m_8767_(new DustParticleOptions(GOLD, 1.8f), lineX, centerY, lineZ,
                        1, 0.03, 0.03, 0.03, 0);

                if (random.nextFloat() < 0.1) {
                    world.m_8767_(new DustParticleOptions(BRIGHT_WHITE, 1.5f), lineX, centerY, lineZ,
                            1, 0.05, 0.05, 0.05, 0);
                }

                if (random.nextFloat() < 0.05) {
                    world.m_8767_(ParticleTypes.f_123810_, lineX, centerY, lineZ,
                            1, 0.02, 0.02, 0.02, 0.01);
                }
            }
        }

        float innerRadius = radius * 0.6f;
        int circlePoints = 40;

        for (int i = 0; i < circlePoints; i++) {
            float angle = -rotationSpeed + (i * (float)Math.PI * 2 / circlePoints);
            double x = centerX + innerRadius * Math.cos(angle);
            double z = centerZ + innerRadius * Math.sin(angle);

            // Even indices are gold and odd ones white, so the ring alternates colour point by
            // point.
            Vector3f color = (i % 2 == 0) ? GOLD : BRIGHT_WHITE;
            world.m_8767_(new DustParticleOptions(color, 1.2f), x, centerY, z,
                    1, 0.02, 0.02, 0.02, 0);
        }

        for (int i = 0; i < points; i++) {
            double x1 = xPoints[i];
            double z1 = zPoints[i];

            for (double t = 0; t < 1.0; t += 0.05) {
                double lineX = x1 + (centerX - x1) * t;
                double lineZ = z1 + (centerZ - z1) * t;

                // The blend equals t, so a spoke is pure gold at its vertex and about 95% white at
                // its last step before the centre.
                float blend = (float)t;
                Vector3f blendedColor = new Vector3f(
                        GOLD.m_122239_() + (BRIGHT_WHITE.m_122239_() - GOLD.m_122239_()) * blend,
                        GOLD.m_122260_() + (BRIGHT_WHITE.m_122260_() - GOLD.m_122260_()) * blend,
                        GOLD.m_122269_() + (BRIGHT_WHITE.m_122269_() - GOLD.m_122269_()) * blend
                );

                world.m_8767_(new DustParticleOptions(blendedColor, 1.0f), lineX, centerY, lineZ,
                        1, 0.02, 0.02, 0.02, 0);
            }
        }

        // The column runs in 0.5 steps from the entity's y up to centerY, about 21 levels over the
        // 10-block gap. intensity is the fraction of height climbed and is used as the dust size:
        // 0 at the bottom, 0.5 at 5 blocks up and 1 at the top.
        if (tick % 5 == 0) {
            for (double y = entity.m_20186_(); y <= centerY; y += 0.5) {
                float intensity = (float)((y - entity.m_20186_()) / (centerY - entity.m_20186_()));

                world.m_8767_(new DustParticleOptions(BRIGHT_WHITE, intensity),
                        centerX, y, centerZ, 1, 0.1, 0.1, 0.1, 0);

                if (random.nextFloat() < 0.2) {
                    world.m_8767_(ParticleTypes.f_123810_,
                            centerX + (random.nextDouble() - 0.5) * 0.3,
                            y,
                            centerZ + (random.nextDouble() - 0.5) * 0.3,
                            1, 0.02, 0.02, 0.02, 0.01);
                }
            }
        }
    }
    
    /**
     * Draws one frame of soul particles pulled inward. Fifty sit on a spherical shell of radius
     * 0.5 to 3.0 around the body centre. Another twenty sit in a 4×4 box from the entity's y up to
     * its m_20206_() height. Each uses a count of 0, so its offsets act as a motion direction
     * toward the centre.
     */
    private void createSoulParticlesAroundEntity(ServerLevel world, LivingEntity entity) {
        ResourceLocation soulParticleId = new ResourceLocation("tensura", "soul");
        // Here the cast is to SimpleParticleType, whereas createTransformationEffect casts to
        // ParticleOptions. The null check makes the whole frame a no-op when nothing is registered
        // under that key.
        SimpleParticleType soulParticle = (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(soulParticleId);
        
        if (soulParticle != null) {
            for (int i = 0; i < 50; i++) {
                double phi = random.nextDouble() * Math.PI * 2;
                double theta = random.nextDouble() * Math.PI;
                double radius = 0.5 + random.nextDouble() * 2.5;
                
                double x = entity.m_20185_() + radius * Math.sin(theta) * Math.cos(phi);
                double y = entity.m_20186_() + entity.m_20206_() / 2.0F + radius * Math.cos(theta);
                double z = entity.m_20189_() + radius * Math.sin(theta) * Math.sin(phi);
                
                // The factor is 0.08 here and 0.1 for the box points, versus 0.05 in the
                // transformation burst; a shell point 3 blocks out gets a direction of length
                // 0.24.
                double speedX = (entity.m_20185_() - x) * 0.08;
                double speedY = (entity.m_20186_() + entity.m_20206_() / 2.0F - y) * 0.08;
                double speedZ = (entity.m_20189_() - z) * 0.08;
                
                world.m_8767_(soulParticle, x, y, z, 0, speedX, speedY, speedZ, 0.07);
            }
            
            for (int i = 0; i < 20; i++) {
                double x = entity.m_20185_() + (random.nextDouble() - 0.5) * 4.0;
                double y = entity.m_20186_() + random.nextDouble() * entity.m_20206_();
                double z = entity.m_20189_() + (random.nextDouble() - 0.5) * 4.0;
                
                double speedX = (entity.m_20185_() - x) * 0.1;
                double speedY = (entity.m_20186_() + entity.m_20206_() / 2.0F - y) * 0.1;
                double speedZ = (entity.m_20189_() - z) * 0.1;
                
                world.m_8767_(soulParticle, x, y, z, 0, speedX, speedY, speedZ, 0.1);
            }
        }
    }

    /**
     * Builds a flat figure 0.05 above the entity's current y. It has rings at 15, 10 and 5 blocks,
     * eight white spokes from radius 5 to 15, and five small circles with inscribed stars centred
     * 7 blocks out. Sixteen random runes sit at radius 12, and the shared central pattern fills
     * the middle. The layout matches createFixedGroundMagicCircle but reads its position from the
     * entity, uses fewer points and smaller dust, and has no thickened bands or circular text.
     */
    private void createGroundMagicCircle(ServerLevel world, LivingEntity entity) {
        double baseX = entity.m_20185_();
        double baseY = entity.m_20186_() + 0.05;
        double baseZ = entity.m_20189_();

        float outerRadius = 15.0f;
        float middleRadius = 10.0f;
        float innerRadius = 5.0f;

        Vector3f mainColor = new Vector3f(0.7f, 0.1f, 1.0f);
        Vector3f secondaryColor = new Vector3f(0.1f, 0.7f, 1.0f);
        Vector3f accentColor = new Vector3f(1.0f, 0.5f, 0.1f);

        int outerPoints = 128;
        double outerAngleIncrement = 2 * Math.PI / outerPoints;

        for (int i = 0; i < outerPoints; i++) {
            double angle = i * outerAngleIncrement;
            double x = baseX + outerRadius * Math.cos(angle);
            double z = baseZ + outerRadius * Math.sin(angle);

            world.m_8767_(new DustParticleOptions(mainColor, 1.5f), x, baseY, z,
                    1, 0, 0, 0, 0);
        }

        int middlePoints = 96;
        double middleAngleIncrement = 2 * Math.PI / middlePoints;

        for (int i = 0; i < middlePoints; i++) {
            double angle = i * middleAngleIncrement;
            double x = baseX + middleRadius * Math.cos(angle);
            double z = baseZ + middleRadius * Math.sin(angle);

            world.m_8767_(new DustParticleOptions(secondaryColor, 1.5f), x, baseY, z,
                    1, 0, 0, 0, 0);
        }

        int innerPoints = 64;
        double innerAngleIncrement = 2 * Math.PI / innerPoints;

        for (int i = 0; i < innerPoints; i++) {
            double angle = i * innerAngleIncrement;
            double x = baseX + innerRadius * Math.cos(angle);
            double z = baseZ + innerRadius * Math.sin(angle);

            world.m_8767_(new DustParticleOptions(accentColor, 1.5f), x, baseY, z,
                    1, 0, 0, 0, 0);
        }

        int radialLines = 8;
        double radialIncrement = 2 * Math.PI / radialLines;

        for (int i = 0; i < radialLines; i++) {
            double angle = i * radialIncrement;
            // r steps by 0.3 from 5 while not above 15, about 34 particles per spoke.
            for (double r = innerRadius; r <= outerRadius; r += 0.3) {
                double x = baseX + r * Math.cos(angle);
                double z = baseZ + r * Math.sin(angle);

                world.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.0f),
                        x, baseY, z, 1, 0, 0, 0, 0);
            }
        }

        double smallCircleRadius = 2.0;
        for (int i = 0; i < 5; i++) {
            double angle = i * Math.PI * 2 / 5;
            double centerX = baseX + 7.0 * Math.cos(angle);
            double centerZ = baseZ + 7.0 * Math.sin(angle);

            for (int j = 0; j < 32; j++) {
                double circleAngle = j * Math.PI * 2 / 32;
                double x = centerX + smallCircleRadius * Math.cos(circleAngle);
                double z = centerZ + smallCircleRadius * Math.sin(circleAngle);

                world.m_8767_(new DustParticleOptions(accentColor, 1.2f), x, baseY, z,
                        1, 0, 0, 0, 0);
            }

            for (int j = 0; j < 5; j++) {
                double startAngle = j * Math.PI * 2 / 5;
                // endAngle uses (j+2) mod 5, so the five segments inside each small circle form a
                // star at 0.8 of its radius, that is 1.6 blocks.
                double endAngle = ((j + 2) % 5) * Math.PI * 2 / 5;

                double startX = centerX + smallCircleRadius * 0.8 * Math.cos(startAngle);
                double startZ = centerZ + smallCircleRadius * 0.8 * Math.sin(startAngle);
                double endX = centerX + smallCircleRadius * 0.8 * Math.cos(endAngle);
                double endZ = centerZ + smallCircleRadius * 0.8 * Math.sin(endAngle);

                double segmentCount = 10;
                for (int k = 0; k < segmentCount; k++) {
                    double t = k / segmentCount;
                    double x = startX + (endX - startX) * t;
                    double z = startZ + (endZ - startZ) * t;

                    world.m_8767_(new DustParticleOptions(secondaryColor, 1.2f), x, baseY, z,
                            1, 0, 0, 0, 0);
                }
            }
        }

        int runeCount = 16;
        double runeRadius = 12.0;
        double runeAngleIncrement = 2 * Math.PI / runeCount;

        for (int i = 0; i < runeCount; i++) {
            double angle = i * runeAngleIncrement;
            double centerX = baseX + runeRadius * Math.cos(angle);
            double centerZ = baseZ + runeRadius * Math.sin(angle);

            createRune(world, centerX, baseY, centerZ, mainColor);
        }

        createCentralPattern(world, baseX, baseY, baseZ, mainColor, secondaryColor, accentColor);
    }

    /**
     * Picks one of five small glyphs at random on every call, each about 0.6 blocks across: a T
     * shape, an X, a 12-point ring of radius 0.3, a Z shape or a triangle. Because the choice is
     * made again each time, the glyph in a given slot can change between redraws of a ground
     * circle.
     */
    private void createRune(ServerLevel world, double x, double y, double z, Vector3f color) {
        int runeType = random.nextInt(5);

        switch (runeType) {
            case 0:
                createParticleLine(world, x - 0.3, y, z, x + 0.3, y, z, color);
                createParticleLine(world, x, y, z, x, y, z + 0.6, color);
                break;

            case 1:
                createParticleLine(world, x - 0.3, y, z - 0.3, x + 0.3, y, z + 0.3, color);
                createParticleLine(world, x - 0.3, y, z + 0.3, x + 0.3, y, z - 0.3, color);
                break;

            case 2:
                for (int i = 0; i < 12; i++) {
                    double angle = i * Math.PI * 2 / 12;
                    double rx = x + 0.3 * Math.cos(angle);
                    double rz = z + 0.3 * Math.sin(angle);

                    world.m_8767_(new DustParticleOptions(color, 1.0f), rx, y, rz, 1, 0, 0, 0, 0);
                }
                break;

            case 3:
                createParticleLine(world, x - 0.3, y, z - 0.3, x + 0.3, y, z - 0.3, color);
                createParticleLine(world, x + 0.3, y, z - 0.3, x - 0.3, y, z + 0.3, color);
                createParticleLine(world, x - 0.3, y, z + 0.3, x + 0.3, y, z + 0.3, color);
                break;

            case 4:
                createParticleLine(world, x - 0.3, y, z + 0.3, x + 0.3, y, z + 0.3, color);
                createParticleLine(world, x + 0.3, y, z + 0.3, x, y, z - 0.3, color);
                createParticleLine(world, x, y, z - 0.3, x - 0.3, y, z + 0.3, color);
                break;
        }
    }

    /**
     * Emits six dust particles from (x1,y1,z1) to (x2,y2,z2), including both ends, since i runs
     * from 0 to 5 and t = i/5. For a 0.6-block line they are 0.12 apart.
     */
    private void createParticleLine(ServerLevel world, double x1, double y1, double z1,
                                    double x2, double y2, double z2, Vector3f color) {
        int points = 5;
        for (int i = 0; i <= points; i++) {
            double t = (double) i / points;
            double x = x1 + (x2 - x1) * t;
            double y = y1 + (y2 - y1) * t;
            double z = z1 + (z2 - z1) * t;

            world.m_8767_(new DustParticleOptions(color, 1.0f), x, y, z, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Draws two triangles of radius 4 around (x, z), the second rotated by π/3 to make a
     * six-pointed star, in color1 and color2. A 36-point color3 circle of radius 2 sits inside
     * them. Eight color1 lines run from radius 1 into the centre at 45° spacing. Each triangle
     * edge goes through createParticleLine, so a 6.9-block edge gets only six particles.
     */
    private void createCentralPattern(ServerLevel world, double x, double y, double z,
                                      Vector3f color1, Vector3f color2, Vector3f color3) {
        double starRadius = 4.0;

        for (int i = 0; i < 3; i++) {
            double angle1 = i * Math.PI * 2 / 3;
            double angle2 = ((i + 1) % 3) * Math.PI * 2 / 3;

            double x1 = x + starRadius * Math.cos(angle1);
            double z1 = z + starRadius * Math.sin(angle1);
            double x2 = x + starRadius * Math.cos(angle2);
            double z2 = z + starRadius * Math.sin(angle2);

            createParticleLine(world, x1, y, z1, x2, y, z2, color1);
        }

        for (int i = 0; i < 3; i++) {
            double angle1 = Math.PI / 3 + i * Math.PI * 2 / 3;
            double angle2 = Math.PI / 3 + ((i + 1) % 3) * Math.PI * 2 / 3;

            double x1 = x + starRadius * Math.cos(angle1);
            double z1 = z + starRadius * Math.sin(angle1);
            double x2 = x + starRadius * Math.cos(angle2);
            double z2 = z + starRadius * Math.sin(angle2);

            createParticleLine(world, x1, y, z1, x2, y, z2, color2);
        }

        double innerCircleRadius = 2.0;
        int innerPoints = 36;

        for (int i = 0; i < innerPoints; i++) {
            double angle = i * Math.PI * 2 / innerPoints;
            double px = x + innerCircleRadius * Math.cos(angle);
            double pz = z + innerCircleRadius * Math.sin(angle);

            world.m_8767_(new DustParticleOptions(color3, 1.2f), px, y, pz, 1, 0, 0, 0, 0);
        }

        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4;
            createParticleLine(world, x + innerCircleRadius * 0.5 * Math.cos(angle), y,
                    z + innerCircleRadius * 0.5 * Math.sin(angle), x, y, z, color1);
        }
    }

    /**
     * A denser ground figure drawn at a fixed point passed in by the caller, so repeated redraws
     * stay put while the entity moves. It has rings of 256, 192 and 128 points at radii 15, 10 and
     * 5, and sixteen white spokes. Five small starred circles, 24 random runes and thickened bands
     * around the middle and outer rings are added. The central pattern and 32 random symbols at
     * radius 13.5 finish it, several thousand particles per call, all with zero offset and speed.
     */
    private void createFixedGroundMagicCircle(ServerLevel world, double baseX, double baseY, double baseZ) {
        float outerRadius = 15.0f;
        float middleRadius = 10.0f;
        float innerRadius = 5.0f;
        
        Vector3f mainColor = new Vector3f(0.7f, 0.1f, 1.0f);
        Vector3f secondaryColor = new Vector3f(0.1f, 0.7f, 1.0f);
        Vector3f accentColor = new Vector3f(1.0f, 0.5f, 0.1f);
        
        int outerPoints = 256;
        double outerAngleIncrement = 2 * Math.PI / outerPoints;
        
        for (int i = 0; i < outerPoints; i++) {
            double angle = i * outerAngleIncrement;
            double x = baseX + outerRadius * Math.cos(angle);
            double z = baseZ + outerRadius * Math.sin(angle);
            
            world.m_8767_(new DustParticleOptions(mainColor, 1.8f), x, baseY, z, 
                    1, 0, 0, 0, 0);
        }
        
        int middlePoints = 192;
        double middleAngleIncrement = 2 * Math.PI / middlePoints;
        
        for (int i = 0; i < middlePoints; i++) {
            double angle = i * middleAngleIncrement;
            double x = baseX + middleRadius * Math.cos(angle);
            double z = baseZ + middleRadius * Math.sin(angle);
            
            world.m_8767_(new DustParticleOptions(secondaryColor, 1.8f), x, baseY, z, 
                    1, 0, 0, 0, 0);
        }
        
        int innerPoints = 128;
        double innerAngleIncrement = 2 * Math.PI / innerPoints;
        
        for (int i = 0; i < innerPoints; i++) {
            double angle = i * innerAngleIncrement;
            double x = baseX + innerRadius * Math.cos(angle);
            double z = baseZ + innerRadius * Math.sin(angle);
            
            world.m_8767_(new DustParticleOptions(accentColor, 1.8f), x, baseY, z, 
                    1, 0, 0, 0, 0);
        }
        
        int radialLines = 16;
        double radialIncrement = 2 * Math.PI / radialLines;
        
        for (int i = 0; i < radialLines; i++) {
            double angle = i * radialIncrement;
            // A step of 0.15 over 10 blocks gives about 67 particles per spoke, twice the density
            // of the 0.3 step in createGroundMagicCircle.
            for (double r = innerRadius; r <= outerRadius; r += 0.15) {
                double x = baseX + r * Math.cos(angle);
                double z = baseZ + r * Math.sin(angle);
                
                world.m_8767_(new DustParticleOptions(new Vector3f(1.0f, 1.0f, 1.0f), 1.2f), 
                        x, baseY, z, 1, 0, 0, 0, 0);
            }
        }
        
        double smallCircleRadius = 2.0;
        for (int i = 0; i < 5; i++) {
            double angle = i * Math.PI * 2 / 5;
            double centerX = baseX + 7.0 * Math.cos(angle);
            double centerZ = baseZ + 7.0 * Math.sin(angle);
            
            for (int j = 0; j < 64; j++) {
                double circleAngle = j * Math.PI * 2 / 64;
                double x = centerX + smallCircleRadius * Math.cos(circleAngle);
                double z = centerZ + smallCircleRadius * Math.sin(circleAngle);
                
                world.m_8767_(new DustParticleOptions(accentColor, 1.5f), x, baseY, z, 
                        1, 0, 0, 0, 0);
            }
            
            for (int j = 0; j < 5; j++) {
                double startAngle = j * Math.PI * 2 / 5;
                double endAngle = ((j + 2) % 5) * Math.PI * 2 / 5;
                
                double startX = centerX + smallCircleRadius * 0.8 * Math.cos(startAngle);
                double startZ = centerZ + smallCircleRadius * 0.8 * Math.sin(startAngle);
                double endX = centerX + smallCircleRadius * 0.8 * Math.cos(endAngle);
                double endZ = centerZ + smallCircleRadius * 0.8 * Math.sin(endAngle);
                
                double segmentCount = 20;
                for (int k = 0; k < segmentCount; k++) {
                    double t = k / segmentCount;
                    double x = startX + (endX - startX) * t;
                    double z = startZ + (endZ - startZ) * t;
                    
                    world.m_8767_(new DustParticleOptions(secondaryColor, 1.5f), x, baseY, z, 
                            1, 0, 0, 0, 0);
                }
            }
        }
        
        int runeCount = 24;
        double runeRadius = 12.0;
        double runeAngleIncrement = 2 * Math.PI / runeCount;
        
        for (int i = 0; i < runeCount; i++) {
            double angle = i * runeAngleIncrement;
            double centerX = baseX + runeRadius * Math.cos(angle);
            double centerZ = baseZ + runeRadius * Math.sin(angle);
            
            createRune(world, centerX, baseY, centerZ, mainColor);
        }
        
        // Radii from 9.5 to 10.5 in 0.2 steps give about six rings of 180 points each, widening
        // the middle ring into a band roughly one block wide. The loop after it does the same from
        // 14.6 to 15.4, with 200 points per ring.
        for (double r = middleRadius - 0.5; r <= middleRadius + 0.5; r += 0.2) {
            int circlePoints = 180;
            double angleInc = 2 * Math.PI / circlePoints;
            
            for (int i = 0; i < circlePoints; i++) {
                double angle = i * angleInc;
                double x = baseX + r * Math.cos(angle);
                double z = baseZ + r * Math.sin(angle);
                
                world.m_8767_(new DustParticleOptions(secondaryColor, 1.3f), x, baseY, z, 
                        1, 0, 0, 0, 0);
            }
        }
        
        for (double r = outerRadius - 0.4; r <= outerRadius + 0.4; r += 0.2) {
            int circlePoints = 200;
            double angleInc = 2 * Math.PI / circlePoints;
            
            for (int i = 0; i < circlePoints; i++) {
                double angle = i * angleInc;
                double x = baseX + r * Math.cos(angle);
                double z = baseZ + r * Math.sin(angle);
                
                world.m_8767_(new DustParticleOptions(mainColor, 1.3f), x, baseY, z, 
                        1, 0, 0, 0, 0);
            }
        }
        
        createCentralPattern(world, baseX, baseY, baseZ, mainColor, secondaryColor, accentColor);

        // Symbols sit at radius 13.5, between the runes at 12 and the outer ring at 15; 32 of them
        // gives an angular step of π/16.
        createCircularText(world, baseX, baseY, baseZ, 13.5, 32, mainColor);
    }
    
    /**
     * Places symbolCount evenly spaced symbols on a circle starting on the +x axis, each one's
     * shape chosen at random by createTextSymbol.
     */
    private void createCircularText(ServerLevel world, double centerX, double centerY, double centerZ, 
                                    double radius, int symbolCount, Vector3f color) {
        double angleIncrement = 2 * Math.PI / symbolCount;
        
        for (int i = 0; i < symbolCount; i++) {
            double angle = i * angleIncrement;
            double x = centerX + radius * Math.cos(angle);
            double z = centerZ + radius * Math.sin(angle);
            
            createTextSymbol(world, x, centerY, z, angle, color);
        }
    }
    
    /**
     * Picks one of six fixed-orientation marks of size 1.4 at random. The choices are a z-axis
     * bar, an x-axis bar, a diagonal of three dots with a larger centre, a plus sign, a three-dot
     * triangle and a four-dot diamond.
     */
    private void createTextSymbol(ServerLevel world, double x, double y, double z, double angle, Vector3f color) {
        int symbolType = random.nextInt(6);
        float size = 1.4f;
        
        switch (symbolType) {
            case 0:
                // Offsets start at -0.4 and step by 0.1 while not above 0.4, giving about nine
                // dots; floating-point accumulation decides whether the last dot at 0.4 is drawn.
                for (double offset = -0.4; offset <= 0.4; offset += 0.1) {
                    world.m_8767_(new DustParticleOptions(color, size), x, y, z + offset, 1, 0, 0, 0, 0);
                }
                break;
                
            case 1:
                for (double offset = -0.4; offset <= 0.4; offset += 0.1) {
                    world.m_8767_(new DustParticleOptions(color, size), x + offset, y, z, 1, 0, 0, 0, 0);
                }
                break;
                
            case 2:
                world.m_8767_(new DustParticleOptions(color, size * 1.2f), x, y, z, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x + 0.2, y, z + 0.2, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x - 0.2, y, z - 0.2, 1, 0, 0, 0, 0);
                break;
                
            case 3:
                for (double offset = -0.3; offset <= 0.3; offset += 0.1) {
                    world.m_8767_(new DustParticleOptions(color, size), x + offset, y, z, 1, 0, 0, 0, 0);
                    world.m_8767_(new DustParticleOptions(color, size), x, y, z + offset, 1, 0, 0, 0, 0);
                }
                break;
                
            case 4:
                world.m_8767_(new DustParticleOptions(color, size), x, y, z - 0.3, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x - 0.25, y, z + 0.15, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x + 0.25, y, z + 0.15, 1, 0, 0, 0, 0);
                break;
                
            case 5:
                world.m_8767_(new DustParticleOptions(color, size), x, y, z - 0.3, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x + 0.3, y, z, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x, y, z + 0.3, 1, 0, 0, 0, 0);
                world.m_8767_(new DustParticleOptions(color, size), x - 0.3, y, z, 1, 0, 0, 0, 0);
                break;
        }
    }

    /**
     * Adds the translatable line item.pellatix.orcking.desc before super adds its own lines, so
     * the description comes first among the lines this method adds.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
        tooltipComponents.add(Component.m_237115_("item.pellatix.orcking.desc"));
        super.m_7373_(stack, level, tooltipComponents, flag);
    }
}
