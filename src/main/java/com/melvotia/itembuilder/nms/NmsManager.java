/*
 * Chooses the NmsWrapper implementation for the running server by reflection, once, when
 * ItemBuilderAPI builds this object, and hands it out through getNmsWrapper.
 */
package com.melvotia.itembuilder.nms;

import com.melvotia.itembuilder.ItemBuilderAPI;

public class NmsManager {

    private final ItemBuilderAPI itemBuilderAPI;
    private final NmsWrapper nmsWrapper;

    public NmsManager(ItemBuilderAPI itemBuilderAPI) {
        this.itemBuilderAPI = itemBuilderAPI;
        this.nmsWrapper = setupNmsWrapper();
    }

    public NmsWrapper getNmsWrapper() {
        return this.nmsWrapper;
    }

    private NmsWrapper setupNmsWrapper() {
        // Sunucu sürümü, sunucu sınıfının paket adından alınır.
        String serverVersion = itemBuilderAPI.getPlugin().getServer().getClass().getName().split("\\.")[3];

        try {
            // For a server class in package org.bukkit.craftbukkit.v1_12_R1, split index 3 is
            // v1_12_R1, so NmsWrapper_v1_12_R1 is created through its no-argument constructor.
            return (NmsWrapper) Class.forName("com.melvotia.itembuilder.wrapper.NmsWrapper_" + serverVersion).newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Reached when no matching class exists or it can't be created; getNmsWrapper then returns
        // null.
        return null;
    }

}
