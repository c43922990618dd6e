package com.melvotia.messageapi.bukkit;

import com.melvotia.messageapi.bukkit.title.Title;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MessageAPI {

    private static MessageAPI instance;

    private MessageAPI() {
    }

    /**
     * Returns the one shared instance; sending needs no plugin, so the argument is not kept.
     */
    public static MessageAPI getInstance(final Plugin plugin) {
        if (instance == null)
            instance = new MessageAPI();
        return instance;
    }

    public void sendTitle(final Player player, final Title title) {
        player.sendTitle(title.getTitle(), title.getSubtitle(), title.getFadeIn(), title.getStay(), title.getFadeOut());
    }
}
