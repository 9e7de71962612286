/*
 * Sets the mod up when it loads and runs delayed work on server ticks. The constructor registers
 * the block and item registers on the mod event bus and the common config spec. It also registers
 * this instance on the Forge bus so that tick receives server ticks. queueServerWork adds an
 * action with a tick count to a concurrent queue. At the END phase of each tick every count drops
 * by one, and the due entries are removed and then run.
 */
package net.pellatix;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.pellatix.config.PellaTixConfig;
import net.pellatix.init.PellaTixModBlocks;
import net.pellatix.init.PellaTixModItems;

@Mod("tensura_jor")
public class PellaTixMod {
    // 等待执行的服务器任务，值为剩余的游戏刻
    private static final Queue<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

    public PellaTixMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        PellaTixModBlocks.REGISTRY.register(bus);
        PellaTixModItems.REGISTRY.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PellaTixConfig.COMMON_SPEC);
        // Without this registration the tick handler never fires and queued work never runs.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Runs the action once, at the END of the server tick that comes tick ticks later. A delay of
     * 0 runs at the END of the next server tick, as a delay of 1 does.
     */
    public static void queueServerWork(int tick, Runnable action) {
        workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            List<Runnable> actions = new ArrayList<>();
            workQueue.removeIf(work -> {
                work.setValue(work.getValue() - 1);
                // The add call runs only for due entries, and it always returns true, so an entry
                // is removed exactly when its action is collected. A delay of 3 counts down 2, 1,
                // 0 and runs at the third END phase.
                return work.getValue() <= 0 && actions.add(work.getKey());
            });
            actions.forEach(Runnable::run);
        }
    }
}
