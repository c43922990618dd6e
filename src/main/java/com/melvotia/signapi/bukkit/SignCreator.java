package com.melvotia.signapi.bukkit;

import com.melvotia.signapi.api.HSign;
import com.melvotia.signapi.api.HSignCreator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class SignCreator implements HSignCreator {

    private final SignAPI signAPI;

    /**
     * Defaults to four blank lines. The type has no default (its name differs between server
     * versions), so create() needs setType first.
     */
    private List<String> lines = new ArrayList<>();
    private Material type;

    SignCreator(final SignAPI signAPI) {
        this.signAPI = signAPI;
    }

    @Override
    public SignCreator setLines(final List<String> lines) {
        this.lines = lines;
        return this;
    }

    @Override
    public SignCreator setType(final Material type) {
        this.type = type;
        return this;
    }

    /**
     * Each call builds a new sign from the current values, so one creator can be reused.
     */
    @Override
    public HSign create() {
        return signAPI.getSignManager().createSign(this.lines, this.type);
    }
}
