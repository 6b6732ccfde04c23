/*
 * Builds and sends the location network requests through one shared instance that getInstance
 * creates on first use. buildV4Body fills defaults into a RequestParams, packs its fields into a
 * length-prefixed byte record, appends a CRC32, gzips the result and posts it with signed headers.
 * doHttpPost opens a connection for caller-made headers and body, and post sends a form body and
 * decodes the reply. Each of the three first asks getNetworkType about the active network and
 * returns null without sending when none is usable. The httpTimeout field set from a request
 * bundle is shared by later buildV4Body calls on the same instance.
 */
package app.stats;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONObject;

import com.loc.j0;

import app.net.util.AppUtils;
import common.util.DensityUtils;

public class LocNetManager {
    /**
     * Set once by getInstance under the class lock and stays null until its first call.
     */
    public static LocNetManager instance;
    public HttpRequest netClient = null;
    public String deviceInfo = null;
    public HttpConnector httpConnector = null;
    /**
     * Starts at the default timeout; buildV4Body overwrites it from the bundle's httptimeout
     * entry, and the new value stays for later buildV4Body calls on this shared instance, while
     * doHttpPost and post keep using the default.
     */
    public int httpTimeout = ErrorLogger.DEFAULT_TIMEOUT;

    public LocNetManager(Context context) {
        try {
            HttpRequest.Builder builder = new HttpRequest.Builder("loc", "2.4.1", "AMAP_Location_SDK_Android 2.4.1");
            // The host array is cloned, so the builder gets its own copy and not the shared
            // default array.
            builder.setHosts(ErrorLogger.DEFAULT_HOSTS.clone());
            this.netClient = builder.build();
        } catch (j0 th) {
            // A failing build is logged and leaves netClient null; device info and the connector
            // below are still set up.
            ErrorLogger.log(th, "LocNetManager", "LocNetManager");
        }
        new HashMap<>();
        // Computed once per instance and sent as the X-INFO header on each buildV4Body request.
        this.deviceInfo = DensityUtils.getDeviceInfo(context, true);
        this.httpConnector = HttpConnector.getInstance();
    }

    /**
     * Encodes inner, gzips it and posts it to the URL passed as token, returning the connector's
     * response bytes, or null without sending when offline. inner is changed in place: empty or
     * out-of-range fields get defaults before encoding.
     */
    public byte[] buildV4Body(Context context, JSONObject bundle, RequestParams inner, String token) {
        // The timeout is read before the network check, so a new value takes effect even when this
        // call then returns null; a non-integer value is logged and the old timeout kept.
        if (ByteUtils.hasKey(bundle, "httptimeout")) {
            try {
                this.httpTimeout = bundle.getInt("httptimeout");
            } catch (Throwable th) {
                ErrorLogger.log(th, "LocNetManager", "req");
            }
        }
        if (getNetworkType(ByteUtils.getActiveNetworkInfo(context)) == -1) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        HttpTask httpTask = new HttpTask();
        hashMap.clear();
        // These headers say the body is gzipped octet-stream data, which matches the gzip step at
        // the end of this method.
        hashMap.put("Content-Type", "application/octet-stream");
        hashMap.put("Accept-Encoding", "gzip");
        hashMap.put("gzipped", "1");
        hashMap.put("Connection", "Keep-Alive");
        hashMap.put("User-Agent", "AMAP_Location_SDK_Android 2.4.1");
        hashMap.put("X-INFO", this.deviceInfo);
        hashMap.put("KEY", AppKeyUtils.getAppKey(context));
        hashMap.put("enginever", "4.2");
        String timestamp = DensityUtils.getTimestamp();
        // The same timestamp string goes into both the signing input and the ts header; the
        // signing input is "key=" followed by the app key.
        String signature = DensityUtils.getSignature(context, timestamp, AppUtils.newBuilder("key=").append(AppKeyUtils.getAppKey(context)).toString());
        hashMap.put("ts", timestamp);
        hashMap.put("scode", signature);
        // Locale.US keeps the formatted text free of locale-specific changes.
        hashMap.put("platinfo", String.format(Locale.US, "platform=Android&sdkversion=%s&product=%s", new Object[]{"2.4.1", "loc"}));
        hashMap.put("logversion", "2.1");
        hashMap.put("encr", "1");
        httpTask.headers = hashMap;
        httpTask.url = token;
        // Defaults are set before encoding because the fields below are dereferenced or parsed;
        // TextUtils.isEmpty is true for null too, so nulls become empty strings, and type becomes
        // "0" so Byte.parseByte can read it.
        if (TextUtils.isEmpty(inner.type)) {
            inner.type = "0";
        }
        if (TextUtils.isEmpty(inner.appKey)) {
            inner.appKey = "";
        }
        if (TextUtils.isEmpty(inner.appVersion)) {
            inner.appVersion = "";
        }
        if (TextUtils.isEmpty(inner.appName)) {
            inner.appName = "";
        }
        if (TextUtils.isEmpty(inner.packageName)) {
            inner.packageName = "";
        }
        if (TextUtils.isEmpty(inner.platform)) {
            inner.platform = "";
        }
        if (TextUtils.isEmpty(inner.model)) {
            inner.model = "";
        }
        if (TextUtils.isEmpty(inner.osVersion)) {
            inner.osVersion = "";
        }
        // Code fields are clamped: anything but the listed codes becomes "0", e.g. locType "3"
        // becomes "0", which later skips the subtype, time, interval and provider fields.
        if (TextUtils.isEmpty(inner.locType) || !(inner.locType.equals("1") || inner.locType.equals("2"))) {
            inner.locType = "0";
        }
        if (TextUtils.isEmpty(inner.locSubtype) || !(inner.locSubtype.equals("0") || inner.locSubtype.equals("1"))) {
            inner.locSubtype = "0";
        }
        if (TextUtils.isEmpty(inner.locTime)) {
            inner.locTime = "";
        }
        if (TextUtils.isEmpty(inner.interval)) {
            inner.interval = "";
        }
        if (TextUtils.isEmpty(inner.provider)) {
            inner.provider = "";
        }
        if (TextUtils.isEmpty(inner.key)) {
            inner.key = "";
        }
        if (TextUtils.isEmpty(inner.sdkName)) {
            inner.sdkName = "";
        }
        if (TextUtils.isEmpty(inner.sdkCode)) {
            inner.sdkCode = "";
        }
        if (TextUtils.isEmpty(inner.unsentInfo)) {
            inner.unsentInfo = "";
        }
        if (TextUtils.isEmpty(inner.unsentExtra)) {
            inner.unsentExtra = "";
        }
        if (TextUtils.isEmpty(inner.bssid)) {
            inner.bssid = "";
        }
        if (TextUtils.isEmpty(inner.manufacturer)) {
            inner.manufacturer = "";
        }
        if (TextUtils.isEmpty(inner.brand)) {
            inner.brand = "";
        }
        if (TextUtils.isEmpty(inner.cpuInfo)) {
            inner.cpuInfo = "";
        }
        if (TextUtils.isEmpty(inner.deviceName)) {
            inner.deviceName = "";
        }
        if (TextUtils.isEmpty(inner.cellType) || !(inner.cellType.equals("1") || inner.cellType.equals("2"))) {
            inner.cellType = "0";
        }
        // cellMode selects the cell block: "1" writes mcc, mnc, lac, cellid, signal and neighbors,
        // "2" writes the sid, nid, bid, lon, lat block, "0" writes no block.
        if (TextUtils.isEmpty(inner.cellMode) || !(inner.cellMode.equals("1") || inner.cellMode.equals("2"))) {
            inner.cellMode = "0";
        }
        if (TextUtils.isEmpty(inner.reserved)) {
            inner.reserved = "";
        }
        if (TextUtils.isEmpty(inner.cellList)) {
            inner.cellList = "";
        }
        if (TextUtils.isEmpty(inner.wifiList)) {
            inner.wifiList = "";
        }
        if (TextUtils.isEmpty(inner.wifiListExt)) {
            inner.wifiListExt = "";
        }
        if (TextUtils.isEmpty(inner.wifiCount)) {
            inner.wifiCount = "";
        }
        if (TextUtils.isEmpty(inner.extra)) {
            inner.extra = "";
        }
        if (inner.payload == null) {
            inner.payload = new byte[0];
        }
        // The buffer is a fixed 3072 bytes plus the payload length plus one; i is the write cursor
        // through the whole record and the buffer is trimmed to i at the end.
        byte[] bArr = new byte[(inner.payload != null ? 3072 + (inner.payload.length + 1) : 3072)];
        int i;
        // Byte 0 is the request type; the device id bytes follow it directly with no length byte.
        bArr[0] = Byte.parseByte(inner.type);
        byte[] bytes = ByteUtils.toBytes(inner.deviceId);
        System.arraycopy(bytes, 0, bArr, 1, bytes.length);
        i = 1 + bytes.length;
        // Each text field is written as a length byte followed by its GBK bytes
        try {
            // A failed field is logged and replaced by a single zero length byte so the next field
            // still follows at i. Example: a 5-byte app key writes 5, then its 5 bytes, moving i
            // by 6.
            bytes = inner.appKey.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th3) {
            ErrorLogger.log(th3, "Req", "buildV4Dot2");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.appVersion.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th4) {
            ErrorLogger.log(th4, "Req", "buildV4Dot21");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            // key is written between appVersion and appName; this order is the record layout, not
            // the order the fields were defaulted in.
            bytes = inner.key.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th5) {
            ErrorLogger.log(th5, "Req", "buildV4Dot22");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.appName.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th6) {
            ErrorLogger.log(th6, "Req", "buildV4Dot23");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.packageName.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th7) {
            ErrorLogger.log(th7, "Req", "buildV4Dot24");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.platform.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th8) {
            ErrorLogger.log(th8, "Req", "buildV4Dot25");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.manufacturer.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th9) {
            ErrorLogger.log(th9, "Req", "buildV4Dot26");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.model.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th10) {
            ErrorLogger.log(th10, "Req", "buildV4Dot27");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.sdkName.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th11) {
            ErrorLogger.log(th11, "Req", "buildV4Dot28");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.sdkCode.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th12) {
            ErrorLogger.log(th12, "Req", "buildV4Dot29");
            bArr[i] = (byte) 0;
            i++;
        }
        // bssid is written as the bytes from hexToBytes, not as GBK text, still behind a length
        // byte; empty gives one zero byte.
        if (TextUtils.isEmpty(inner.bssid)) {
            bArr[i] = (byte) 0;
            i++;
        } else {
            bytes = inner.hexToBytes(inner.bssid);
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        }
        try {
            bytes = inner.brand.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th13) {
            ErrorLogger.log(th13, "Req", "buildV4Dot211");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.cpuInfo.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th14) {
            ErrorLogger.log(th14, "Req", "buildV4Dot212");
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.deviceName.getBytes("GBK");
            bArr[i] = (byte) bytes.length;
            i++;
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } catch (Throwable th15) {
            ErrorLogger.log(th15, "Req", "buildV4Dot213");
            bArr[i] = (byte) 0;
            i++;
        }
        // cellType and locType take one byte each; locType "1" adds a subtype byte, and "1" or "2"
        // adds time, interval and provider.
        bArr[i] = Byte.parseByte(inner.cellType);
        i++;
        bArr[i] = Byte.parseByte(inner.locType);
        i++;
        if (inner.locType.equals("1")) {
            bArr[i] = Byte.parseByte(inner.locSubtype);
            i++;
        }
        if (inner.locType.equals("1") || inner.locType.equals("2")) {
            // When locType is "1" or "2", locTime and interval must hold integers, since
            // Integer.parseInt on the empty default throws and nothing here catches it.
            bytes = ByteUtils.intToBytes(Integer.parseInt(inner.locTime));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        }
        if (inner.locType.equals("1") || inner.locType.equals("2")) {
            bytes = ByteUtils.intToBytes(Integer.parseInt(inner.interval));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        }
        if (inner.locType.equals("1") || inner.locType.equals("2")) {
            bytes = ByteUtils.stringToBytes(inner.provider);
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        }
        // The cellMode byte comes before its block so the reader knows which layout follows.
        bArr[i] = Byte.parseByte(inner.cellMode);
        i++;
        if (inner.cellMode.equals("1")) {
            bytes = ByteUtils.stringToBytes(inner.getCellValue("mcc"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToBytes(inner.getCellValue("mnc"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToBytes(inner.getCellValue("lac"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToIntBytes(inner.getCellValue("cellid"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            // Signals above 127 are sent as 0 so the value fits a signed byte; e.g. 130 becomes 0,
            // while -85 is cast unchanged.
            int signal = Integer.parseInt(inner.getCellValue("signal"));
            bArr[i] = (byte) (signal > 127 ? 0 : signal);
            i++;
            // The neighbor count is the number of '*'-separated entries in cellList; e.g. "a*b*c"
            // gives 3, then three lac, cellid and signal groups follow, each read by its index.
            if (inner.cellList.length() == 0) {
                bArr[i] = (byte) 0;
                i++;
            } else {
                int cellCount = inner.cellList.split("\\*").length;
                bArr[i] = (byte) cellCount;
                i++;
                for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                    bytes = ByteUtils.stringToBytes(inner.getNeighborCellValue("lac", cellIndex));
                    System.arraycopy(bytes, 0, bArr, i, bytes.length);
                    i += bytes.length;
                    bytes = ByteUtils.stringToIntBytes(inner.getNeighborCellValue("cellid", cellIndex));
                    System.arraycopy(bytes, 0, bArr, i, bytes.length);
                    i += bytes.length;
                    int neighborSignal = Integer.parseInt(inner.getNeighborCellValue("signal", cellIndex));
                    if (neighborSignal > 127) {
                        neighborSignal = 0;
                    }
                    bArr[i] = (byte) neighborSignal;
                    i++;
                }
            }
        } else if (inner.cellMode.equals("2")) {
            bytes = ByteUtils.stringToBytes(inner.getCellValue("mcc"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToBytes(inner.getCellValue("sid"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToBytes(inner.getCellValue("nid"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToBytes(inner.getCellValue("bid"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToIntBytes(inner.getCellValue("lon"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            bytes = ByteUtils.stringToIntBytes(inner.getCellValue("lat"));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
            int signal = Integer.parseInt(inner.getCellValue("signal"));
            bArr[i] = (byte) (signal > 127 ? 0 : signal);
            i++;
            // Mode 2 ends with a zero byte in the spot where mode 1 writes its neighbor count.
            bArr[i] = (byte) 0;
            i++;
        }
        // Both branches leave i on the last byte they write (the 0 flag or the level byte), and
        // the shared increment after the block steps past it.
        if (inner.wifiList.length() == 0) {
            bArr[i] = (byte) 0;
        } else {
            // After flag 1 comes the first wifiList entry split on commas: part 0 as address
            // bytes, part 2 as a length byte and GBK name, part 1 as the level; e.g.
            // "aa:bb:cc:dd:ee:ff,60,net" gives the address bytes, 3, "net", then 60.
            bArr[i] = (byte) 1;
            i++;
            try {
                String[] parts = inner.wifiList.split(",");
                bytes = inner.hexToBytes(parts[0]);
                System.arraycopy(bytes, 0, bArr, i, bytes.length);
                i += bytes.length;
                try {
                    // A missing name (fewer than three parts) is caught here and written as length
                    // 0, so the level is still sent.
                    bytes = parts[2].getBytes("GBK");
                    bArr[i] = (byte) bytes.length;
                    i++;
                    System.arraycopy(bytes, 0, bArr, i, bytes.length);
                    i += bytes.length;
                } catch (Throwable th16) {
                    ErrorLogger.log(th16, "Req", "buildV4Dot214");
                    bArr[i] = (byte) 0;
                    i++;
                }
                int level = Integer.parseInt(parts[1]);
                bArr[i] = Byte.parseByte(String.valueOf(level > 127 ? 0 : level));
            } catch (Throwable th17) {
                // Other failures in the entry, e.g. a non-numeric level, write the address from
                // hexToBytes of a zero address, a zero length byte and level 0.
                ErrorLogger.log(th17, "Req", "buildV4Dot216");
                bytes = inner.hexToBytes("00:00:00:00:00:00");
                System.arraycopy(bytes, 0, bArr, i, bytes.length);
                i += bytes.length;
                bArr[i] = (byte) 0;
                i++;
                bArr[i] = Byte.parseByte("0");
            }
        }
        i++;
        // wifiListExt holds '*'-separated entries in the same address,level,name form; the isEmpty
        // test is needed because splitting an empty string gives one empty element, not zero.
        String[] wifiEntries = inner.wifiListExt.split("\\*");
        if (!TextUtils.isEmpty(inner.wifiListExt) && wifiEntries.length != 0) {
            // The count byte is followed by each entry and then by wifiCount as written by
            // lengthToBytes; empty input gives one zero byte.
            bArr[i] = (byte) wifiEntries.length;
            i++;
            for (int wifiIndex = 0; wifiIndex < wifiEntries.length; wifiIndex++) {
                String[] parts = wifiEntries[wifiIndex].split(",");
                bytes = inner.hexToBytes(parts[0]);
                System.arraycopy(bytes, 0, bArr, i, bytes.length);
                i += bytes.length;
                try {
                    bytes = parts[2].getBytes("GBK");
                    bArr[i] = (byte) bytes.length;
                    i++;
                    System.arraycopy(bytes, 0, bArr, i, bytes.length);
                    i += bytes.length;
                } catch (Throwable th18) {
                    ErrorLogger.log(th18, "Req", "buildV4Dot217");
                    bArr[i] = (byte) 0;
                    i++;
                }
                int level = Integer.parseInt(parts[1]);
                if (level > 127) {
                    level = 0;
                }
                bArr[i] = Byte.parseByte(String.valueOf(level));
                i++;
            }
            // wifiCount must hold an integer when extra Wi-Fi entries are present, as
            // Integer.parseInt on the empty default throws.
            bytes = ByteUtils.lengthToBytes(Integer.parseInt(inner.wifiCount));
            System.arraycopy(bytes, 0, bArr, i, bytes.length);
            i += bytes.length;
        } else {
            bArr[i] = (byte) 0;
            i++;
        }
        try {
            bytes = inner.extra.getBytes("GBK");
            // Text longer than 127 GBK bytes is not cut down; it is dropped and sent as length 0.
            if (bytes.length > 127) {
                bytes = null;
            }
            if (bytes != null) {
                bArr[i] = (byte) bytes.length;
                i++;
                System.arraycopy(bytes, 0, bArr, i, bytes.length);
                i += bytes.length;
            } else {
                bArr[i] = (byte) 0;
                i++;
            }
        } catch (Throwable th19) {
            ErrorLogger.log(th19, "Req", "buildV4Dot218");
            bArr[i] = (byte) 0;
            i++;
        }
        int payloadLength;
        // payload was set to an empty array above when null, so this reads its length; the length
        // goes out through lengthToBytes and the bytes follow only when it is above zero.
        if (inner.payload != null) {
            payloadLength = inner.payload.length;
        } else {
            payloadLength = 0;
        }
        bytes = ByteUtils.lengthToBytes(payloadLength);
        System.arraycopy(bytes, 0, bArr, i, bytes.length);
        i += bytes.length;
        if (payloadLength > 0) {
            System.arraycopy(inner.payload, 0, bArr, i, inner.payload.length);
            i += inner.payload.length;
        }
        // Only the i bytes actually written are kept; the checksum below covers exactly these.
        byte[] content = new byte[i];
        System.arraycopy(bArr, 0, content, 0, i);
        // CRC32 of the content is appended as 8 little-endian bytes
        CRC32 crc = new CRC32();
        crc.update(content);
        long crcValue = crc.getValue();
        byte[] crcBytes = new byte[8];
        // Byte k takes bits 8k to 8k+7, so the low byte comes first; a CRC32 value fits 32 bits,
        // so bytes 4 to 7 are zero. E.g. 0x12345678 gives 78 56 34 12 00 00 00 00.
        for (int k = 0; k < crcBytes.length; k++) {
            crcBytes[k] = (byte) (int) (crcValue >> k * 8 & 0xffL);
        }
        byte[] withCrc = new byte[crcBytes.length + i];
        System.arraycopy(content, 0, withCrc, 0, i);
        System.arraycopy(crcBytes, 0, withCrc, i, crcBytes.length);
        byte[] compressed;
        try {
            // A gzip failure is logged and leaves the body null.
            compressed = DigestUtil.gzip(withCrc);
        } catch (Throwable th20) {
            ErrorLogger.log(th20, "Utils", "gz");
            compressed = null;
        }
        httpTask.body = compressed;
        httpTask.platformInfo = DigestUtil.getPlatformInfo(context);
        // The stored timeout, which the bundle may have just changed, is used for both connect and
        // read.
        httpTask.connectTimeout = httpTask.readTimeout = this.httpTimeout;
        return this.httpConnector.post(httpTask);
    }

    /**
     * Opens a connection for caller-built headers and body with default timeouts and returns it
     * without reading a reply; null when offline or on any error, which is logged.
     */
    public HttpURLConnection doHttpPost(Context context, String str, HashMap<String, String> hashMap, byte[] bArr) {
        try {
            NetworkInfo activeNetworkInfo = ByteUtils.getActiveNetworkInfo(context);
            if (getNetworkType(activeNetworkInfo) == -1) {
                return null;
            }
            HttpTask httpTask = new HttpTask();
            httpTask.headers = hashMap;
            httpTask.url = str;
            httpTask.body = bArr;
            httpTask.platformInfo = DigestUtil.getPlatformInfo(context);
            httpTask.connectTimeout = ErrorLogger.DEFAULT_TIMEOUT;
            httpTask.readTimeout = ErrorLogger.DEFAULT_TIMEOUT;
            boolean isHttps = str.toLowerCase(Locale.US).startsWith("https");
            return this.httpConnector.openConnection(httpTask, isHttps);
        } catch (Throwable th) {
            ErrorLogger.log(th, "LocNetManager", "doHttpPost");
            return null;
        }
    }

    /**
     * Sends a form-encoded body and decodes the reply as UTF-8. Returns null when offline or when
     * sending or decoding throws, which is logged.
     */
    public String post(byte[] body, Context context, String url, boolean compress) {
        NetworkInfo activeNetworkInfo = ByteUtils.getActiveNetworkInfo(context);
        if (getNetworkType(activeNetworkInfo) == -1) {
            return null;
        }
        Map<String,String> headerTemp = new HashMap<String,String>();
        HttpTask httpTask = new HttpTask();
        headerTemp.clear();
        headerTemp.put("Content-Type", "application/x-www-form-urlencoded");
        headerTemp.put("Connection", "Keep-Alive");
        // With compress set, the gzip and platform headers are added and postGzip is used; without
        // it only content type and connection headers go out through post.
        if (compress) {
            headerTemp.put("Accept-Encoding", "gzip");
            headerTemp.put("User-Agent", "AMAP_Location_SDK_Android 2.4.1");
            headerTemp.put("platinfo", String.format(Locale.US,"platform=Android&sdkversion=%s&product=%s",
                    "2.4.1","loc"));
            headerTemp.put("logversion","2.1");
        }
        httpTask.headers = headerTemp;
        httpTask.url = url;
        httpTask.body = body;
        httpTask.platformInfo = DigestUtil.getPlatformInfo(context);
        httpTask.connectTimeout = httpTask.readTimeout = ErrorLogger.DEFAULT_TIMEOUT;
        try {
            byte[] result = compress ? this.httpConnector.postGzip(httpTask) : this.httpConnector.post(httpTask);
            return new String(result, "utf-8");
        } catch (Throwable th) {
            ErrorLogger.log(th, "LocNetManager","post");
        }
        return null;
    }

    /**
     * Returns the platform network type only for a network that is both available and connected;
     * null, unavailable or disconnected all give -1, which each sender here treats as offline.
     */
    public static int getNetworkType(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected() ? networkInfo.getType() : -1;
    }

    /**
     * synchronized keeps concurrent first calls to one instance; only the first caller's Context
     * is used for device info, and later contexts are ignored.
     */
    public static synchronized LocNetManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocNetManager(context);
        }
        return instance;
    }
}
