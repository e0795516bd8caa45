/*
 * Keeps a flat set of text values as public static, non-final String fields: HTTP and MIME values,
 * JSON keys, log prefixes and message pieces. Nothing runs here; callers read a field each time it
 * is used, so a reassignment at runtime is seen by every later read. Several values are fragments
 * meant for concatenation and carry their own leading or trailing spaces and punctuation, so
 * trimming or editing them changes the assembled output.
 */
package com.bykv.vk.openvk.preload.falconx.loader.dZ;

public class FyfokEnG {
    public static String BCpLWA = "no-cache";
    public static String BgLMwDhtdf = "icon";
    public static String Clgjs = "com.google.firebase.vertexai.common.shared.Content";
    public static String CoyhS = "up";
    public static String CpSHZywLRN = "application/zip";
    public static String DAaWqWsH = ">";
    public static String DxEMObXBdqy = "Successfully registered trigger URI";
    /**
     * Has a space on both sides so it can sit between two joined items, e.g. "A" followed by this
     * and then "B" gives "A and B".
     */
    public static String EdEOIoXJWi = " and ";
    public static String GhTfXfVjRLHuej = "web socket";
    public static String GvtVjyuEiowezWM = "home";
    public static String HQnMjEfaeQ = "Could not find WorkManager instance; this may be because an auto-backup is in progress. Ignoring JobScheduler commands for now. Please make sure that you are initializing WorkManager if you have manually disabled WorkManagerInitializer.";
    public static String HSrSvRlLd = "stack:";
    public static String HlyDTYLJK = "OTHER";
    public static String KcpKCTNwLqMw = "zzf";
    public static String KndTwN = "New Wave";
    public static String KuaVHIwzG = "#007 Could not call remote method.";
    public static String KvMGHIzetREyHcf = "variantId";
    public static String NloThw = "build";
    public static String PYAO = "JobSchedulerCompat";
    public static String PyMEb = "Received GMSG: ";
    public static String QJrpzKqlN = "Upload called in the client side when service should be used";
    public static String QdtXecenKbspiH = "FragmentManager is already executing transactions";
    public static String QmDzZJR = "op";
    public static String QxELHFZ = "promptFeedback";
    public static String VvgUgbBTe = "id";
    public static String WAeCZYjTOc = ")";
    public static String WCdk = "vnd.android.cursor.dir/email";
    /**
     * Ends inside an open single quote; the failing input and a closing quote must be appended
     * after it, e.g. input -1 gives "...for input '-1'".
     */
    public static String ZgxhQQqEu = "Failed to parse type 'UByte' for input '";
    public static String ZninUrnDWuD = "Prague";
    public static String ZwjndcG = ".txt";
    public static String aUIEsqgYDS = "Electroclash";
    public static String ahUqsXAsBf = "$this$single";
    /**
     * Ends with a colon and a space, so the text of the current state is appended right after it.
     */
    public static String bPZqbKZnZOwb = "onReady() should not be possible in state: ";

    public static String fhhHNHIMqfDlgs = "time=";
    /**
     * The "--==--- " marker starts both this log prefix and the timer-failure prefix in another
     * class, so one search finds both kinds of line.
     */
    public static String fvOuGqhNyiaG = "--==--- enter timer point, frame: ";
    public static String iXxTeJyOWBE = "dynamic_show_type";
    public static String iqLbXRrMDMz = "FLOAT_LIST_PACKED";
    public static String kon = "process_name";
    public static String mOPra = "sdk_version";
    public static String nyRAtfUviDeqWrk = "IObjectWrapper declared field not private!";
    public static String oPLbNjcbKXivn = "HYD";
    public static String pgZPIoQP = "_kernel_user_ratio";
    public static String qvYu = "android.intent.action.BATTERY_CHANGED";
    public static String vMHdPjDisnPqS = " s ";
    public static String vQtLFDLkCX = "A2016a40";
    public static String wTHQlmfZaqxDoPB = "fillButton";
    public static String wigHMLSddrpA = "web_report_request_url";
    public static String ymvtlpuLdUDMR = "Could not finish the full JS engine loading in ";
    public static String zKJCLR = "TransactionDispatcher";
    public static String zmRYympFoohqKXs = "RIGHT";
    public static String zxAU = "load_image_success";

}
