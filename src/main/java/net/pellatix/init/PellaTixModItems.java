/*
 * Declares the mod's item register, with three standalone items and a block item for each
 * summoning block. The helper gives each block item the same path as its block.
 */
package net.pellatix.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pellatix.item.DollItem;
import net.pellatix.item.GarosCallItem;
import net.pellatix.item.OrckingItem;

public class PellaTixModItems {
   public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "tensura_jor");
   public static final RegistryObject<Item> ORCKING = REGISTRY.register("orcking", () -> new OrckingItem());
   public static final RegistryObject<Item> GAROS_CALL = REGISTRY.register("garos_call", () -> new GarosCallItem());
   public static final RegistryObject<Item> SUMMONINGJOR = block(PellaTixModBlocks.SUMMONINGJOR, CreativeModeTab.f_40749_);
   public static final RegistryObject<Item> DOLL = REGISTRY.register("doll", () -> new DollItem());
   /**
    * The null tab is passed straight into the item properties, so this block item is listed in no
    * creative tab.
    */
   public static final RegistryObject<Item> SUMMONINGJORACT = block(PellaTixModBlocks.SUMMONINGJORACT, null);
   /**
    * getId() is known before registration, while block.get() waits inside the supplier until the
    * block register has run; for example, SUMMONINGJOR becomes the item "summoningjor" in the
    * tensura_jor namespace.
    */
   private static RegistryObject<Item> block(RegistryObject<Block> block, CreativeModeTab tab) {
      return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties().m_41491_(tab)));
   }

}
