package com.belvaria;

import static com.belvaria.TestGame.wolf;
import static com.belvaria.TestGame.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belvaria.client.lore.LoreTargeting;
import com.belvaria.client.lore.LoreWriter;
import com.belvaria.client.store.LoreStore;
import com.belvaria.config.TalesConfig;
import com.belvaria.lore.LoreData;
import com.belvaria.lore.LoreService;
import com.belvaria.lore.ModAttachments;
import com.belvaria.lore.TaleText;

import host.Host;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/** The rules that the jobs rest on. */
class RulesTest {
    private static final String SAVED = "The tale was saved for everyone";
    private static final String REFUSED = "The server refused the tale";

    @BeforeEach
    void fresh(TestInfo test) {
        TestGame.fresh(test.getTestMethod().orElseThrow().getName());
        TalesConfig.get().fallbackToPrivate = false;
    }

    @Test
    void eachEditPermission() {
        TamableAnimal wolf = wolf("Rex", 0, 3);
        assertEquals(SAVED, write(wolf, "By its namer."));
        wolf.setAttached(ModAttachments.NAMED_BY, UUID.randomUUID());
        assertEquals(REFUSED, write(wolf, "Not the namer."));
        Host.player().setOpLevel(2);
        assertEquals(SAVED, write(wolf, "By an op."));
        Host.player().setOpLevel(0);
        wolf.removeAttached(ModAttachments.NAMED_BY);
        assertEquals(SAVED, write(wolf, "By the origin's binder."));
        wolf.setAttached(ModAttachments.LORE, new LoreData("Rex", "x", new LoreData.Origin("Someone", 0, "", "", 0, 0, 0), Optional.empty()));
        assertEquals(REFUSED, write(wolf, "Not the binder."));
        wolf.removeAttached(ModAttachments.LORE);
        assertEquals(SAVED, write(wolf, "Unclaimed."));

        TalesConfig.get().editPermission = "op";
        assertEquals(REFUSED, write(wolf, "Not an op."));
        TalesConfig.get().editPermission = "tamed_owner_or_op";
        assertEquals(REFUSED, write(wolf, "Not tamed."));
        wolf.tame(Host.player());
        assertEquals(SAVED, write(wolf, "By its owner."));
        TalesConfig.get().editPermission = "creative_only";
        assertEquals(REFUSED, write(wolf, "Not creative."));
        Host.player().setCreative(true);
        assertEquals(SAVED, write(wolf, "In creative."));
        Host.player().setCreative(false);
        TalesConfig.get().editPermission = "anyone";
        assertEquals(SAVED, write(wolf, "By anyone."));
    }

    @Test
    void serverRefusesUnfitSaves() {
        TalesConfig.get().editPermission = "anyone";
        TalesConfig.get().allowArmorStands = false;
        Entity far = wolf("Far", 0, 9);
        Entity unnamed = wolf(null, 3, 0);
        Entity stand = TestGame.mob(new ArmorStand(Host.level()), "Stand", -3, 0);
        for (Entity entity : List.of(far, unnamed, Host.player(), stand)) {
            Minecraft.getInstance().gui.hud.setOverlayMessage(null, false);
            LoreWriter.save(entity, "A tale.");
            assertEquals(REFUSED, Host.overlay());
            assertNull(entity.getAttached(ModAttachments.LORE));
        }
    }

    @Test
    void sanitizeStripsControlsAndCapsLength() {
        assertEquals("a\nbc", LoreService.sanitize(" a\u0007\n\u007fb§c ", 10));
        assertEquals("abc", LoreService.sanitize("abcdef", 3));
    }

    @Test
    void taleTextCodes() {
        List<Component> runs = TaleText.render("&lB&cRed&r plain&k &&x&z").getSiblings();
        assertEquals(List.of("B", "Red", " plain &x&z"), runs.stream().map(Component::getString).toList());
        assertEquals(Style.EMPTY.applyFormat(ChatFormatting.BOLD), runs.get(0).getStyle());
        assertEquals(Style.EMPTY.withColor(ChatFormatting.RED), runs.get(1).getStyle());
        assertEquals(Style.EMPTY, runs.get(2).getStyle());
        assertEquals(List.of("abcde", "f gh"), TaleText.wrapped("abcdef gh", 5).stream().map(Component::getString).toList());
    }

    @Test
    void configFallsBackToDefaults() throws Exception {
        TalesConfig config = TalesConfig.get();
        config.editPermission = "wizards";
        assertEquals(TalesConfig.Permission.NAMER_OR_OP, config.permission());

        Path file = FabricLoader.getInstance().getConfigDir().resolve("belvaria.json");
        String saved = Files.readString(file);
        Field instance = TalesConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        try {
            Files.writeString(file, "{ not json");
            instance.set(null, null);
            assertEquals("namer_or_op", TalesConfig.get().editPermission);
            assertEquals(1000, TalesConfig.get().maxTaleLength);
        } finally {
            Files.writeString(file, saved);
            instance.set(null, config);
        }
    }

    @Test
    void storeSkipsMalformedIds() throws Exception {
        String lore = "{\"tale\":\"T\",\"origin\":{\"bound_by\":\"P\",\"bound_day\":0,\"dimension\":\"d\",\"biome\":\"b\",\"x\":0,\"y\":0,\"z\":0}}";
        UUID id = UUID.randomUUID();
        Path file = FabricLoader.getInstance().getGameDir().resolve("belvaria/world_storeSkipsMalformedIds.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"" + id + "\":" + lore + ",\"not-a-uuid\":" + lore + "}");
        Host.joinWorld("storeSkipsMalformedIds");
        assertEquals(Set.of(id), LoreStore.all().keySet());
    }

    @Test
    void cardCutsOverlongTale() {
        LivingEntity wolf = wolf("Rex", 0, 3);
        write(wolf, "word ".repeat(300));
        Host.player().setShiftKeyDown(true);
        List<String> texts = Host.render(20).texts;
        assertEquals(23, texts.size());
        assertEquals("…", texts.get(19));
    }

    @Test
    void targetingPicksNearestPassingEntityInRange() {
        Minecraft client = Minecraft.getInstance();
        LivingEntity front = wolf(null, 0, 2);
        LivingEntity back = wolf("Rex", 0, 4);
        Host.player().setPos(0, 63.2, 0);
        assertSame(front, LoreTargeting.find(client, 6, entity -> true));
        assertSame(back, LoreTargeting.find(client, 6, Entity::hasCustomName));
        Host.player().setRot(180, 0);
        assertNull(LoreTargeting.find(client, 6, entity -> true));
        Host.player().setRot(0, 0);
        back.setPos(0, 64, 10);
        assertNull(LoreTargeting.find(client, 6, Entity::hasCustomName));
        assertSame(back, LoreTargeting.find(client, 12, Entity::hasCustomName));
    }
}
