// The host's part of a run, in the stand-in host (see README): loads the mod and the tensura
// stand-in, uses each of the mod's items once, ticks the server and prints what then stands.
package example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.pellatix.PellaTixMod;
import net.pellatix.init.PellaTixModItems;
import tensura.TensuraStandIn;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of("run"), PellaTixMod.class, TensuraStandIn.class);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        Player player = new Player(level);
        player.setYRot(180.0F);

        BlockPos ground = new BlockPos(0, 63, 0);
        use(player, PellaTixModItems.SUMMONINGJOR.get(), ground);
        use(player, PellaTixModItems.DOLL.get(), ground.m_7494_());
        System.out.println("circle after the doll: " + level.m_8055_(ground.m_7494_()));

        for (String[] use : new String[][] {{"tensura:orc", "orcking"}, {"tensura:direwolf", "garos_call"}}) {
            LivingEntity mob = (LivingEntity) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(use[0])).m_20615_(level);
            mob.m_6034_(use[1].length() * 10.0D, 64.0D, 0.0D);
            level.m_7967_(mob);
            ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura_jor", use[1])));
            List<Component> tooltip = new ArrayList<>();
            stack.getItem().m_7373_(stack, level, tooltip, TooltipFlag.Default.NORMAL);
            System.out.println(stack.getItem().getDescription() + ": " + tooltip + " -> "
                + stack.getItem().m_6880_(stack, player, mob, InteractionHand.MAIN_HAND));
        }

        for (int tick = 0; tick < 200; tick++) {
            server.tickServer();
        }
        System.out.println("after " + level.m_46467_() + " ticks the circle is " + level.m_8055_(ground.m_7494_()));
        for (Entity entity : level.getAllEntities()) {
            System.out.printf("%s at (%.1f, %.1f, %.1f)%n", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
        System.out.println(level.sounds.size() + " sounds played, " + level.particles.size() + " particle bursts sent");
    }

    private static void use(Player player, Item item, BlockPos pos) {
        ItemStack stack = new ItemStack(item);
        System.out.println(stack.getItem().getDescription() + " on " + pos + ": " + stack.getItem().m_6225_(new UseOnContext(player, stack, pos)));
    }
}
