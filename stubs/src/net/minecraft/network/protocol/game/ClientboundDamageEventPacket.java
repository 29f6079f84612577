// Stand-in for Minecraft's ClientboundDamageEventPacket: which entity was hurt, by what kind of damage and by whom.
package net.minecraft.network.protocol.game;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public record ClientboundDamageEventPacket(int entityId, String sourceType, int sourceCauseId) {
    public DamageSource getSource(Level level) {
        return new DamageSource(sourceType, level.getEntity(sourceCauseId));
    }
}
