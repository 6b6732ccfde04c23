/*
 * A one-method callback, usable as a lambda, that receives one ChangeEvent.
 */
package app.event.change.listener;

import com.javax.swing.event.ChangeEvent;

/**
 * Told when the source of the event has changed, e.g. a stream has written more bytes.
 */
public interface ChangeEventListener {

    void onChange(ChangeEvent event);
}
