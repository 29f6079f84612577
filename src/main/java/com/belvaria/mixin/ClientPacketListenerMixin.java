package com.belvaria.mixin;

import com.belvaria.client.lore.DeathWatcher;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Tells the DeathWatcher who hurt an entity: Fabric API has no client damage event. */
@Mixin(ClientPacketListener.class)
public abstract class ClientPacketListenerMixin {

    /** At the tail, so it runs once, on the client thread. */
    @Inject(method = "handleDamageEvent", at = @At("TAIL"))
    private void belvaria$rememberDamage(ClientboundDamageEventPacket packet, CallbackInfo ci) {
        DeathWatcher.rememberDamage(packet);
    }
}
