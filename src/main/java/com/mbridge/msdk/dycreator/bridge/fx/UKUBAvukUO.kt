/*
 * Collects unrelated string values in one object whose fields are @JvmField var. They compile to
 * mutable static fields that Java and Kotlin can both read, and any code can reassign them at
 * runtime. There is no logic here, and every field gets its initial value when the object is first
 * accessed.
 */
package com.mbridge.msdk.dycreator.bridge.fx

object UKUBAvukUO {

    @JvmField var Axd: String = "call"

    /**
     * Numbers are stored as text, so callers must parse them before doing arithmetic; joining this
     * with NSkm concatenates to "71" rather than adding.
     */
    @JvmField var BuYNZlvSqFcx: String = "7"

    @JvmField var CeKKX: String = "factory"

    /**
     * Starts with a semicolon and ends with an equals sign, so an appended value forms a
     * parameter, e.g. this + "1000" gives ";timescale=1000".
     */
    @JvmField var DVjfJDP: String = ";timescale="

    @JvmField var EFUKGdSLODpi: String = "device_timestamp_ms"

    @JvmField var FiFYKqvnecsJwrD: String = "real_token_rule"

    @JvmField var GpHIHMcP: String = "Open"

    @JvmField var KrAAdZmUBQodTu: String = "Invalid Integration"

    @JvmField var LLFOHlmnq: String = "ttopenadsdk"

    @JvmField var LQw: String = "WebViewButtonClient"

    @JvmField var MNhboXSGhUiyLJ: String = ", safetySettings="

    @JvmField var MtAwbPVNi: String = "The following set of substitute loggers may have been accessed"

    @JvmField var NSkm: String = "1"

    @JvmField var NbfnrDWeD: String = "raw"

    @JvmField var QAIGYaCnKru: String = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var QEi: String = "crashinfo"

    @JvmField var QODDlGZBErUiS: String = "The key length in bytes must be 32."

    @JvmField var RJVIH: String = "nativeBeacon"

    @JvmField var SjgXbKaVBYm: String = "- scope:'"

    @JvmField var Sxy: String = "alert"

    @JvmField var TTNr: String = "android.intent.action.SCREEN_ON"

    @JvmField var UdBmOayYlovjQGh: String = "Broken system behaviour for dns lookup of "

    @JvmField var VkmkqqxE: String = "load failed after current ad is loaded"

    @JvmField var XrlTi: String = "authority_general_data"

    @JvmField var ZffSvv: String = "TIT1"

    @JvmField var ZtGfgocRWJ: String = "Could not create remote AdOverlay."

    @JvmField var aDNUEHJetyvf: String = "getSDKVersion()"

    /**
     * Begins with a space so it can follow another message fragment directly without a separator.
     */
    @JvmField var dbmCpHIjJfyXUS: String = " in numeric literal"

    @JvmField var dpawoLKy: String = "message_id"

    @JvmField var duWqHCXwUHj: String = "getDeviceVolume called"

    @JvmField var dwvRClSq: String = "OMX.qcom.video.decoder.vp8"

    @JvmField var ixngiTnCUhRjCB: String = "BANNER"

    @JvmField var kyIgls: String = "index"

    /**
     * Holds the two-character text of an empty JSON object, not a parsed object, so callers get a
     * String.
     */
    @JvmField var nRDOfbULBDv: String = "{}"

    @JvmField var oeURBmSGsSd: String = "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite"

    @JvmField var qhYmdXRxKfNv: String = "loadAd(adView="

    @JvmField var qoRSMi: String = "timeout"

    @JvmField var rvzUpmGvikTQHT: String = "mipmap"

    @JvmField var seQ: String = ""

    @JvmField var veKZIXOrA: String = "403"

    @JvmField var wWS: String = "Calling this from your main thread can lead to deadlock"

    @JvmField var zUXmujkTWgQim: String = "7.2.0.6"

    @JvmField var zYSYBrLJKWKw: String = "end_card_click"

    /**
     * The backslash escapes the dollar sign, so the stored text begins with a literal '$' instead
     * of being read as a string template.
     */
    @JvmField var zdQOKmyGY: String = "\$this\$viewModel"
}
