package com.melvotia.claimsystem.utils.util;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.utils.Yaml;

import java.util.List;

import org.bukkit.Location;

/**
 * A useful class has been created for updating
 * the information of holograms.
 *
 */
public class HologramUtil {

    private Hologram hologram;

    /**
     * Constructor
     *
     * @param hologram Hologram
     */
    public HologramUtil(Hologram hologram) {
        this.hologram = hologram;
    }

    /**
     * Empty constructor
     */
    public HologramUtil() {
        // empty constructor
    }

    /**
     * Gets hologram
     *
     * @return {@link Hologram}
     *
     * @see Hologram
     */
    public Hologram getHologram() {
        return hologram;
    }

    /**
     * Sets hologram
     *
     * @param hologram {@link Hologram}
     *
     * @see Hologram
     */
    public void setHologram(Hologram hologram) {
        this.hologram = hologram;
    }

    /**
     * A method that updates the hologram of selected claim.
     *
     * @param claim {@link Claim}
     * @param newLines Lines
     *
     * @see Claim
     */
    public void update(Claim claim, List<String> newLines) {
        // Uses the claim's own hologram, not the one held by this instance.
        Hologram hologram = claim.getHologram();

        // Line i must already exist and be a text line. create appends the configured lines in the
        // same order, so the indices match as long as that list is unchanged.
        for (int i = 0; i < newLines.size(); i++) {
            ((TextLine) hologram.getLine(i)).setText(replaceLine(claim, newLines.get(i)));
        }
    }

    /**
     * Creates a selected claim's hologram.
     *
     * @param claim {@link Claim}
     *
     * @see Claim
     *
     * @return {@link Hologram}
     */
    public Hologram create(Claim claim) {
        final Yaml config = ClaimPlugin.getInstance().getConfigManager();
        // The 0.5 offsets centre the hologram over the block. The height comes from config.
        Location location = claim.getBlockLocation().clone().add(0.5, config.getDouble("settings.claim-hologram-height"), 0.5);
        Hologram hologram = HologramsAPI.createHologram(ClaimPlugin.getInstance(), location);

        List<String> hologramLines = config.getStringList("settings.claim-hologram-lines");

        for (String line : hologramLines) {
            hologram.appendTextLine(replaceLine(claim, line));
        }

        return hologram;
    }

    /**
     * A method that replaces the claim placeholders in a hologram line.
     *
     * @param claim {@link Claim}
     * @param line Line
     *
     * @see Claim
     *
     * @return replaced text
     */
    public String replaceLine(Claim claim, String line) {
        // The create date is shown to the second. The remaining time uses the configured time
        // format.
        String createTime = TimeUtil.getDate("dd.MM.yyyy HH:mm:ss", claim.getCreateTime());
        String remainingTime = TimeUtil.getTime(claim.getFinishTime());

        // Chunk count adds one for the main chunk to the sub chunks, and member count adds the
        // owner to the friends. For example, 2 sub chunks and 3 friends show 3 chunks, 3 friends
        // and 4 members.
        return line.replace("%create_date%", createTime)
                .replace("%remaining_time%", remainingTime)
                .replace("%claim_name%", claim.getClaimName())
                .replace("%owner%", claim.getOwner())
                .replace("%chunk_count%", claim.getSubChunkList().size() + 1 + "")
                .replace("%friend_count%", claim.getFriendList().size() + "")
                .replace("%member_count%", claim.getFriendList().size() + 1 + "");
    }
}
