package com.melvotia.itembuilder;

import com.melvotia.itembuilder.nms.NmsManager;

import org.bukkit.plugin.Plugin;

public class ItemBuilderAPI {

    /**
     * Only the first constructed instance is stored here. getInstance then returns it and ignores
     * the plugin argument of later calls.
     */
    private static ItemBuilderAPI instance;

    private final Plugin plugin;
    private final NmsManager nmsManager;

    private ItemBuilderAPI(Plugin plugin) {
        this.plugin = plugin;
        this.nmsManager = new NmsManager(this);

        if (instance == null) {
            instance = this;
        }
    }

    public static ItemBuilderAPI getInstance(Plugin plugin) {
        return (instance == null) ? new ItemBuilderAPI(plugin) : instance;
    }

    /**
     * @return Kütüphaneyi kullanacak plugin.
     */
    public Plugin getPlugin() {
        return plugin;
    }

    /**
     * Kütüphanenedeki nms sınıfına ulaşmak için kullanılır.
     * @return kütüphanedeki nms sınıfını döndürür.
     */
    public NmsManager getNmsManager() {
        return nmsManager;
    }

    /**
     * @return Yeni bir item builder döndürür.
     */
    public ItemBuilder getItemBuilder() {
        // Each call creates a new builder.
        return new ItemBuilder(this);
    }

}
