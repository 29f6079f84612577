/*
 * Runs on the server and connects the mod's pieces through three hooks installed by register().
 * Using a name tag on an eligible mob records the first namer's UUID. A SaveTale packet is checked
 * for target, range, name and permission, then writes, updates or clears the LORE attachment. When
 * a mob with a tale dies, an epitaph item holding the lore plus a death epilogue is dropped.
 * Config is read at call time.
 */
package com.belvaria.lore;

import com.belvaria.config.TalesConfig;
import com.belvaria.net.ModPayloads;
import com.belvaria.registry.ModComponents;
import com.belvaria.registry.ModItems;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Server-side brain: records who named a mob, applies saved edits, and drops the epitaph when a
 * mob dies.
 */
public final class LoreService {

    /** Squared distance within which a save is accepted. */
    private static final double MAX_INTERACT_DISTANCE_SQR = 64.0;

    private LoreService() {
    }

    public static void register() {
        // Packet handlers run off the main thread, so the save is handed to the server thread
        // before any entity is touched.
        ServerPlayNetworking.registerGlobalReceiver(ModPayloads.SaveTale.TYPE,
                (payload, context) -> context.server().execute(() ->
                        saveTale(context.player(), payload)));

        ServerLivingEntityEvents.AFTER_DEATH.register(LoreService::onDeath);

        // Returning PASS lets the vanilla name-tag interaction continue; this callback only
        // observes it.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (!level.isClientSide() && player instanceof ServerPlayer) {
                recordNamer(player.getItemInHand(hand), entity, player);
            }
            return InteractionResult.PASS;
        });
    }

    /** Fires before the rename is applied, so the held tag still carries the new name. */
    private static void recordNamer(ItemStack held, Entity entity, Player player) {
        // Only a name tag that already carries a custom name counts. Only the first namer is kept,
        // and later renames leave NAMED_BY unchanged.
        if (!held.is(Items.NAME_TAG) || !held.has(DataComponents.CUSTOM_NAME)) {
            return;
        }
        if (!isEligible(entity) || entity.hasAttached(ModAttachments.NAMED_BY)) {
            return;
        }
        entity.setAttached(ModAttachments.NAMED_BY, player.getUUID());
    }

    private static void saveTale(ServerPlayer player, ModPayloads.SaveTale payload) {
        // Lookup is by network entity id in the sender's own level. The custom name is required
        // because it becomes the subject. The range check allows 8 blocks (64 squared).
        Entity entity = player.level().getEntity(payload.entityId());
        if (entity == null || !isEligible(entity)
                || !entity.hasCustomName()
                || entity.distanceToSqr(player) > MAX_INTERACT_DISTANCE_SQR) {
            reject(player, payload.entityId());
            return;
        }

        // A permission failure both tells the player and sends the rejection, whereas the checks
        // above only reject.
        if (!canEdit(player, entity)) {
            player.sendOverlayMessage(Component.translatable("message.belvaria.no_permission"));
            reject(player, payload.entityId());
            return;
        }

        String tale = sanitize(payload.tale());
        // An empty result after sanitising removes the whole attachment, origin included, so the
        // next save starts a new origin.
        if (tale.isBlank()) {
            entity.removeAttached(ModAttachments.LORE);
            player.sendOverlayMessage(Component.translatable("message.belvaria.cleared"));
            return;
        }

        String subject = entity.getCustomName().getString();
        LoreData existing = entity.getAttached(ModAttachments.LORE);
        // The first save captures the origin with the saving player's name as binder. Later saves
        // keep that origin and refresh only subject and tale.
        LoreData updated = existing == null
                ? new LoreData(subject, tale, OriginCapture.capture(entity, player.getName().getString()), Optional.empty())
                : existing.withTale(subject, tale);
        entity.setAttached(ModAttachments.LORE, updated);

        player.sendOverlayMessage(Component.translatable("message.belvaria.saved_shared"));
    }

    private static void reject(ServerPlayer player, int entityId) {
        ServerPlayNetworking.send(player, new ModPayloads.SaveRejected(entityId));
    }

    private static void onDeath(LivingEntity entity, DamageSource source) {
        if (!TalesConfig.get().dropEpitaph || !(entity.level() instanceof ServerLevel level)) {
            return;
        }
        LoreData lore = entity.getAttached(ModAttachments.LORE);
        if (lore == null || !lore.hasTale()) {
            return;
        }

        // The day number is the overworld clock divided by 24000 ticks per day using integer
        // division, so 50000 ticks gives day 2.
        LoreData finished = lore.withEpilogue(new LoreData.Epilogue(
                level.getOverworldClockTime() / 24000L,
                causeOf(source)));

        ItemStack epitaph = new ItemStack(ModItems.EPITAPH);
        epitaph.set(ModComponents.LORE, finished);
        entity.spawnAtLocation(level, epitaph);
    }

    private static String causeOf(DamageSource source) {
        // Prefers the killing entity's custom name, then its type name. With no entity, the damage
        // message id is used.
        Entity attacker = source.getEntity();
        if (attacker != null) {
            return attacker.hasCustomName()
                    ? attacker.getCustomName().getString()
                    : attacker.getType().getDescription().getString();
        }
        return source.getMsgId();
    }

    /** A story is told about a creature, not another person. */
    public static boolean isEligible(Entity entity) {
        if (entity instanceof Player) {
            return false;
        }
        // Armor stands are living entities, so this check must come before the general case or the
        // config switch would be ignored.
        if (entity instanceof ArmorStand) {
            return TalesConfig.get().allowArmorStands;
        }
        return entity instanceof LivingEntity;
    }

    private static boolean canEdit(ServerPlayer player, Entity entity) {
        // Unknown config strings already resolve to NAMER_OR_OP, so the switch covers every case.
        return switch (TalesConfig.get().permission()) {
            case ANYONE -> true;
            case OP -> isOperator(player);
            case CREATIVE_ONLY -> player.isCreative();
            case TAMED_OWNER_OR_OP -> isOperator(player) || isOwner(player, entity);
            case NAMER_OR_OP -> isOperator(player) || isNamer(player, entity);
        };
    }

    /** The player who named it, the origin's binder, or anyone while the mob is unclaimed. */
    private static boolean isNamer(ServerPlayer player, Entity entity) {
        // A recorded namer UUID decides on its own. Without one, the origin's binder name is
        // compared with the player's current name.
        UUID namer = entity.getAttached(ModAttachments.NAMED_BY);
        if (namer != null) {
            return namer.equals(player.getUUID());
        }
        LoreData lore = entity.getAttached(ModAttachments.LORE);
        if (lore != null && !lore.origin().boundBy().isBlank()) {
            // Fall back to the name recorded in the origin.
            return lore.origin().boundBy().equals(player.getName().getString());
        }
        return true;
    }

    private static boolean isOperator(ServerPlayer player) {
        return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    private static boolean isOwner(ServerPlayer player, Entity entity) {
        // Untamed animals and non-tamable entities have no owner, so this mode then leaves editing
        // to operators.
        if (entity instanceof TamableAnimal tamable && tamable.isTame()) {
            EntityReference<LivingEntity> owner = tamable.getOwnerReference();
            return owner != null && player.getUUID().equals(owner.getUUID());
        }
        return false;
    }

    /** Caps length and strips control characters and format codes, keeping newlines. */
    public static String sanitize(String raw, int limit) {
        StringBuilder out = new StringBuilder(raw.length());
        for (char c : raw.toCharArray()) {
            // Keeps newlines but drops tabs, carriage returns and other codes below 32, as well as
            // DEL and the section sign used for formatting codes.
            if (c == '\n' || (c >= 32 && c != 127 && c != '§')) {
                out.append(c);
            }
        }
        String cleaned = out.toString().strip();
        // The cap never drops below one, so a limit of 0 still allows one character. For example,
        // two spaces, Hi, §, a, a carriage return and a newline reduce to Hia after filtering and
        // strip.
        int cap = Math.max(1, limit);
        return cleaned.length() > cap ? cleaned.substring(0, cap) : cleaned;
    }

    public static String sanitize(String raw) {
        return sanitize(raw, TalesConfig.get().maxTaleLength);
    }
}
