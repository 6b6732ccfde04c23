// Stand-in for RxHttp's rxhttp.wrapper.exception.HttpStatusCodeException.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

/**
 * Its localized message is the status code.
 */
public class HttpStatusCodeException extends IOException {

    private final int statusCode;

    public HttpStatusCodeException(Response response) {
        super(response.message());
        this.statusCode = response.code();
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getLocalizedMessage() {
        return String.valueOf(statusCode);
    }
}
