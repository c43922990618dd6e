/*
 * Hands out the owning plugin, the shared border manager and new border builders.
 */
package com.melvotia.borderapi.api;

import org.bukkit.plugin.Plugin;

public interface HBorderAPI {

    Plugin getPlugin();

    HBorderManager getBorderManager();

    HBorderCreator getBorderCreator();

}
