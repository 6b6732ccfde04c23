package com.branefen.didicarbaby.ui.carintelligent;

/**
 * Callback type IntelligentCarMoreGridAdapter keeps for its items' delete change.
 */
public interface ChangeDelete {
}
