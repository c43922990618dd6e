/*
 * Exposes claim data to PlaceholderAPI under the hclaims prefix, so a placeholder such as
 * %hclaims_claim_owner% resolves through onPlaceholderRequest. Most values describe the claim at
 * the player's current location, looked up afresh on each request. total_claim instead counts the
 * claims held under the player's name, wherever they stand.
 */
package com.melvotia.claimsystem.utils.hooks;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.util.TimeUtil;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlaceholderHook extends PlaceholderExpansion {

    private final ClaimPlugin plugin;

    public PlaceholderHook(ClaimPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @NotNull
    @Override
    public String getIdentifier() {
        return "hclaims";
    }

    @NotNull
    @Override
    public String getAuthor() {
        // The author list is rendered with List.toString, so it comes out bracketed and
        // comma-separated.
        return plugin.getDescription().getAuthors().toString();
    }

    @NotNull
    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // No player means no location to check, so every placeholder resolves to an empty string.
        if (player == null) return "";

        switch (identifier) {
            case "claim" -> {
                Claim claim = plugin.getClaimManager().getClaim(player.getLocation());
                if (claim != null) return claim.getClaimName();
                else return "-";
            }
            case "claim_member" -> {
                Claim claim = plugin.getClaimManager().getClaim(player.getLocation());
                // Counts the owner plus the friends, so a claim with no friends reports 1; outside
                // a claim it is 0 rather than "-".
                if (claim != null) return (claim.getFriendList().size() + 1) + "";
                else return "0";
            }
            case "claim_owner" -> {
                Claim claim = plugin.getClaimManager().getClaim(player.getLocation());
                if (claim != null) return claim.getOwner();
                else return "-";
            }
            case "claim_remaintime" -> {
                Claim claim = plugin.getClaimManager().getClaim(player.getLocation());
                if (claim != null) return TimeUtil.getTime(claim.getFinishTime());
                else return "-";
            }
            case "total_claim" -> {
                return plugin.getClaimManager().getClaims(player.getName()).size() + "";
            }
        }

        // Unrecognised identifiers return null, which PlaceholderAPI treats as an unknown
        // placeholder.
        return null;
    }
}
