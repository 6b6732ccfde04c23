// Stand-in for com.javax.swing.event.ChangeEvent: the event that something changed, with its source.
package com.javax.swing.event;

import java.util.EventObject;

public class ChangeEvent extends EventObject {

    public ChangeEvent(Object source) {
        super(source);
    }
}
