package com.melvotia.homes.home;

import com.melvotia.homes.HomePlugin;

/**
 * Holds the homes plugin; the homes themselves are not part of this fragment.
 */
public class HomeManager {

    private final HomePlugin plugin;

    public HomeManager(final HomePlugin plugin) {
        this.plugin = plugin;
    }
}
