// Stand-in for Fabric API's AttachmentType: a kind of data kept on an entity (the shared world stands in for its
// persistence and sync, so its codecs are not kept).
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier) {
}
