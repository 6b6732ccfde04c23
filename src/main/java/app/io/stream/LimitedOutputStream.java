package app.io.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An OutputStream that throws an IOException once more than a set number of bytes would be written.
 */
public class LimitedOutputStream extends NotifyingOutputStream
{
	public long remaining;
	
	public LimitedOutputStream(OutputStream out, long limit)
	{
		super(out);
		remaining = limit;
	}
	
	public void write(byte b[], int off, int len) throws IOException
	{
		// Empty writes return here, skipping the parent's closed check and listener notification.
		if (len == 0) return;
		
		if (remaining < len)
		{
			// Nothing is written when the write is refused. The number is the overshoot: remaining
			// 3 and len 5 report 2.
			throw new IOException("limit exceeded (" + (len-remaining) + ")");
		}
		
		remaining -= len;
		super.write(b, off, len);
	}
	
	/**
	 * Routes through the checked write, so whole arrays count against the limit.
	 */
	public void write(byte b[]) throws IOException {
        write(b, 0, b.length);
	}
	
	public void write(int b) throws IOException
	{
		if (remaining == 0)
		{
			throw new IOException("limit exceeded");
		}
		
		remaining--;
		super.write(b);
	}
}
