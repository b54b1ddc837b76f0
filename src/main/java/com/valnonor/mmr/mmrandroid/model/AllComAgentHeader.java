/*
 * Pairs a name with a list of child entries. The list starts empty, and getchild hands out that
 * same list, so adding to it changes this header.
 */
package com.valnonor.mmr.mmrandroid.model;

import java.util.ArrayList;

/**
 * A place and its commission agents.
 */
public class AllComAgentHeader {

    private String name;
    private ArrayList<AllComAgentChild> child = new ArrayList<AllComAgentChild>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AllComAgentChild> getchild() {
        return child;
    }

    public void setchild(ArrayList<AllComAgentChild> child) {
        this.child = child;
    }
}
