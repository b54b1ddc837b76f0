package com.valnonor.mmr.mmrandroid.model;

/**
 * One commission agent of a place.
 */
public class AllComAgentChild {

    /**
     * Only the display name is held, with nothing tying it back to its place.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
