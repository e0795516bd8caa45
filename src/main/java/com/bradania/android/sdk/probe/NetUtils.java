/*
 * Measures HTTP header sizes, looks up the DNS resolver's address and gzip-Base64 encodes
 * payloads. Each method catches its own exceptions, logs them through EDebug and returns a marker
 * instead of throwing: -1, an empty string, or text starting with "|ERROR=".
 */
package com.bradania.android.sdk.probe;

import android.util.Base64;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NetUtils {
    public static int getRequestHeadersSize(HttpURLConnection connection) {
        int size = -1;
        try {
            Iterator<Map.Entry<String, List<String>>> it = connection.getRequestProperties()
                    .entrySet().iterator();
            size = 0;
            while (it.hasNext()) {
                Map.Entry<String, List<String>> pair = it.next();
                for (String value : pair.getValue())
                    size += (pair.getKey().length() + 2) + value.length() + 2; // total header length + CRLF
            }
            size += 2; // + end header
        } catch (Exception e) {
            EDebug.logThrowableMessage(e, "GetRequestHeadersSize");
            size = -1;
        }
        return size;
    }

    public static String getDnsResolverIp() {
        try {
            String resp = CacheStatusLog.fetchString(AppFlavor.endpoint("https://edns.ip-api.com/json"), 4096);
            // Parses only when both a "dns" key and an "ip": " pair appear; any other body, or a
            // failure, gives an empty string.
            if (!resp.isEmpty() && resp.contains("\"dns\"") && resp.contains("\"ip\": \"")) {
                // Skips the 7 characters of the last "ip": " marker and stops at the last double
                // quote of the whole body, so a body ending "ip": "X"}} yields X.
                String ip = resp.substring(resp.lastIndexOf("\"ip\": \"") + 7, resp.lastIndexOf("\""));
                return ip;
            }
            return "";
        } catch (Exception e) {
            EDebug.logThrowableMessage(e, "GetDNSResolverIP");
            return "";
        }
    }

    public static String compress(ByteArrayOutputStream byteArrayOutputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(byteArrayOutputStream.toByteArray());
            // Closing the GZIP stream writes the trailer; reading out before this would give a
            // truncated archive.
            gzip.close();
            byte[] outByteArray = out.toByteArray();
            out.close();
            String outStr = Base64.encodeToString(outByteArray, Base64.NO_WRAP);
            return outStr;
        } catch (Exception e) {
            EDebug.logThrowableMessage(e, "compress");
            return "|ERROR=" + e;
        }
    }

    public static String compressString(String str) {
        try {
            // compress has no such check, so an empty stream there still gives a non-empty string.
            if (str == null || str.isEmpty()) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            gzip.close();
            byte[] outByteArray = out.toByteArray();
            out.close();
            String outStr = Base64.encodeToString(outByteArray, Base64.NO_WRAP);
            return outStr;
        } catch (Exception e) {
            EDebug.logThrowableMessage(e, "compress");
            return "|ERROR=" + e;
        }
    }

    /**
     * The entry with a null key is the HTTP status line and is skipped, so the total covers named
     * headers plus the final CRLF.
     */
    public static int getResponseHeadersSize(HttpURLConnection connection) {
        int size = -1;
        try {
            Iterator<Map.Entry<String, List<String>>> it = connection.getHeaderFields()
                    .entrySet().iterator();
            size = 0;
            while (it.hasNext()) {
                Map.Entry<String, List<String>> pair = it.next();
                if (pair.getKey() == null) continue;
                for (String value : pair.getValue())
                    size += (pair.getKey().length() + 2) + value.length() + 2; // total header length + CRLF
            }
            size += 2; // + end header
        } catch (Exception e) {
            EDebug.logThrowableMessage(e, "GetResponseHeadersSize");
            size = -1;
        }
        return size;
    }

    /**
     * Reverses compressString: Base64 decode (DEFAULT also accepts line breaks), gunzip in 32-byte
     * reads, then UTF-8 text.
     */
    public static String decompress(String str) {
        try {
            if (str == null || str.isEmpty()) return "";
            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT));
            GZIPInputStream gis = new GZIPInputStream(bis, 32);
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] b = new byte[32];
            int bytesRead = 0;
            while ((bytesRead = gis.read(b)) != -1)
                response.write(b, 0, bytesRead);
            gis.close();
            bis.close();
            return response.toString("UTF-8");
        } catch (Exception e) {
            EDebug.logThrowableMessage(e, "decompress");
            return "|ERROR=" + e;
        }
    }
}
