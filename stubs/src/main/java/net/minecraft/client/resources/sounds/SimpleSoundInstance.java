// Stand-in for Minecraft 1.20.1's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Holds only the event and pitch, with no volume or position like Minecraft's.
 */
public record SimpleSoundInstance(SoundEvent event, float pitch) {
    public static SimpleSoundInstance m_263171_(SoundEvent event, float pitch) {
        return new SimpleSoundInstance(event, pitch);
    }
}
