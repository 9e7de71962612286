/*
 * Declares a deferred block register under the "tensura_jor" namespace that holds the dormant and
 * activated summoning blocks. Each block is built lazily by its supplier, so get() works only
 * after the register has run on the mod event bus.
 */
package net.pellatix.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellatix.block.SummoningjorBlock;
import net.pellatix.block.SummoningjoractBlock;

public class PellaTixModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "tensura_jor");
   public static final RegistryObject<Block> SUMMONINGJOR = REGISTRY.register("summoningjor", () -> new SummoningjorBlock());
   public static final RegistryObject<Block> SUMMONINGJORACT = REGISTRY.register("summoningjoract", () -> new SummoningjoractBlock());
}
