package com.quatevia.ms_sheet.NumberVerify;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the OTP service: Status is "Success" or "Error"; Details is the session id after a
 * send, or a message such as "OTP Matched" / "OTP Mismatch" after a verify.
 */
public class MessageResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("Details")
    private String details;

    public String getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }
}
