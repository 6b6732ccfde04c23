/*
 * Subclasses supply only getView; the base class holds no state and no view of its own.
 */
package com.branefen.didicarbaby.ui.widget;

import android.view.View;

/**
 * One page of the car page: a widget that builds its own view tree and hands it out with
 * getView.
 */
public abstract class BasePageWidget {

    public abstract View getView();
}
