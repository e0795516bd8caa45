/*
 * Holds a flat group of public static String fields set to fixed texts: messages, keys,
 * separators, a SQL statement and type names. The class has no methods, so the only behavior is
 * field initialization when the class loads. Because the fields are not final, each access reads
 * the field's current value, and a reassignment from any code is seen by all later readers.
 */
package androidx.fragment.app.RV;

public class QguteKxXHytbxB {

    public static String AmaONVGjCg = "playerPreparedCount";
    /**
     * Begins with a space so it can be appended straight after a preceding word or count.
     */
    public static String BVd = " device";
    public static String CRi = "INAPP_PURCHASE_DATA";
    public static String CbIHZig = "key";
    public static String CdyjqDcIwNuMWdI = "Error retrieving the memory information.";
    public static String EBGRHSYhiwgXnT = "run_in_foreground";
    public static String GTEFHsWZpVCU = " by your slf4j provider is not compatible with ";
    public static String IVBpvLdIvvAZKMG = "kotlin.collections.ArrayList";
    public static String JHsjIiOxV = "is_sidewinder";
    public static String JRbCsq = "TLSv1.3";
    /**
     * Stored as plain text and used as is; nothing in this class derives, parses or validates it.
     */
    public static String KXKj = "ff94500aa3176073158136a75065151b";
    public static String NqeNMNv = "d";
    public static String NtMHwSRNcvfPu = "connectivity";
    public static String OOKbAoYizHTp = ".";
    public static String OvpgkqHmPrbnEKC = "Content-Encoding";
    public static String QYQKgjSKiyAfiH = "DB_LOG_PM";
    public static String REzRrOtOEUAUVa = "MOC_Num";
    public static String RFQxOgonMSn = "|PacketLoss=";
    /**
     * The text includes the parentheses and the three dots literally; it is not a call.
     */
    public static String TGRCKLwR = "readLine(...)";
    public static String UBTqdgogdwpM = "Error constructing openable urls response.";
    /**
     * The Java escape makes this two characters at run time, a backslash followed by an
     * apostrophe, not three.
     */
    public static String UGDWEzKFdPgr = "\\'";
    /**
     * Comma plus one space, the usual joiner between items in a built message, for example "a" +
     * ", " + "b" gives "a, b".
     */
    public static String WcjKn = ", ";
    public static String WzySHCjL = "subId_";
    /**
     * Arrow with a space on each side, so "x" + " -> " + "y" reads "x -> y".
     */
    public static String XjyVqddaoxmsE = " -> ";
    public static String YEVwofCpUSiqWj = "modelClass";
    public static String YqTJizYS = "container[firebaseApp]";
    public static String ZVxnuELP = "android.intent.action.SEND";
    public static String amRpGWK = "V_VP8";
    /**
     * Ends with an opening apostrophe, so the value appended after it still needs a closing one.
     */
    public static String awH = "Invalid font-size: '";
    public static String dPRsQdAtHVZ = "CctTransportBackend";
    public static String dct = "FAILSAFE";
    public static String eAxYSf = "CmpSdkID";
    public static String eEuJnJvDicJH = "Method called before OM SDK activation";
    public static String eViISkiQ = "Cannot access database on a different coroutine context inherited from a suspending transaction.";
    public static String fpEw = "Operation is not supported for read-only collection";
    public static String gEQgyqEss = "No data found";
    public static String gOWhe = "UNSPECIFIED";
    public static String grd = "parsing details of ";
    public static String hRwDOZGV = "onRewardedAdClosed";
    public static String ioDtagEWdAjYm = ", getCsrcIdentifiersAsLong()=";
    public static String jRdWCh = "SHA512";
    public static String juRrwLGx = "Could not instantiate mediation adapter: ";
    public static String kCINjvjHDDQnu = "encoder";
    /**
     * Starts with an apostrophe that closes a quote opened by earlier text, then begins a new
     * "lat=" field.
     */
    public static String kFljD = "', lat=";
    public static String lrwcOyKHlRGyXA = "com.google.android.gms.ads";
    public static String pbVQbmTPlpgJtz = "Invalid fragment shader";
    /**
     * The statement creates a two-column table, an integer timestamp and a blob of serialized
     * data; running it a second time on the same database fails because it has no IF NOT EXISTS
     * clause.
     */
    public static String qLuOw = "CREATE TABLE offline_signal_contents (timestamp INTEGER PRIMARY_KEY, serialized_proto_data BLOB)";
    public static String qpOrZmwSFi = "Sku is owned: ";
    public static String rqwOFCWMg = "Use case ";
    public static String txtGpuMPN = "Scoped";
    public static String vCdJbeaLXUqLG = "package";
    public static String yMtFQKmlBwwGh = "SCANNING";
    public static String ywyzxVZD = "setPaidEventListener must be called on the main UI thread.";
    public static String zve = "onTestFatalError:";
}
