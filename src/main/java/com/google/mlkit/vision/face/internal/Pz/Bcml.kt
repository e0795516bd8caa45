/*
 * Keeps string literals as mutable properties of a single Kotlin object, read as Bcml.name with no
 * instance. The property names do not describe their contents, so go by each literal. Because each
 * property is a var, any caller may replace its value at runtime.
 */
package com.google.mlkit.vision.face.internal.Pz

object Bcml {

    var AkKkoUbLno: String = "oldest"

    var AwKhM: String = "device"

    var BXyb: String = "onTaskFailed"

    var BYLN: String = "destination"

    /**
     * Differs from gwVeEZCyHnue only by the trailing colon, so the two are not interchangeable.
     */
    var DLLHwIPewsdvCU: String = "https:"

    var DNJLiyn: String = "Method "

    var GajyjFu: String = "privacy_app_log_enable"

    var Hkk: String = "]"

    var JTnyQj: String = "fd_count"

    var JcbcbAEYvEFkv: String = "his_reason"

    var LPmacXw: String = "call to 'resume' before 'invoke' with coroutine"

    var NcRVbbtOnGFko: String = "logSdkDebug"

    var NdXyGfiwYc: String = ".bak"

    var PsE: String = "NR"

    var QcXsBRDouvy: String = "min_adapter_version"

    var QjZNGt: String = "https://admob-gmats.uc.r.appspot.com/"

    var SVBMwsOD: String = "FLOAT_LIST"

    /**
     * A complete SQL statement. Its default 0 gives existing rows a value in the added column.
     */
    var SiYzfktZva: String = "ALTER TABLE adevent ADD COLUMN encrypt INTEGER default 0"

    var SvLsVbcFaB: String = "UNSET"

    var SyjedGuRBxcz: String = "rid"

    var TJoVQoVpEDE: String = "com.google.android.gms.ads.internal.client.IAdLoader"

    var TeUfZpCDVDvMAjO: String = "PREF:clearGridStartLocationPoint"

    var ThvznKPInLlU: String = "Executor was null."

    var VDKAvFF: String = "up"

    var VIyIk: String = "com.google.android.gms.ads.service.START"

    var WGuitW: String = "show_effect_start"

    var WQTLi: String = "functionResponse"

    /**
     * Ends with a colon and a space, so a value can be appended directly.
     */
    var WgaHnwcmlIv: String = "Too many redirects: "

    /**
     * Ends with an opening single quote and is not complete text on its own. YhTTKvKe likewise
     * closes one quote and opens another.
     */
    var WzkipebaXR: String = "Value of type '"

    var YhTTKvKe: String = "', localRequestId='"

    var bbp: String = "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED"

    var cIVsy: String = "2000129"

    var cWft: String = "code"

    var eMUgUl: String = "subId_"

    var edAtuJWuS: String = "other"

    var gmXexLarrK: String = "timeToRequestCompletedUs_"

    var gwVeEZCyHnue: String = "https"

    var kxSvnLqgg: String = "mh"

    var lbGzWdpUAkuBUz: String = "; to="

    var mZMChk: String = "key_video_duration"

    var nOLeYdGhGKki: String = "Y"

    /**
     * The leading and trailing spaces are part of the value, as is the leading space in
     * yevyiKrZOT.
     */
    var pLdiBve: String = " category: "

    var qxvY: String = "CallBlock::getJsonResult: INVALID result"

    var rTYZicrBjGA: String = "uuid"

    var ucvvAStWHIZZd: String = "Already attached"

    var xpwKcLC: String = "PUT"

    var yevyiKrZOT: String = " to NetworkType"

}
