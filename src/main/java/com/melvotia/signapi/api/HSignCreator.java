package com.melvotia.signapi.api;

import java.util.List;

import org.bukkit.Material;

/**
 * Fluent builder: each setter returns the same creator, and create() builds one sign from the
 * values set so far.
 */
public interface HSignCreator {

    HSignCreator setLines(final List<String> lines);

    HSignCreator setType(final Material type);

    HSign create();

}
