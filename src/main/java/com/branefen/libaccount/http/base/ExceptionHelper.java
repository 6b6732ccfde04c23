/*
 * Maps low-level connection exceptions to localized text taken from the app's string resources.
 * handleNetworkException checks the exception type and, for an unresolved host, calls
 * isNetworkConnected to choose between two messages. Exceptions of any other type give null, so
 * callers need a fallback.
 */
package com.branefen.libaccount.http.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.branefen.libaccount.LibAccountApp;
import com.branefen.libaccount.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 网络异常XXXException分析转化为异常信息
 */
public class ExceptionHelper {

    /**
     * @param t 网络异常
     * @return 可空，异常信息
     */
    public static <T> String handleNetworkException(T t) {

        // -1 marks "no match", which turns into a null return.
        int code = -1;

        if (t instanceof UnknownHostException) {

            // An unknown host gives network_error when no network is connected, and
            // notify_no_network otherwise.
            if (!isNetworkConnected(LibAccountApp.getInstance())) {

                code = R.string.network_error;

            } else {

                code = R.string.notify_no_network;
            }

        } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {

            code = R.string.time_out_please_try_again_later;

        } else if (t instanceof ConnectException) {

            code = R.string.net_service_exception;

        }
        // Resolves the resource id through the application instance, so that instance must exist
        // when this runs.
        return code == -1 ? null : LibAccountApp.getInstance().getString(code);
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null context, or no connected
     * network, gives false.
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // From API 21, networks are listed with getAllNetworks; older releases use
            // getAllNetworkInfo, with null checks on the manager and the array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Network[] networks = mConnectivityManager.getAllNetworks();

                for (Network network : networks) {

                    NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(network);
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {

                        return true;
                    }
                }
            } else {

                if (mConnectivityManager != null) {

                    NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
                    if (mNetworkInfo != null) {

                        for (NetworkInfo mInfo : mNetworkInfo) {

                            if (mInfo.getState() == NetworkInfo.State.CONNECTED) {

                                // Logs the type name of the first connected network found.
                                Log.d("Network", "NETWORKNAME: " + mInfo.getTypeName());
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
