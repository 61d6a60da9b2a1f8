// Stand-in host for Minecraft and Forge: loads the mod as FML does, runs a small world, and acts out console lines.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    public static final Minecraft CLIENT = Minecraft.m_91087_();
    public static final IEventBus MOD_BUS = new EventBus();
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    public static final BlockPos BENCH = new BlockPos(-2, 1, 0);
    private static final Map<String, Integer> KEY_CODES = Map.of("z", 90, "x", 88, "c", 67);
    public static String modId;
    public static MinecraftServer server;
    public static ServerLevel level;
    public static Zombie mob;
    public static float cameraYaw;
    public static float cameraPitch;
    public static float cameraRoll;

    private Host() {
    }

    /**
     * FML's start, once per JVM: the @Mod class, its subscribers, registries, setup, client data.
     */
    public static synchronized void load() throws Exception {
        if (modId != null) {
            return;
        }
        Path root = Paths.get(Host.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name, false, Host.class.getClassLoader()));
            }
        }
        // Only the first @Mod class the walk finds is built, in Files.walk's order; FML constructs
        // every mod that its mods.toml files list.
        Class<?> modClass = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        modId = modClass.getAnnotation(Mod.class).value();
        // The game's own blocks and items are registered before any mod's.
        Class.forName(Blocks.class.getName());
        Class.forName(net.minecraft.world.item.Items.class.getName());
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(MOD_BUS));
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            MOD_BUS.post(new RegisterEvent(registry));
        }
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        MOD_BUS.post(new RegisterParticleProvidersEvent(CLIENT.f_91061_));
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        MOD_BUS.post(clientSetup);
        clientSetup.runQueuedWork();
        // Only this mod's en_us file is read, where the game merges the language files of every
        // resource pack for the chosen locale.
        Language.load("assets/" + modId + "/lang/en_us.json");
        PlayerAnimationRegistry.load(new ResourceManager("assets"));
    }

    /**
     * A new flat world with the bench, a stone and dirt quarry, a water pool, Dev (operator), Alex and a zombie.
     */
    public static void startWorld() throws Exception {
        load();
        if (server != null) {
            server.m_6846_().m_11314_().forEach(player -> player.f_8906_.disconnect());
        }
        server = new MinecraftServer(1L);
        level = server.m_129783_();
        fill(-16, 0, -16, 16, 0, 16, Blocks.f_50752_.m_49966_());
        fill(-12, 1, -3, -9, 1, 0, Blocks.f_49990_.m_49966_());
        fill(6, 1, -10, 10, 1, -6, Blocks.f_50069_.m_49966_());
        fill(6, 2, -10, 10, 2, -6, Blocks.f_50493_.m_49966_());
        fill(-4, 1, 12, 4, 3, 12, Blocks.f_50069_.m_49966_());
        level.m_46597_(BENCH, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(modId, "v_synthesis_bench")).m_49966_());
        server.spawn = new Vec3(0.5D, 1.0D, 0.5D);
        server.operators.add("Dev");
        join("Dev", CLIENT, server.spawn);
        join("Alex", null, new Vec3(0.5D, 1.0D, 4.5D));
        mob = new Zombie(level);
        mob.m_6034_(-3.5D, 1.0D, 4.5D);
        level.m_7967_(mob);
        Map<ResourceLocation, JsonObject> recipes = new HashMap<>();
        new ResourceManager("data").m_214159_("recipes", id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            try (Reader reader = resource.m_215508_()) {
                String path = file.m_135815_();
                recipes.put(new ResourceLocation(file.m_135827_(), path.substring(8, path.length() - 5)),
                        JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception exception) {
                throw new IllegalStateException("Cannot read recipe " + file, exception);
            }
        });
        server.m_129894_().apply(recipes);
        // Forge posts RegisterCommandsEvent while the server's resources load, before
        // ServerStartingEvent; here it comes after it.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        CLIENT.setSingleplayerServer(server);
        // The client level is given the server level directly, where the game's client builds its
        // level from packets.
        CLIENT.f_91073_ = new ClientLevel(level, 2L);
        CLIENT.f_91080_ = null;
        CLIENT.f_91061_.clearParticles();
        syncClientPlayers();
        // Vanilla sends the recipe list to each player as they join; here only Dev, the one player
        // given a client, gets it.
        player("Dev").f_8906_.m_9829_(new ClientboundUpdateRecipesPacket(server.m_129894_().getRecipes()));
    }

    private static void fill(int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)).forEach(pos -> level.m_46597_(pos, state));
    }

    private static void join(String name, Minecraft client, Vec3 position) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.f_8906_ = new ServerGamePacketListenerImpl(client);
        player.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        server.m_6846_().m_11261_(player);
    }

    public static ServerPlayer player(String name) {
        return server.m_6846_().m_11255_(name);
    }

    public static AbstractClientPlayer clientPlayer(String name) {
        return (AbstractClientPlayer) CLIENT.f_91073_.m_6815_(player(name).m_19879_());
    }

    /**
     * The client's copies of the server's players follow position, view and health, under the same ids.
     */
    private static void syncClientPlayers() {
        ClientLevel clientLevel = CLIENT.f_91073_;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        for (Entity entity : clientLevel.getEntities()) {
            if (players.stream().noneMatch(player -> player.m_19879_() == entity.m_19879_())) {
                clientLevel.removeEntity(entity);
            }
        }
        for (ServerPlayer player : players) {
            if (!(clientLevel.m_6815_(player.m_19879_()) instanceof AbstractClientPlayer)) {
                AbstractClientPlayer copy = new AbstractClientPlayer(clientLevel, player.m_36316_());
                copy.m_20234_(player.m_19879_());
                clientLevel.m_7967_(copy);
                if (player.f_8906_.hasClient()) {
                    CLIENT.f_91074_ = copy;
                }
            }
            AbstractClientPlayer copy = (AbstractClientPlayer) clientLevel.m_6815_(player.m_19879_());
            // Unlike the game, which sends entity data in packets and interpolates it, each copy
            // takes the server's position, rotation and health directly, once per client tick.
            copy.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            copy.m_146922_(player.m_146908_());
            copy.m_146926_(player.m_146909_());
            copy.m_21153_(player.m_21223_());
        }
    }

    /**
     * The server tick, then the client tick and one frame.
     */
    public static void tick() {
        // Server and client ticks run back to back on one thread, with one client tick and one
        // frame per server tick; the game runs the integrated server on its own thread and renders
        // frames apart from ticks.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.m_8793_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        syncClientPlayers();
        CLIENT.f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        CLIENT.f_91063_.m_109153_().m_90575_(CLIENT.f_91074_);
        CLIENT.m_91290_().drawn.clear();
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            // The partial tick is always 0 here, where the game passes the frame's fraction of the
            // current tick; the camera angles below are built the same way.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, 0.0F));
        }
        if (!poseStack.m_85850_()) {
            throw new IllegalStateException("Pose stack not empty after the frame");
        }
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(
                CLIENT.f_91074_.m_146908_(), CLIENT.f_91074_.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraYaw = angles.getYaw();
        cameraPitch = angles.getPitch();
        cameraRoll = angles.getRoll();
    }

    /**
     * One console line, then a game tick; returns what it printed.
     */
    public static String run(String line) {
        List<String> out = new ArrayList<>();
        String[] words = line.trim().split("\\s+");
        ServerPlayer dev = player("Dev");
        int ticks = 1;
        switch (words[0]) {
            case "as" -> command(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length)), out);
            case "key" -> {
                int code = KEY_CODES.get(words[1]);
                boolean tap = words.length == 2;
                if (tap || words[2].equals("down")) {
                    key(code, true);
                }
                if (tap) {
                    tick();
                }
                if (tap || words[2].equals("up")) {
                    key(code, false);
                }
            }
            case "look" -> {
                dev.m_146922_(Float.parseFloat(words[1]));
                dev.m_146926_(Float.parseFloat(words[2]));
            }
            case "tp" -> dev.m_6021_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "use" -> {
                Item item = tabItem(words[1]);
                dev.m_150109_().m_6836_(dev.m_150109_().f_35977_, new ItemStack(item));
                Object result = words.length > 3
                        ? item.m_6880_(dev.m_21120_(InteractionHand.MAIN_HAND), dev, target(words[3]), InteractionHand.MAIN_HAND)
                        : item.m_7203_(level, dev, InteractionHand.MAIN_HAND).m_19089_();
                out.add("use " + words[1] + ": " + result + ", hand holds " + dev.m_21120_(InteractionHand.MAIN_HAND));
            }
            case "attack" -> out.add("attack: " + target(words[1]).m_6469_(dev.m_269291_().m_269075_(dev), 1.0F));
            case "bench" -> {
                BlockState state = level.m_8055_(BENCH);
                out.add("bench: " + state.m_60734_().m_6227_(state, level, BENCH, dev, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.m_82512_(BENCH), false)));
                if (CLIENT.f_91080_ != null) {
                    GuiGraphics graphics = new GuiGraphics();
                    CLIENT.f_91080_.m_88315_(graphics, 0, 0, 0.0F);
                    out.add("screen drew: " + String.join("; ", graphics.draws));
                }
            }
            case "put" -> {
                dev.f_36096_.m_38853_(Integer.parseInt(words[1]))
                        .m_269060_(new ItemStack(tabItem(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                out.add(menuState(dev));
            }
            case "take" -> {
                dev.f_36096_.m_150399_(0, 0, ClickType.QUICK_MOVE, dev);
                out.add(menuState(dev));
            }
            case "close" -> {
                dev.m_6915_();
                out.add("closed; inventory " + inventory(dev));
            }
            case "wait" -> ticks = Integer.parseInt(words[1]);
            case "status" -> {
                status(out);
                ticks = 0;
            }
            case "tab" -> {
                out.add("tab \"" + modTab().m_40786_().getString() + "\", icon " + modTab().m_40787_());
                for (ItemStack stack : modTab().m_261235_()) {
                    out.add("  " + stack.m_41720_() + ": " + stack.m_41651_(dev, TooltipFlag.NORMAL).stream()
                            .map(text -> "\"" + text.getString() + "\" " + ((MutableComponent) text).getColor())
                            .collect(Collectors.joining("; ")));
                }
                ticks = 0;
            }
            default -> command(dev, line.trim(), out);
        }
        for (int tick = 0; tick < ticks; tick++) {
            tick();
        }
        report(out);
        return String.join("\n", out);
    }

    private static void command(ServerPlayer player, String typed, List<String> out) {
        CommandSourceStack source = player.m_20203_();
        if (typed.endsWith("?")) {
            CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
            String partial = typed.substring(1, typed.length() - 1);
            out.add("suggestions: " + dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source)).join()
                    .getList().stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
            return;
        }
        out.add(typed + " -> " + server.m_129892_().m_230957_(source, typed));
    }

    private static void key(int code, boolean down) {
        KeyMapping.m_90837_(code, down);
        // Forge's InputEvent.Key carries the key, scan code, action and modifiers; this one is
        // posted empty, after KeyMapping's state has been set.
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
    }

    private static String menuState(ServerPlayer dev) {
        List<ItemStack> grid = new ArrayList<>();
        for (int slot = 1; slot <= 9; slot++) {
            grid.add(dev.f_36096_.m_38853_(slot).m_7993_());
        }
        ItemStack clientResult = CLIENT.f_91074_.f_36096_.m_38853_(0).m_7993_();
        return "result " + dev.f_36096_.m_38853_(0).m_7993_() + " (client sees " + clientResult + "), grid " + grid
                + ", inventory " + inventory(dev);
    }

    private static List<ItemStack> inventory(ServerPlayer player) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            if (!player.m_150109_().m_8020_(slot).m_41619_()) {
                stacks.add(player.m_150109_().m_8020_(slot));
            }
        }
        return stacks;
    }

    private static CreativeModeTab modTab() {
        return ForgeRegistries.CREATIVE_MODE_TABS.getEntries().values().iterator().next();
    }

    public static Item tabItem(String name) {
        return modTab().m_261235_().stream().map(ItemStack::m_41720_)
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135815_().equals(name)).findFirst().orElseThrow();
    }

    private static LivingEntity target(String name) {
        return name.equals("mob") ? mob : player(name);
    }

    private static void status(List<String> out) {
        List<LivingEntity> living = new ArrayList<>(server.m_6846_().m_11314_());
        living.add(mob);
        for (LivingEntity entity : living) {
            out.add(entity.m_7755_().getString() + ": health " + entity.m_21223_() + "/" + entity.m_21233_() + " at "
                    + entity.m_20182_() + " moving " + entity.m_20184_() + " effects " + entity.getActiveEffects()
                    + " data " + entity.getPersistentData());
        }
        Map<String, Long> particles = CLIENT.f_91061_.getParticles().stream()
                .collect(Collectors.groupingBy(live -> live.type().toString(), TreeMap::new, Collectors.counting()));
        out.add("client particles " + particles + ", drawn " + CLIENT.m_91290_().drawn.size()
                + " afterimages, camera yaw " + cameraYaw + " pitch " + cameraPitch + " roll " + cameraRoll);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            out.add(player.m_36316_().getName() + " plays " + playingClip(clientPlayer(player.m_36316_().getName())));
        }
    }

    public static String playingClip(AbstractClientPlayer player) {
        for (IAnimation layer : PlayerAnimationAccess.getPlayerAnimLayer(player).getLayers()) {
            if (layer instanceof ModifierLayer<?> modifier && modifier.getAnimation() instanceof KeyframeAnimationPlayer clip) {
                return clip.getData().name() + (modifier.getFade() == null ? "" : " fading in over " + modifier.getFade().getLength());
            }
        }
        return "nothing";
    }

    /**
     * What reached the players, and what the ticks produced.
     */
    private static void report(List<String> out) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.received.forEach(message -> out.add(player.m_36316_().getName() + " " + message));
            player.received.clear();
        }
        if (!level.particlesSent.isEmpty() || !level.soundsPlayed.isEmpty() || !level.blocksBroken.isEmpty()) {
            out.add("tick: particles " + level.particlesSent + ", sounds " + level.soundsPlayed + ", blocks broken "
                    + level.blocksBroken.size());
        }
        level.particlesSent.clear();
        level.soundsPlayed.clear();
        level.blocksBroken.clear();
    }
}
