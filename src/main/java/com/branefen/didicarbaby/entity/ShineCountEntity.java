/*
 * Keeps the new-post count as a String, so callers must parse it before comparing.
 */
package com.branefen.didicarbaby.entity;

/**
 * Answer holding the number of new posts in results.
 */
public class ShineCountEntity extends EntityObject {
    private String results;

    public String getResults() {
        return results;
    }
}
