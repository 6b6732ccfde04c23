/*
 * Wraps another OutputStream, forwarding writes and close while counting the bytes written. Each
 * entry in listeners is called once the count has grown by more than its interval since that entry
 * last fired. Close notifies every entry regardless of interval, and writes after close throw
 * IOException.
 */
package app.io.stream;

import app.event.change.listener.ChangeEventListener;

import com.javax.swing.event.ChangeEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class NotifyingOutputStream extends OutputStream
{
	public class Listener
	{
		public ChangeEventListener listener;
		public long interval;
		public boolean notifyOnError;
		public long lastNotified;
	}
	
	public OutputStream out;
	public long count = 0;
	public boolean closed = false;
	
	public List<Listener> listeners = new ArrayList<Listener>();
	
	public NotifyingOutputStream(OutputStream out)
	{
		this.out = out;
	}
	
	public void notifyListeners(boolean forceNotify)
	{
		for (int i=0; i<listeners.size(); i++)
		{
			Listener listener = listeners.get(i);
			// With interval 1000 and lastNotified 0, the first call comes once count reaches 1001.
			// A single large write can pass several intervals but still fires only once.
			if (count - listener.lastNotified > listener.interval || forceNotify)
			{
				listener.lastNotified = count;
				// When notifyOnError is set, a callback exception is printed and the loop goes on
				// to the next entry; otherwise the exception escapes from write or close.
				if (listener.notifyOnError) {
					try {
						listener.listener.onChange(new ChangeEvent(this));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					listener.listener.onChange(new ChangeEvent(this));
				}
			}
		}
	}
	
	@Override
	public void close() throws IOException {
		out.close();
		closed = true;
		notifyListeners(true);
	}
	@Override
	public void flush() throws IOException {
		out.flush();
	}
	@Override
	public void write(byte[] b, int off, int len) throws IOException 
	{
		if (closed)
		{
			throw new IOException("This OutputStream has already been closed.");
		}
		// count grows before the wrapped write, so a write that fails still counts its bytes.
		count+=len;
		out.write(b, off, len);
		notifyListeners(false);
	}
	@Override
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}
	@Override
	public void write(int b) throws IOException {
		if (closed)
		{
			throw new IOException("This OutputStream has already been closed.");
		}
		count++;
		out.write(b);
		notifyListeners(false);
	}
}
