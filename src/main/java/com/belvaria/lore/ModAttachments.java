package com.belvaria.lore;

import com.belvaria.BelvaRia;

import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.UUIDUtil;

public final class ModAttachments {

    /** Tale, origin record, and optional epilogue; persisted and synced to all clients. */
    public static final AttachmentType<LoreData> LORE = AttachmentRegistry.<LoreData>builder()
            .persistent(LoreData.CODEC)
            .syncWith(LoreData.STREAM_CODEC, AttachmentSyncPredicate.all())
            .buildAndRegister(BelvaRia.id("lore"));

    /** Who first named this mob. Persisted server-side and used to decide who may edit. */
    public static final AttachmentType<UUID> NAMED_BY = AttachmentRegistry.<UUID>builder()
            .persistent(UUIDUtil.CODEC)
            .buildAndRegister(BelvaRia.id("named_by"));

    private ModAttachments() {
    }

    /**
     * Calling this loads the class, which registers both attachment types.
     */
    public static void init() {
    }
}
