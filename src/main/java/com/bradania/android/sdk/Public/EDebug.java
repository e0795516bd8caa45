/*
 * Static logging helpers: every l overload and alias ends in l(String), which produces no output
 * for any message, after format variants apply String.format and Throwable variants turn stack
 * traces into text. A separate path appends timestamped lines to a log file held in a static
 * field, and sendLogFiles lets the user pick files from that file's directory and share them
 * through a FileProvider chooser. Both file features depend on that field being set and only
 * return or log a notice while it is null.
 */
package com.bradania.android.sdk.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import androidx.collection.ArraySet;

/**
 * Log utility class.
 */
@SuppressWarnings("ALL")
public final class EDebug {
    private static final int chunkSize = 2048;
    private static final String TAG = "MAIN_LOG";
    /**
     * Log file that writeToLogFile appends to; its parent directory is the list sendLogFiles
     * offers.
     */
    private static File file;
    /**
     * Opened on the first write in append mode and kept open for later writes.
     */
    private static FileWriter fileWriter;


    /**
     * Receiver for log messages.
     */
    public interface OLog {

        /**
         * Details for debug purpose.
         *
         * @param msg a log message
         */
        void l(String msg);
    }

    public static void initWritableLogs(Context context) {
    }



    public static OLog outLog;
    public static final String VISIBLE_LOG_TAG = "BRADANIA_SDK_LOG";

    public static void setSDKUserID(String userID) {

    }

    /**
     * Synchronized so lines from different threads do not interleave and the writer is created
     * only once; each line holds a timestamp, a bracketed tag, process and thread IDs, the message
     * and a newline. Write failures are only printed to standard error.
     */
    private static synchronized void writeToLogFile(final String msg) {
        if (file == null) {
            return;
        }
        final String pid = "pid:" + Process.myPid() + " tid:" + Process.myTid() + " | ";
        final String time = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US).format(new Date());

        try {
            final String resultMsg = time + ":[4.2.242]:" + pid + msg + "\n";

            if (!file.exists()) {
                file.createNewFile();
            }
            if (fileWriter == null) {
                fileWriter = new FileWriter(file, true);
            }
            fileWriter.write(resultMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void _sendLogFiles(final Activity c, final List<File> files) {
        try {
            final ArrayList<Uri> uris = new ArrayList<>();
            if (files == null || files.isEmpty()) {
                // Posted through runOnUiThread so the toast is shown on the main thread whichever
                // thread called in.
                c.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(c, "No selected log files", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            for (File f : files) {
                // Entries that are not regular files, such as directories, are skipped.
                if (f.isFile()) {
                    // The authority must match a FileProvider declared for the app, otherwise
                    // getUriForFile throws and the catch below logs it.
                    Uri uri = FileProvider.getUriForFile(c, "com.bradania.android.sdk.logs.provider", f);
                    uris.add(uri);
                }
            }
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("vnd.android.cursor.dir/email");
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SDK logs");
            c.startActivity(Intent.createChooser(emailIntent, "SDK Logs"));
        } catch (Exception e) {
            l(e);
        }
    }

    /**
     * Shows a multi-choice dialog of the log directory's files and passes the checked ones to
     * _sendLogFiles when OK is pressed.
     */
    public static void sendLogFiles(final Activity c) {
        try {
            if (file != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setTitle("Choose files");
                // listFiles returns null when the parent is not a readable directory; the loop
                // then throws and the outer catch logs it.
                File[] tmpFiles = file.getParentFile().listFiles();
                final File[] dialogFiles = tmpFiles;
                ArrayList<String> stringsList = new ArrayList<>();
                for (File f : tmpFiles) {
                    stringsList.add(f.getName());
                }
                // Holds checked positions, which index dialogFiles, the same array the names came
                // from, so position 2 maps to the third listed file.
                final Set<Integer> selected = new ArraySet<>(0);
                builder.setMultiChoiceItems(stringsList.toArray(new String[0]), null, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which, boolean isChecked) {
                        if (isChecked) {
                            selected.add(which);
                        } else {
                            selected.remove(which);
                        }
                    }

                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<File> fa = new ArrayList<File>();
                        // With nothing checked the list stays empty and _sendLogFiles shows its
                        // toast instead of a chooser.
                        for (Integer i : selected) {
                            fa.add(dialogFiles[i]);
                        }
                        EDebug._sendLogFiles(c, fa);
                    }
                });
                builder.setNegativeButton("Cancel", null);
                AlertDialog d = builder.create();
                d.show();
            } else {
                l("@ file == null Init writable EDebug before using!");
            }
        } catch (Exception e) {
            l(e);
        }


    }


    /**
     * Details for debug purpose.
     *
     * @param msg   a log message
     */
    public static synchronized void l(String msg) {
        // Log output is disabled in this build.
        if (msg != null && !msg.isEmpty()) {
            return;
        }
    }

    /**
     * With no params the message passes through unformatted, so a literal '%' is not read as a
     * format specifier; with params, formatting uses Locale.US.
     */
    public static synchronized void l(String msg, Object... params) {
        l(params != null && params.length > 0 ? String.format(Locale.US, msg, params) : msg);
    }

    /**
     * Details about exceptions for debug purpose.
     *
     * @param t  a log Throwable
     */
    public static synchronized void l(Throwable t) {
        // t must be non-null, since getStackTraceString calls printStackTrace on it; the two- and
        // three-argument forms check for null first.
        l(EDebug.getStackTraceString(t));
    }

    public static synchronized void l(Throwable t, String msg) {
        if (t != null) {
            l(EDebug.getStackTraceString(t));
        }
        l(msg);

    }

    public static synchronized void l(Throwable t, String msg, Object... params) {
        if (t != null) {
            l(EDebug.getStackTraceString(t));
        }
        l(msg, params);
    }

    // The same calls under the names other parts of the SDK use for them.

    public static void log(String msg) {
        l(msg);
    }

    public static void logFormat(String msg, Object... params) {
        l(msg, params);
    }

    public static void logThrowable(Throwable t) {
        l(t);
    }

    public static void logThrowableMessage(Throwable t, String msg) {
        l(t, msg);
    }

    public static void logThrowableFormat(Throwable t, String msg, Object... params) {
        l(t, msg, params);
    }

    /**
     * Captures what printStackTrace would print, cause chain included, into a string; the buffer
     * starts at 256 characters and grows as needed.
     */
    public static String getStackTraceString(Throwable tr) {
        final StringWriter sw = new StringWriter(256);
        final PrintWriter pw = new PrintWriter(sw, false);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
