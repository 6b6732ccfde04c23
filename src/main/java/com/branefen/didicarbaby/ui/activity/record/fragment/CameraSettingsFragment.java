/*
 * Reads the camera's settings into the values map and writes single changes back, with a list row
 * for each setting. onCreateView builds the list and its adapter, then starts ReadTask. ReadTask's
 * answer goes through readValues into values, which valueText shows as each row's second line. A
 * tap on a row goes through onRowClick to a dialog or a direct SetTask. A SetTask that succeeds
 * stores the sent value in the same map and refreshes the adapter, so a changed setting shows
 * without a new read.
 */
package com.branefen.didicarbaby.ui.activity.record.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import camera.net.CameraConfig;

import tw.com.pelnovan.IPCamViewer.FileBrowser.BrowserSettingFragment;
import tw.com.pelnovan.IPCamViewer.MainActivity;
import tw.com.pelnovan.IPCamViewer.Viewer.ViewerSettingFragment;
import tw.com.pelnovan.IPCamViewer.didihu.Commont;

/**
 * The camera's settings: its Wi-Fi name and password, the loop recording length, its clock and its
 * card, read from and written to the camera through Config.cgi; then the viewer's and the file
 * browser's address pages.
 */
public class CameraSettingsFragment extends Fragment {

    /**
     * Config.cgi property names that also serve as keys in values, so a property sent through
     * SetTask replaces what ReadTask stored under it.
     */
    public static final String SSID = "Net.WIFI_AP.SSID";
    public static final String CRYPTO_KEY = "Net.WIFI_AP.CryptoKey";
    public static final String LOOPING_VIDEO = "Camera.Menu.LoopingVideo";
    /**
     * Offered as they are in the loop dialog; the picked index selects the string that is sent as
     * the LoopingVideo value.
     */
    public static final String[] LOOPING_CHOICES = { "1MIN", "2MIN", "3MIN" };

    /** Row titles, in list order. */
    public static final String[] ROWS = { "记录仪WiFi名称", "记录仪WiFi密码", "循环录像", "同步记录仪时间", "格式化SD卡", "实时画面设置", "文件浏览设置" };

    /** The camera's values as last read, by property. */
    public final Map<String, String> values = new LinkedHashMap<>();

    /**
     * Both tasks' onPostExecute use adapter, which works because onCreateView creates it before it
     * starts ReadTask.
     */
    public ListView listView;
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setId(R.id.items);
        // simple_list_item_2 has two text lines: ArrayAdapter puts the ROWS title into text1, and
        // the getView override fills text2.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, ROWS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView binds the title, then the subtitle is set again on every call, so
                // a recycled row never keeps another row's value.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text2)).setText(valueText(position));
                return view;
            }
        };
        listView.setAdapter(adapter);
        // The clicked position is passed on as it is, so row order must match both ROWS and the
        // cases of onRowClick.
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        // One read per view creation; until it answers, values is empty and valueText gives "" for
        // every row.
        new ReadTask().execute();
        return listView;
    }

    /**
     * Builds the second line of each row: rows 0 and 2 show the stored value, row 1 shows a mask
     * once any key is known, and rows 3 to 6 always show "". For example, after the read stores
     * SSID "Cam1", row 0 shows Cam1.
     */
    public String valueText(int position) {
        String value = null;
        if (position == 0) {
            value = values.get(SSID);
        } else if (position == 1) {
            // Only whether CRYPTO_KEY is present matters; its value is never shown.
            value = values.containsKey(CRYPTO_KEY) ? "********" : null;
        } else if (position == 2) {
            value = values.get(LOOPING_VIDEO);
        }
        return value == null ? "" : value;
    }

    /**
     * Positions outside 0 to 6 fall through the switch and do nothing.
     */
    public void onRowClick(int position) {
        switch (position) {
            case 0:
                editText(ROWS[0], SSID, InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                editText(ROWS[1], CRYPTO_KEY, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 2:
                // Picking an entry sends it at once; dismissing the dialog sends nothing.
                new AlertDialog.Builder(getActivity()).setTitle(ROWS[2])
                        .setItems(LOOPING_CHOICES, (dialog, which) -> new SetTask(LOOPING_VIDEO, LOOPING_CHOICES[which]).execute())
                        .show();
                break;
            case 3:
                // The phone's current local time as year, month, day, hour, minute and second
                // separated by $. Locale.US keeps the digits ASCII whatever the device language
                // is.
                String now = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.US).format(new Date());
                // TimeSettings also lands in values on success, though no row displays it.
                new SetTask("TimeSettings", now).execute();
                break;
            case 4:
                // The format request is sent only from the positive button; the negative button
                // just closes the dialog.
                new AlertDialog.Builder(getActivity()).setTitle(ROWS[4]).setMessage("记录仪中的所有文件将被删除，确定格式化吗?")
                        .setPositiveButton("确认", (dialog, which) -> new SetTask("SD0", "format").execute())
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case 5:
                MainActivity.showFragment(this, new ViewerSettingFragment());
                break;
            case 6:
                MainActivity.showFragment(this, new BrowserSettingFragment());
                break;
        }
    }

    /**
     * Shows a one-field dialog and, on confirm, sends the trimmed text as the property's new
     * value. Only the SSID is prefilled; the password field starts blank. An empty field is still
     * sent as an empty value.
     */
    public void editText(String title, final String property, int inputType) {
        final EditText input = new EditText(getActivity());
        input.setInputType(inputType);
        if (property.equals(SSID) && values.get(SSID) != null) {
            input.setText(values.get(SSID));
        }
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(input)
                .setPositiveButton("确认", (dialog, which) -> new SetTask(property, input.getText().toString().trim()).execute())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reads the camera's answer lines "key=value" into values.
     */
    public void readValues(String answer) {
        // trim also strips a trailing \r when lines end in CRLF. A line with no '=', or with '='
        // first, is skipped. The value keeps everything after the first '=', so "a=b=c" stores a
        // as b=c. A repeated key overwrites the earlier one.
        for (String line : answer.split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
    }

    /**
     * An inner class, so onPostExecute can reach the fragment's values and adapter; it runs on the
     * main thread, which is the only place values changes.
     */
    @SuppressLint("StaticFieldLeak")
    public class ReadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Asks for all three displayed properties in one get request; a null URL gives a null
            // answer without any request.
            URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "get", CameraConfig.joinItems(new String[] {
                    CameraConfig.getItem(SSID), CameraConfig.getItem(CRYPTO_KEY), CameraConfig.getItem(LOOPING_VIDEO) }));
            return url == null ? null : CameraConfig.fetch(url);
        }

        @Override
        protected void onPostExecute(String answer) {
            Activity activity = getActivity();
            // When the fragment is no longer attached, the answer is dropped and values stays as
            // it was.
            if (activity == null) {
                return;
            }
            // A failed read keeps the old values and only shows a toast.
            if (answer == null) {
                Toast.makeText(activity, activity.getResources().getString(R.string.message_fail_get_info), Toast.LENGTH_SHORT).show();
                return;
            }
            readValues(answer);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets one property; the camera answers "709\n?" when it refuses the value.
     */
    @SuppressLint("StaticFieldLeak")
    public class SetTask extends AsyncTask<Void, Void, String> {

        /**
         * The property and the raw, unencoded value; value is what goes into values after success.
         */
        public final String property;
        public final String value;

        public SetTask(String property, String value) {
            this.property = property;
            this.value = value;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The value is URL-encoded as UTF-8 before it goes into the query, so spaces and
                // non-ASCII text survive. Any exception thrown in this block becomes a null
                // answer.
                URL url = CameraConfig.buildUrl("/cgi-bin/Config.cgi", "set",
                        CameraConfig.joinItems(new String[] { CameraConfig.setItem(property, URLEncoder.encode(value, "UTF-8")) }));
                return url == null ? null : CameraConfig.fetch(url);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String answer) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A null answer or one starting with 709 is treated as refused, and the map keeps its
            // old entry.
            if (answer == null || answer.startsWith("709")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.Operator_Error), Toast.LENGTH_SHORT).show();
                return;
            }
            // The camera is not read again; the sent value is taken as the one now in effect.
            values.put(property, value);
            // Only the SSID is also handed to Commont.setWifiSsid.
            if (property.equals(SSID)) {
                Commont.setWifiSsid(activity, value);
            }
            adapter.notifyDataSetChanged();
            Toast.makeText(activity, "设置成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
