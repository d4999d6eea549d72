package com.eldedor.vinconfig.api;

import net.minecraft.network.chat.Component;

/**
 * Sidebar node displayed in the config screen.
 */
public interface VinConfigSidebarItem {
    String id();

    Component title();

    Component description();
}
