package server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's cloud server: the answer to one method. Build it with Reply; throw
 * Reply.error(code, msg) (or let Req.need / Req.login throw) to answer a failure.
 */
public interface Handler {

    JsonObject answer(Req r) throws Exception;
}
