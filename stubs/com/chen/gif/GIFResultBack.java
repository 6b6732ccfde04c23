// Stand-in for com.chen.gif.GIFResultBack, the callback of a GIF view.
package com.chen.gif;

public interface GIFResultBack {
    void callbackResult();
}
