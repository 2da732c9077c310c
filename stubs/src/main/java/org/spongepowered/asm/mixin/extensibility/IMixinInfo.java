// Stand-in for Mixin's IMixinInfo: describes a mixin to a config plugin (the mod's plugin only passes it on).
package org.spongepowered.asm.mixin.extensibility;

/**
 * Empty here; Mixin's interface declares getName, getConfig and more.
 */
public interface IMixinInfo {
}
