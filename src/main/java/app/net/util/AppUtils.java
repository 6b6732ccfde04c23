/*
 * Static helpers: most build strings by concatenation or by appending to a caller's StringBuilder,
 * and others log text, build small String maps, turn such maps into request parameters through
 * RxHttpManager, or apply colors and animations to views. The methods share no state.
 * Builder-taking methods change the builder they are given, and the ones that return a String
 * return the builder's whole contents, including anything it held before. Arguments are not
 * checked: a null in string concatenation prints as "null", while a null builder, view or parser
 * throws NullPointerException.
 */
package app.net.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branefen.libaccount.http.base.RxHttpManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.umeng.debug.log.UMLogUtils;
import com.yanzhenjie.permission.Request;

import com.branefen.didicarbaby.common.Logger;
import app.common.permission.rationale.PermissionRationale;
import app.common.ui.anim.AnimationHelper;




import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {


    /**
     * Shifts value by inMin, multiplies by inRange, then adds outMin, so inRange acts as a scale
     * factor; value 5, inMin 1, inRange 2, outMin 10 gives (5 - 1) * 2 + 10 = 18.
     */
    public static float mapRange(float value, float inMin, float inRange, float outMin) {
        return (value - inMin) * inRange + outMin;
    }

    /**
     * Uses int arithmetic, so results wrap on overflow; s "a" (hashCode 97), x 3, k 2 gives (97 +
     * 3) * 2 = 200, and equal inputs always give equal results.
     */
    public static int hashCombine(final String s, final int x, final int k) {
        final int h = s.hashCode();
        return (h + x) * k;
    }

    public static Request withRationale(final Request request) {
        // Attaches a new PermissionRationale and returns whatever rationale returns, so the caller
        // keeps chaining on that value.
        return request.rationale(new PermissionRationale());
    }

    public static String appendElapsedTime(final long start, final StringBuilder builder) {
        // Appends the milliseconds since start, e.g. 250 for a start taken 250 ms earlier, then
        // returns the builder's full text.
        return builder.append(System.currentTimeMillis() - start).toString();
    }

    public static String getTrimmedText(final EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String appendExceptionLabel(final RecyclerView recyclerView, final StringBuilder builder) {
        return builder.append(recyclerView.toString()).toString();
    }

    /**
     * In these concat overloads, Java string concatenation calls toString on objects and writes
     * "null" for null arguments, so none of them throw on null.
     */
    public static String concat(final String prefix, final int value) {
        return prefix + value;
    }

    public static String concat(final String prefix, final long value) {
        return prefix + String.valueOf(value);
    }

    public static String concat(final String text, final Uri imageUri) {
        return text + imageUri;
    }

    public static String concat(final String prefix, final Fragment fragment, final String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(final String text, final File file) {
        return text + file;
    }

    public static String concat(final String title, final String tag) {
        return title + tag;
    }

    public static String concat(final String text1, final String text2, final String text3) {
        return text1 + text2 + text3;
    }

    public static String concat(final String text1, final String text2, final String text3, final String text4) {
        return text1 + text2 + text3 + text4;
    }

    public static String appendUrl(final String url, final StringBuilder builder) {
        // The builder receives the result of UMLogUtils.makeUrl for url, not url itself.
        return builder.append(UMLogUtils.makeUrl(url)).toString();
    }

    public static  String concat(final String message, final Throwable throwable) {
        return message + throwable;
    }

    public static String appendValue(final StringBuilder stringBuilder, final float v, final String message) {
        // A float is appended in Java's float text form, so 1.5f gives "1.5" and 2f gives "2.0".
        stringBuilder.append(v);
        stringBuilder.append(message);
        return stringBuilder.toString();
    }

    public static String appendValue(final StringBuilder stringBuilder, final int value, final String message) {
        stringBuilder.append(value);
        stringBuilder.append(message);
        return stringBuilder.toString();
    }

    public static String appendValues(final StringBuilder stringBuilder, final String text1, final String text2) {
        stringBuilder.append(text1);
        stringBuilder.append(text2);
        return stringBuilder.toString();
    }

    public static String appendValues(final StringBuilder stringBuilder, final String text1, final String text2, final String text3) {
        stringBuilder.append(text1);
        stringBuilder.append(text2);
        stringBuilder.append(text3);
        return stringBuilder.toString();
    }

    public static String appendTagName(final XmlPullParser parser, final StringBuilder stringBuilder) {
        // When getName returns null, StringBuilder writes the text "null".
        stringBuilder.append(parser.getName());
        return stringBuilder.toString();
    }

    public static String appendPosition(final XmlPullParser parser, final StringBuilder stringBuilder, final String attributeValue) {
        // getPositionDescription describes where the parser currently is, and that text is placed
        // before attributeValue.
        stringBuilder.append(parser.getPositionDescription());
        stringBuilder.append(attributeValue);
        return stringBuilder.toString();
    }

    public static StringBuffer newStringBuffer(final String suffix) {
        // Returns a StringBuffer, the synchronized counterpart of StringBuilder, already holding
        // suffix.
        return new StringBuffer().append(suffix);
    }

    public static StringBuilder newBuilder(final char name) {
        // The char is appended rather than passed to the constructor, because new
        // StringBuilder(char) would widen it to an int capacity and start empty.
        return new StringBuilder().append(name);
    }

    public static StringBuilder newBuilder(final String keyText, final int index, final String text1) {
        return new StringBuilder().append(keyText).append(index).append(text1);
    }

    public static StringBuilder newBuilder(final String baseUrl, final int deviceId, final String urlGetDevice, final int errno, final String version) {
        // Parts are joined in argument order with no separators and ints written as decimal text;
        // "a", 7, "b", 0, "c" gives "a7b0c".
        return new StringBuilder().append(baseUrl).append(deviceId).append(urlGetDevice).append(errno).append(version);
    }

    public static StringBuilder newBuilder(final String baseUrl, final String secret, final String nonce, final String baseInfoUrl, final String timestamp) {
        return new StringBuilder().append(baseUrl).append(secret).append(nonce).append(baseInfoUrl).append(timestamp);
    }

    public static void setTextColorRes(final Context context, final int colorRes, final TextView textView) {
        // The color is resolved through the context's Resources before it is applied to textView.
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void animateView(final View view) {
        // Starts the animation returned by AnimationHelper.getInstance().createAnimation() on
        // view; animateView2 does the same thing.
        view.startAnimation(AnimationHelper.getInstance().createAnimation());
    }

    /**
     * Prints the class's simple name followed by suffix through Debuger.
     */
    public static void logSimpleName(final Class aClass, final StringBuilder builder, final String suffix) {
        builder.append(aClass.getSimpleName());
        builder.append(suffix);
        // The builder keeps the appended name and suffix after logging, and any text it already
        // held is printed ahead of them.
        Debuger.printfLog(builder.toString());
    }

    public static void logError(final String message, final Exception e, final String tagName) {
        // message + e uses the exception's toString, its class name and message, so no stack trace
        // reaches the log.
        Log.e(tagName, message + e);
    }

    public static void logError(final String message, final Throwable throwable, final String tagName) {
        Log.e(tagName, message + throwable);
    }

    public static void appendAll(final StringBuilder stringBuilder, final int widthPixels, final String widthPx, final int heightPixels, final String heightPx) {
        // Appends width, widthPx, height and heightPx in that order and returns nothing, so the
        // caller reads the result from the builder.
        stringBuilder.append(widthPixels);
        stringBuilder.append(widthPx);
        stringBuilder.append(heightPixels);
        stringBuilder.append(heightPx);
    }

    public static void appendAll(final StringBuilder stringBuilder, final int position, final String message1, final String message2) {
        stringBuilder.append(position);
        stringBuilder.append(message1);
        stringBuilder.append(message2);
    }

    public static void appendAll(final StringBuilder stringBuilder, final long duration, final String message1, final String message2) {
        stringBuilder.append(duration);
        stringBuilder.append(message1);
        stringBuilder.append(message2);
    }

    public static void appendAll(final StringBuilder stringBuilder, final String message1, final char position, final String message2) {
        stringBuilder.append(message1);
        stringBuilder.append(position);
        stringBuilder.append(message2);
    }

    public static void appendAndSet(final StringBuilder stringBuilder, final String message1, final String message2, final TextView textView) {
        stringBuilder.append(message1);
        stringBuilder.append(message2);
        // The builder's whole contents, not only the two new parts, become the view's text, and
        // the builder still holds them afterwards.
        textView.setText(stringBuilder.toString());
    }

    public static void appendAll(final StringBuilder stringBuilder, final String message1, final String message2, final String message3, final String message4) {
        stringBuilder.append(message1);
        stringBuilder.append(message2);
        stringBuilder.append(message3);
        stringBuilder.append(message4);
    }

    public static void reportError(final Throwable throwable, final StringBuilder stringBuilder, final String tag) {
        // throwable.toString() is appended after whatever the builder already holds, and the
        // combined text is logged under tag.
        stringBuilder.append(throwable.toString());
        Logger.log(tag, stringBuilder.toString());
    }

    public static StringBuilder newBuilder(final String url) {
        return new StringBuilder().append(url);
    }

    public static StringBuilder newBuilder(final String text1, final String text2) {
        return new StringBuilder().append(text1).append(text2);
    }

    public static StringBuilder newBuilder(final String url, final String text1, final String text2) {
        return new StringBuilder().append(url).append(text1).append(text2);
    }

    /**
     * If key1 equals key2, the second put overwrites the first and the map holds one entry with
     * value2. The raw HashMap return type leaves the element types unchecked for callers.
     */
    public static HashMap toMap(final String key1, final String value1, final String key2, final String value2) {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void animateView2(final View view) {
        view.startAnimation(AnimationHelper.getInstance().createAnimation());
    }

    /**
     * tag is the last argument, and value is appended to the message.
     */
    public static void logDebug(final String message, final int value, final String tag) {
        Logger.d(tag, message + value);
    }

    public static void logVerbose(final String message, final Fragment fragment, final String tag) {
        Log.v(tag, message + fragment);
    }
    public static void appendAll(final StringBuilder stringBuilder, final String text, final String numberText, final String suffix) {
        stringBuilder.append(text);
        stringBuilder.append(numberText);
        stringBuilder.append(suffix);
    }

    /**
     * Unlike the void appendAll overloads, this one returns the builder's full text after
     * appending.
     */
    public static String appendAll(final StringBuilder stringBuilder, final String text1, final String text2) {
        return stringBuilder.append(text1).append(text2).toString();
    }

    public static String concat(final String text1, final int number, final String text2) {
        return text1 + number + text2;
    }

    public static HashMap toMap(final String keyA, final String valueA) {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put(keyA, valueA);
        return map;
    }
    public static Map toParams(final String nonceKey, final String nonce, final String timestampKey, final String timestamp) {
        // Returns what RxHttpManager.getParams makes of the map, not the map itself. Equal keys
        // collapse into one entry, as in toMap.
        final Map<String, String> params = new HashMap<String, String>();
        params.put(nonceKey, nonce);
        params.put(timestampKey, timestamp);
        return RxHttpManager.getParams(params);
    }

    /**
     * tag is the log tag, and value is appended to the message.
     */
    public static void logDebug(final String message, final String value, final String tag) {
        Logger.d(tag, message + value);
    }

    public static Map toParams(final String key, final String value) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        return RxHttpManager.getParams(params);
    }

}
