/*
 * Thin static front over CameraCommand for the camera's settings commands. getItem and setItem
 * build item strings, joinItems combines several, buildUrl joins path, action and items into a
 * URL, and fetch sends that URL and returns the answer text. Items are built first, then the URL,
 * then fetch runs; FindMeTask runs it on an AsyncTask background thread.
 */
package camera.net;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;

import app.filebrowser.CameraCommand;

/**
 * The live view's camera settings commands: get and set items through /cgi-bin/Config.cgi, sent
 * like every camera command by CameraCommand.
 */
public class CameraConfig {

    public static URL buildUrl(String path, String action, String items) {
        return CameraCommand.buildCommandUrl(path, action, items);
    }

    public static String joinItems(String[] items) {
        return CameraCommand.joinProperties(items);
    }

    /** The item that reads a property; a name ending in ".*" reads every property under it. */
    public static String getItem(String property) {
        return CameraCommand.propertyParam(property);
    }

    /** The item that sets a property, e.g. ("Video", "record") toggles recording. */
    public static String setItem(String property, String value) {
        // The value is appended as it is, with no URL encoding, so it must already be valid in a
        // query string. For ("Video", "record") the result is propertyParam's output followed by
        // "&value=record".
        return CameraCommand.propertyParam(property) + "&value=" + value;
    }

    public static String fetch(URL url) {
        return CameraCommand.sendRequest(url);
    }

    /**
     * Sends a command whose answer nobody waits for, e.g. the one that makes the camera beep so the
     * user can find it.
     */
    public static class FindMeTask extends AsyncTask<URL, Integer, String> {

        @Override
        protected String doInBackground(URL... urls) {
            // Only the first URL is sent; any further URLs passed to execute are ignored.
            return fetch(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The answer is only logged, on the main thread.
            Log.d("CameraConfig", "find me answer: " + result);
        }
    }
}
