package com.bradania.android.sdk.VoIP.sip;

/** A SIP response the server sent: its status code and reason. */
public class SipResponse {

    /** The statuses of a call's set-up; any other code is OTHER. */
    public enum ResponseStatus {
        TRYING(100),
        RINGING(180),
        OK(200),
        OTHER(-1);

        private final int code;

        ResponseStatus(int code) {
            this.code = code;
        }

        public static ResponseStatus fromCode(int code) {
            for (ResponseStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return OTHER;
        }
    }

    private final int code;
    private final String reason;

    SipResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.fromCode(code);
    }

    @Override
    public String toString() {
        return "SipResponse{" + code + " " + reason + "}";
    }
}
