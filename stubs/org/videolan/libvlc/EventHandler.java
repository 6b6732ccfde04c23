// Stand-in for the old libVLC for Android's org.videolan.libvlc.EventHandler.
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands player events to the registered handlers as messages whose data holds the event code under
 * "event".
 */
public class EventHandler {

    public static final int MediaPlayerPlaying = 0x104;
    public static final int MediaPlayerStopped = 0x106;

    private static final EventHandler INSTANCE = new EventHandler();

    private final List<Handler> handlers = new ArrayList<Handler>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    synchronized void callback(int event, Bundle data) {
        data.putInt("event", event);
        for (Handler handler : handlers) {
            Message message = Message.obtain(handler);
            message.setData(data);
            handler.sendMessage(message);
        }
    }
}
