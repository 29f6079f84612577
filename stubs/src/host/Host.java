// The stand-in host: plays Fabric Loader (fabric.mod.json entrypoints) and the game's client and integrated server,
// and offers the player's actions to tests and to a person trying the mod from jshell.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class Host {
    private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();
    private static final Map<String, MinecraftServer> WORLDS = new HashMap<>();
    private static final Map<String, Level.State> SERVERS = new HashMap<>();
    private static final String PLAYER_NAME = "Player";
    private static boolean booted;

    private Host() {
    }

    /** The start: boots the mods and joins a single-player world. */
    public static void main(String[] args) {
        boot();
        System.out.println("Joined \"New World\" as " + PLAYER_NAME + "; game directory: " + FabricLoader.getInstance().getGameDir());
    }

    /** Runs every mod's main, then client entrypoints, creates the client and joins the world "New World". Once per JVM. */
    public static synchronized Minecraft boot() {
        if (!booted) {
            booted = true;
            List<JsonObject> mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (InputStream in = url.openStream()) {
                        mods.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read fabric.mod.json", e);
            }
            mods.forEach(mod -> entrypoints(mod, "main").forEach(main -> ((ModInitializer) main).onInitialize()));
            mods.forEach(mod -> entrypoints(mod, "client").forEach(client -> ((ClientModInitializer) client).onInitializeClient()));
            mods.forEach(mod -> entrypoints(mod, "modmenu").forEach(menu -> MOD_MENU.add((ModMenuApi) menu)));
            Minecraft.getInstance();
            joinWorld("New World");
        }
        return Minecraft.getInstance();
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) {
        List<Object> made = new ArrayList<>();
        JsonArray names = mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(kind)
                ? mod.getAsJsonObject("entrypoints").getAsJsonArray(kind) : new JsonArray();
        for (var name : names) {
            try {
                made.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + name, e);
            }
        }
        return made;
    }

    private static Minecraft client() {
        return Minecraft.getInstance();
    }

    public static ServerPlayer player() {
        return (ServerPlayer) client().player;
    }

    /** The level that entities live in: the integrated server's, or the client's on a server without the mod. */
    public static Level level() {
        MinecraftServer server = client().getSingleplayerServer();
        return server != null ? server.overworld() : client().level;
    }

    /** Joins (making it on first use) the single-player world of that name, with its integrated server. */
    public static void joinWorld(String name) {
        disconnect();
        MinecraftServer server = WORLDS.computeIfAbsent(name,
                world -> new MinecraftServer(FabricLoader.getInstance().getGameDir().resolve("saves").resolve(world)));
        client().singleplayerServer = server;
        join(server.overworld().state);
    }

    /** Joins a multiplayer server without the mod, at that address. */
    public static void joinServerWithoutMod(String address) {
        disconnect();
        client().currentServer = new ServerData(address);
        join(SERVERS.computeIfAbsent(address, ip -> new Level.State()));
    }

    private static void join(Level.State state) {
        Minecraft client = client();
        client.level = new ClientLevel(state);
        client.connection = new ClientPacketListener();
        ServerPlayer player = new ServerPlayer(level(), PLAYER_NAME);
        player.setPos(0, 64, 0);
        player.level().addFreshEntity(player);
        client.player = player;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.connection, null, client);
    }

    public static void disconnect() {
        Minecraft client = client();
        if (client.connection != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.connection, client);
            level().state.entities.remove(client.player.getId());
        }
        client.setScreenAndShow(null);
        client.connection = null;
        client.level = null;
        client.player = null;
        client.singleplayerServer = null;
        client.currentServer = null;
    }

    /** Adds an entity (made on {@link #level()}) at a place, named when a name is given. */
    public static <T extends Entity> T spawn(T entity, double x, double y, double z, String name) {
        entity.setPos(x, y, z);
        if (name != null) {
            entity.setCustomName(Component.literal(name));
        }
        entity.level().addFreshEntity(entity);
        return entity;
    }

    /** Turns the player's view to the middle of the entity. */
    public static void lookAt(Entity target) {
        Vec3 eye = player().getEyePosition();
        Vec3 middle = target.position().add(new Vec3(0, target.getType().height() / 2, 0));
        double dx = middle.x() - eye.x();
        double dy = middle.y() - eye.y();
        double dz = middle.z() - eye.z();
        player().setRot((float) Math.toDegrees(Math.atan2(-dx, dz)), (float) Math.toDegrees(-Math.atan2(dy, Math.hypot(dx, dz))));
    }

    public static ItemStack hold(ItemStack stack) {
        player().setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    public static ItemStack nameTag(String name) {
        ItemStack tag = new ItemStack(Items.NAME_TAG);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return tag;
    }

    /** Uses the held item on the entity: the server's UseEntityCallback, then a named tag renames it, as in the game. */
    public static InteractionResult useOn(Entity target) {
        ItemStack held = player().getItemInHand(InteractionHand.MAIN_HAND);
        InteractionResult result = client().getSingleplayerServer() == null ? InteractionResult.PASS
                : UseEntityCallback.EVENT.invoker().interact(player(), level(), InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
        if (result == InteractionResult.PASS && held.is(Items.NAME_TAG) && held.has(DataComponents.CUSTOM_NAME)) {
            target.setCustomName(held.get(DataComponents.CUSTOM_NAME));
        }
        return result;
    }

    /** Uses the held item: UseItemCallback with the client level. */
    public static InteractionResult useItem() {
        return UseItemCallback.EVENT.invoker().interact(player(), client().level, InteractionHand.MAIN_HAND);
    }

    /** Presses a key (a GLFW key code) in the world, then runs a client tick. */
    public static void pressKey(int key) {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client());
    }

    public static Screen screen() {
        return client().gui.screen();
    }

    /** Types text into the open screen's edit box. */
    public static void type(String text) {
        MultiLineEditBox box = (MultiLineEditBox) screen().children().stream()
                .filter(MultiLineEditBox.class::isInstance).findFirst().orElseThrow();
        box.setValue(box.getValue() + text);
    }

    /** Presses the open screen's button whose label starts with the text. */
    public static void press(String label) {
        widget(label).onPress();
    }

    public static AbstractWidget widget(String label) {
        return screen().children().stream().filter(widget -> widget.getMessage().getString().startsWith(label))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No button " + label));
    }

    public static boolean sendKey(int key) {
        return screen().keyPressed(new KeyEvent(key, 0, 0));
    }

    public static boolean scroll(double amount) {
        return screen().mouseScrolled(0, 0, 0, amount);
    }

    /** Hurts a living entity by a damage type and an attacker (or null); lethal damage kills it as the game does. */
    public static void damage(LivingEntity target, String type, Entity attacker, float amount) {
        Minecraft client = client();
        client.connection.handleDamageEvent(new ClientboundDamageEventPacket(target.getId(), type, attacker == null ? -1 : attacker.getId()));
        target.setHealth(target.getHealth() - amount);
        if (!target.isDeadOrDying()) {
            return;
        }
        if (client.getSingleplayerServer() != null) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(target, new DamageSource(type, attacker));
        }
        level().state.entities.remove(target.getId());
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(target, client.level);
    }

    /** Picks up the oldest dropped stack into the player's hand, or null. */
    public static ItemStack pickUp() {
        List<ItemStack> drops = level().state.drops;
        return drops.isEmpty() ? null : hold(drops.removeFirst());
    }

    public static void advanceDays(long days) {
        level().state.clock += days * 24000L;
    }

    /** The stack's name and tooltip lines, as the game shows them. */
    public static List<String> tooltip(ItemStack stack) {
        Item item = stack.getItem();
        List<String> lines = new ArrayList<>(List.of(item.getName(stack).getString()));
        item.appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> lines.add(line.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    /** Opens Mod Menu's config screen for the mod. */
    public static Screen openModMenu() {
        client().setScreenAndShow(MOD_MENU.getFirst().getModConfigScreenFactory().create(screen()));
        return screen();
    }

    /** Draws a frame, this many ticks after the last: the HUD layers, then the open screen. */
    public static GuiGraphicsExtractor render(float deltaTicks) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.extractAll(graphics, () -> deltaTicks);
        if (screen() != null) {
            screen().extractRenderState(graphics, 0, 0, 0);
        }
        return graphics;
    }

    public static String overlay() {
        Component message = client().gui.hud.overlayMessage();
        return message == null ? null : message.getString();
    }
}
