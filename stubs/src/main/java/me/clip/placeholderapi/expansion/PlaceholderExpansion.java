// Stand-in for PlaceholderAPI's expansion base: placeholders a plug-in answers, registered in memory by identifier.
package me.clip.placeholderapi.expansion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    private static final Map<String, PlaceholderExpansion> REGISTERED = new ConcurrentHashMap<>();

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean canRegister() {
        return true;
    }

    /**
     * @return the value of placeholder %identifier_params% for the player, or null when unknown.
     */
    public String onPlaceholderRequest(final Player player, final String params) {
        return null;
    }

    /**
     * Registers this expansion in place of one with the same identifier.
     *
     * @return false when canRegister refuses.
     */
    public boolean register() {
        if (!canRegister()) return false;
        REGISTERED.put(getIdentifier().toLowerCase(), this);
        return true;
    }

    /**
     * @return the expansion registered under identifier, or null.
     */
    public static PlaceholderExpansion getRegistered(final String identifier) {
        return REGISTERED.get(identifier.toLowerCase());
    }
}
