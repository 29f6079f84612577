package com.belvaria;

import com.belvaria.client.TalesKeybinds;
import com.belvaria.config.TalesConfig;

import com.mojang.blaze3d.platform.InputConstants;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/** Boots the stand-in game once for all tests, in a fresh game directory, and plays the player's part. */
final class TestGame {
    /** What the boot logged, and the config file it left. */
    static String bootLog;
    static String bootConfig;

    private TestGame() {
    }

    /** Boots once, then joins a fresh world of that name with the default settings, keys and player. */
    static synchronized void fresh(String world) {
        // Boots only on the first call, while bootLog is still null; synchronized keeps two first
        // calls from booting twice.
        if (bootLog == null) {
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            PrintStream err = System.err;
            try {
                // A temp game dir keeps config, options and tale files of other runs out of the
                // tests.
                System.setProperty("gameDir", Files.createTempDirectory("belvaria").toString());
                // Only the boot's stderr is captured; the finally restores it even when boot
                // fails.
                System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
                Host.boot();
                bootConfig = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("belvaria.json"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } finally {
                System.setErr(err);
            }
            bootLog = log.toString(StandardCharsets.UTF_8);
        }
        try {
            // Copies each public instance field of a new default config into the live one, so
            // holders of TalesConfig.get() see the reset.
            TalesConfig defaults = new TalesConfig();
            for (Field field : TalesConfig.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(TalesConfig.get(), field.get(defaults));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // K writes tales and the memorial starts unbound; resetMapping makes these keys take
        // effect.
        TalesKeybinds.writeTale().setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_K));
        TalesKeybinds.openMemorial().setKey(InputConstants.UNKNOWN);
        KeyMapping.resetMapping();
        Host.joinWorld(world);
    }

    /** Spawns a mob at (x, 64, z), named with a name tag by the player when a name is given. */
    static <T extends LivingEntity> T mob(T entity, String name, double x, double z) {
        Host.spawn(entity, x, 64, z, null);
        if (name != null) {
            // A name tag used by the player, so the namer is recorded as in play.
            Host.hold(Host.nameTag(name));
            Host.useOn(entity);
            // Empties the hand so later uses are not name-tag uses.
            Host.hold(ItemStack.EMPTY);
        }
        return entity;
    }

    static TamableAnimal wolf(String name, double x, double z) {
        return mob(new TamableAnimal(EntityType.WOLF, Host.level()), name, x, z);
    }

    static LivingEntity cow(String name, double x, double z) {
        return mob(new LivingEntity(EntityType.COW, Host.level()), name, x, z);
    }

    /** Presses K in the world and returns the message it shows. */
    static String pressK() {
        // Clears the overlay first, so a stale message is not taken for this one.
        Minecraft.getInstance().gui.hud.setOverlayMessage(null, false);
        Host.pressKey(GLFW.GLFW_KEY_K);
        return Host.overlay();
    }

    /** Looks at the entity, opens the editor with K, sets the tale, saves, and returns the message shown. */
    static String write(Entity entity, String tale) {
        Host.lookAt(entity);
        Host.pressKey(GLFW.GLFW_KEY_K);
        ((MultiLineEditBox) Host.screen().children().getFirst()).setValue("");
        Host.type(tale);
        Minecraft.getInstance().gui.hud.setOverlayMessage(null, false);
        Host.press("Save");
        return Host.overlay();
    }
}
