/*
 * Drives each user-facing job of the mod end to end through Host, acting as the player: writing
 * and clearing shared tales, keeping refused or unsupported tales privately, the crouch card,
 * epitaph drops and tooltips, the memorial list and the config screen. Each test first calls
 * TestGame.fresh, which copies default config values back, binds writing to K, unbinds the
 * memorial and joins a world named after the test method. Shared tales are checked on the entity's
 * LORE attachment and private ones through LoreStore. Host.advanceDays adds 24000 ticks per day,
 * which OriginCapture divides back into a day number.
 */
package com.belvaria;

import static com.belvaria.TestGame.cow;
import static com.belvaria.TestGame.pressK;
import static com.belvaria.TestGame.wolf;
import static com.belvaria.TestGame.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvaria.client.TalesKeybinds;
import com.belvaria.client.screen.EpitaphScreen;
import com.belvaria.client.screen.LoreEditorScreen;
import com.belvaria.client.screen.MemorialScreen;
import com.belvaria.client.store.LoreStore;
import com.belvaria.config.TalesConfig;
import com.belvaria.item.EpitaphItem;
import com.belvaria.lore.LoreData;
import com.belvaria.lore.ModAttachments;
import com.belvaria.registry.ModComponents;
import com.belvaria.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import host.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.lwjgl.glfw.GLFW;

/** One test for each job the mod does, driven through the stand-in host as a player would. */
class TalesTest {
    /**
     * The origin a tale gets on a wolf from TestGame.wolf at (0, 3), written on day 0 in the
     * level's default plains biome; y is 64 because TestGame.mob spawns there.
     */
    private static final LoreData.Origin ORIGIN = new LoreData.Origin("Player", 0, "minecraft:overworld", "minecraft:plains", 0, 64, 3);
    /**
     * The three record lines drawn for ORIGIN; the biome appears as its raw key and the dimension
     * as a display name.
     */
    private static final List<String> RECORD = List.of("Named in biome.minecraft.plains", "At 0, 64, 3 in Overworld", "On day 0 by Player");

    @BeforeEach
    void fresh(TestInfo test) {
        // Naming the world after the test gives each test its own private-tale file, since
        // WorldKey uses the world folder name.
        TestGame.fresh(test.getTestMethod().orElseThrow().getName());
    }

    @Test
    void startWritesDefaultConfigAndNamesPermission() {
        // bootConfig was read once, right after the first boot, so this checks the file as first
        // written even if later tests save other values.
        JsonObject config = JsonParser.parseString(TestGame.bootConfig).getAsJsonObject();
        assertEquals("namer_or_op", config.get("editPermission").getAsString());
        assertEquals(1000, config.get("maxTaleLength").getAsInt());
        assertTrue(config.get("dropEpitaph").getAsBoolean());
        // bootLog holds what System.err printed during Host.boot.
        assertTrue(TestGame.bootLog.contains("Tales & Tails ready — shared Tales may be written by: NAMER_OR_OP"));
    }

    @Test
    void nameTagRecordsNamer() {
        LivingEntity wolf = wolf("Rex", 0, 3);
        assertEquals("Rex", wolf.getCustomName().getString());
        // TestGame.wolf names with a name tag held by the player, so the namer recorded is the
        // player.
        assertEquals(Host.player().getUUID(), wolf.getAttached(ModAttachments.NAMED_BY));
    }

    @Test
    void writesAndClearsSharedTale() {
        // Nothing is in view yet, so K only shows a hint instead of opening the editor.
        assertEquals("Look at a mob to write its tale", pressK());
        LivingEntity wolf = wolf(null, 0, 3);
        Host.lookAt(wolf);
        assertEquals("Name this mob with a name tag first", pressK());
        wolf.setCustomName(Component.literal("Rex"));
        // Naming directly leaves NAMED_BY unset, which RulesTest shows the default permission
        // treats as unclaimed, so the later save succeeds.
        pressK();
        assertInstanceOf(LoreEditorScreen.class, Host.screen());
        assertEquals("The Tale of Rex", Host.screen().getTitle().getString());

        // Moving time and biome before the first save shows the origin is taken at save time, not
        // when the mob was named: 2 × 24000 ticks gives day 2.
        Host.advanceDays(2);
        Host.level().state.biome = "minecraft:forest";
        assertEquals("The tale was saved for everyone", write(wolf, "A good boy."));
        LoreData.Origin origin = new LoreData.Origin("Player", 2, "minecraft:overworld", "minecraft:forest", 0, 64, 3);
        assertEquals(new LoreData("Rex", "A good boy.", origin, Optional.empty()), wolf.getAttached(ModAttachments.LORE));
        Host.advanceDays(2);
        write(wolf, "Still good.");
        // A later save two days on keeps the first origin; only the tale changes.
        assertEquals(new LoreData("Rex", "Still good.", origin, Optional.empty()), wolf.getAttached(ModAttachments.LORE));
        // A tale of only spaces sanitizes to empty and removes the attachment.
        assertEquals("The tale was cleared", write(wolf, "  "));
        assertNull(wolf.getAttached(ModAttachments.LORE));
    }

    @Test
    void refusedSharedSaveIsKeptPrivately() {
        // The player has no op level, so the server refuses; fallbackToPrivate is on by default,
        // so the tale goes to LoreStore.
        TalesConfig.get().editPermission = "op";
        LivingEntity wolf = wolf("Rex", 0, 3);
        assertEquals("The server refused the tale, so it was kept for you alone", write(wolf, "Mine."));
        assertNull(wolf.getAttached(ModAttachments.LORE));
        assertEquals("Mine.", LoreStore.get(wolf.getUUID()).orElseThrow().tale());
        // Private tales are stored per world key, so another world shows none and rejoining
        // restores them.
        Host.joinWorld("another world");
        assertTrue(LoreStore.all().isEmpty());
        Host.joinWorld("refusedSharedSaveIsKeptPrivately");
        assertEquals("Mine.", LoreStore.get(wolf.getUUID()).orElseThrow().tale());
        // WorldKey keeps letters of any script, so these two names give different keys, world_Мир
        // and world_Дом, and the tale in one stays out of the other.
        Host.joinWorld("Мир");
        write(wolf("Rex", 0, 3), "Mine.");
        Host.joinWorld("Дом");
        assertTrue(LoreStore.all().isEmpty());

        // With the fallback off, the refusal message loses its second clause and nothing is
        // stored.
        TalesConfig.get().fallbackToPrivate = false;
        LivingEntity cow = cow("Bess", 3, 0);
        assertEquals("The server refused the tale", write(cow, "Hers."));
        assertTrue(LoreStore.get(cow.getUUID()).isEmpty());
    }

    @Test
    void serverWithoutModKeepsTalePrivately() {
        // Without an integrated server, Host.level is the client level and the tale can only be
        // kept privately.
        Host.joinServerWithoutMod("localhost:25565");
        LivingEntity wolf = wolf("Rex", 0, 3);
        assertEquals("The tale was saved for you alone", write(wolf, "Private."));
        // The colon is outside WorldKey's kept characters, so localhost:25565 becomes
        // server_localhost_25565.
        Path file = FabricLoader.getInstance().getGameDir().resolve("belvaria/server_localhost_25565.json");
        assertTrue(Files.exists(file));
        Host.joinWorld("serverWithoutModKeepsTalePrivately");
        assertTrue(LoreStore.all().isEmpty());
        // Rejoining the same address reads the file back; the day is 0 because each address has
        // its own clock.
        Host.joinServerWithoutMod("localhost:25565");
        assertEquals(new LoreData("Rex", "Private.", ORIGIN, Optional.empty()), LoreStore.get(wolf.getUUID()).orElseThrow());
    }

    @Test
    void cardShowsTaleWhileCrouching() {
        LivingEntity wolf = wolf("Rex", 0, 3);
        write(wolf, "A good boy.");
        Host.lookAt(wolf);
        // Without crouching the card draws nothing at all.
        assertTrue(Host.render(20).texts.isEmpty());

        Host.player().setShiftKeyDown(true);
        var frame = Host.render(20);
        // Card order is name, tale, then the three record lines, over a single lore_card sprite.
        assertEquals(List.of("Rex", "A good boy.", RECORD.get(0), RECORD.get(1), RECORD.get(2)), frame.texts);
        assertEquals(List.of(BelvaRia.id("lore_card")), frame.sprites);

        TalesConfig.get().editPermission = "op";
        LivingEntity cow = cow("Bess", 3, 0);
        Host.player().setShiftKeyDown(false);
        write(cow, "Quiet.");
        Host.player().setShiftKeyDown(true);
        // A private tale's card puts a Private line between the name and the tale.
        assertEquals(List.of("Bess", "Private", "Quiet."), Host.render(20).texts.subList(0, 3));
    }

    @Test
    void sharedTaleDropsEpitaphOnDeath() {
        LivingEntity wolf = wolf("Rex", 0, 3);
        write(wolf, "Brave.");
        Host.advanceDays(3);
        LivingEntity killer = cow("Bess", 3, 0);
        // Host.damage sends the damage packet before the death, so DeathWatcher learns the
        // attacker; the epilogue's day 3 and cause Bess come from that death, while the origin
        // stays on day 0.
        Host.damage(wolf, "mob", killer, 100);
        ItemStack epitaph = Host.pickUp();
        assertInstanceOf(EpitaphItem.class, epitaph.getItem());
        assertEquals(new LoreData("Rex", "Brave.", ORIGIN, Optional.of(new LoreData.Epilogue(3, "Bess"))),
                epitaph.get(ModComponents.LORE));
        assertEquals("Epitaph of Rex", Host.tooltip(epitaph).getFirst());

        // The cow has no tale, so its death drops nothing.
        Host.damage(killer, "fall", null, 100);
        assertNull(Host.pickUp());
        // With dropEpitaph off, even a mob with a shared tale drops nothing.
        TalesConfig.get().dropEpitaph = false;
        LivingEntity other = wolf("Max", 0, 3);
        write(other, "Gone.");
        Host.damage(other, "fall", null, 100);
        assertNull(Host.pickUp());
    }

    @Test
    void privateTaleGainsEpilogueOnDeath() {
        // On a server without the mod no server death event fires, so the epilogue must come from
        // the client side.
        Host.joinServerWithoutMod("deaths.test");
        LivingEntity wolf = wolf("Rex", 0, 3);
        write(wolf, "Private.");
        Host.advanceDays(1);
        Host.damage(wolf, "player", Host.player(), 100);
        // The expected cause is generic even though the attacker passed was the player.
        LoreData.Epilogue epilogue = new LoreData.Epilogue(1, "generic");
        assertEquals(Optional.of(epilogue), LoreStore.get(wolf.getUUID()).orElseThrow().epilogue());
        Host.advanceDays(1);
        // A second death event two days later must not replace the first epilogue: day 1 and
        // generic stay.
        Host.damage(wolf, "fall", null, 1);
        assertEquals(Optional.of(epilogue), LoreStore.get(wolf.getUUID()).orElseThrow().epilogue());
    }

    @Test
    void epitaphNameAndTooltip() {
        ItemStack stack = new ItemStack(ModItems.EPITAPH);
        // A stack without the LORE component shows only the item name and a blank-tale line.
        assertEquals(List.of("Epitaph", "No tale is carved on it"), Host.tooltip(stack));
        String word = "a".repeat(40);
        stack.set(ModComponents.LORE, new LoreData("Rex", String.join(" ", word, word, word, word, word), ORIGIN,
                Optional.of(new LoreData.Epilogue(4, "Bess"))));
        // Five 40-letter words wrap one per line; only four are shown, then an ellipsis, the
        // records, the death line and a hint.
        assertEquals(List.of("Epitaph of Rex", word, word, word, word, "…", RECORD.get(0), RECORD.get(1), RECORD.get(2),
                "Died on day 4: Bess", "Use it to read the whole tale"), Host.tooltip(stack));
    }

    @Test
    void usingEpitaphOpensIt() {
        ItemStack stack = Host.hold(new ItemStack(ModItems.EPITAPH));
        stack.set(ModComponents.LORE, new LoreData("Rex", "Brave.", ORIGIN, Optional.empty()));
        // useItem runs UseItemCallback with the client level, so the epitaph opens its screen on
        // the client.
        assertEquals(InteractionResult.SUCCESS, Host.useItem());
        assertInstanceOf(EpitaphScreen.class, Host.screen());
        // Texts start with the Done button label, then title, tale, a blank spacer and the
        // records.
        assertEquals(List.of("Done", "Epitaph of Rex", "Brave.", "", RECORD.get(0), RECORD.get(1), RECORD.get(2)),
                Host.render(0).texts);
        // Scrolling half a notch downward moves the text far enough that the tale line is no
        // longer drawn.
        Host.scroll(-0.5);
        assertFalse(Host.render(0).texts.contains("Brave."));
    }

    @Test
    void memorialListsPrivateTalesNewestFirst() {
        Host.pressKey(GLFW.GLFW_KEY_M);
        // fresh unbinds the memorial key, so M does nothing until bound; resetMapping rebuilds the
        // key lookup after setKey.
        assertNull(Host.screen());
        TalesKeybinds.openMemorial().setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_M));
        KeyMapping.resetMapping();
        Host.pressKey(GLFW.GLFW_KEY_M);
        assertInstanceOf(MemorialScreen.class, Host.screen());
        assertTrue(Host.render(0).texts.contains("No private tales in this world yet"));

        // Tales written on a server without the mod are private, so they appear in the memorial.
        Host.joinServerWithoutMod("memorial.test");
        write(wolf("Rex", 0, 3), "Old.");
        Host.advanceDays(5);
        write(cow("Bess", 3, 0), "New.");
        Host.pressKey(GLFW.GLFW_KEY_M);
        List<String> texts = Host.render(0).texts;
        // Bess was written five days after Rex, so newest-first puts her above him.
        assertTrue(texts.indexOf("Bess") < texts.indexOf("Rex"));
        Host.scroll(-0.5);
        assertFalse(Host.render(0).texts.contains("Bess"));
    }

    @Test
    void configScreenSavesSettingsAndBindsKeys() throws IOException {
        Host.openModMenu();
        // Toggles dropEpitaph off from its default of true; checked in the saved file below.
        Host.press("Drop Epitaphs");
        Host.press("Write a Tale");
        assertTrue(Host.render(0).texts.contains("Press a key, or Escape to unbind it"));
        // Escape while waiting for a key unbinds it rather than cancelling.
        Host.sendKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals("Write a Tale: Not bound", Host.widget("Write a Tale").getMessage().getString());
        Host.press("Open the Memorial");
        Host.sendKey(GLFW.GLFW_KEY_N);
        assertEquals("Open the Memorial: N", Host.widget("Open the Memorial").getMessage().getString());
        Host.press("Write a Tale");
        // N is already bound to the memorial, so binding it again marks the label's key part red
        // as a conflict.
        Host.sendKey(GLFW.GLFW_KEY_N);
        assertEquals(ChatFormatting.RED, Host.widget("Write a Tale").getMessage().getSiblings().get(1).getStyle().color());
        Host.press("Done");

        assertNull(Host.screen());
        Path gameDir = FabricLoader.getInstance().getGameDir();
        assertFalse(JsonParser.parseString(Files.readString(gameDir.resolve("config/belvaria.json")))
                .getAsJsonObject().get("dropEpitaph").getAsBoolean());
        // 78 is GLFW's code for N, saved under the memorial key's name.
        assertTrue(Files.readString(gameDir.resolve("options.txt")).contains("key_key.belvaria.memorial:78"));
    }
}
