// Stand-in for Minecraft 1.20.1's SoundEvents: the button click.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12490_ = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "ui.button.click"));

    private SoundEvents() {
    }
}
