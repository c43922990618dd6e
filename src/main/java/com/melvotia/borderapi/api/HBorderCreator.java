/*
 * Fluent builder for a player-visible border: each setter stores one setting and returns the
 * builder so calls chain, and create() turns the collected settings into a border.
 */
package com.melvotia.borderapi.api;

import org.bukkit.Location;

public interface HBorderCreator {

    HBorderCreator setCenter(final Location center);

    HBorderCreator setSize(final double size);

    HBorderCreator setDamageAmount(final double damageAmount);

    HBorderCreator setDamageBuffer(final double damageBuffer);

    HBorderCreator setWarningDistance(final int warningDistance);

    HBorderCreator setWarningTime(final int warningTime);

    HBorderCreator setColor(final HBorderColor borderColor);

    HWorldBorder create();

}
