package com.quatevia.ms_sheet.NumberVerify;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The two calls of the 2Factor SMS OTP API: send an auto-generated code to a phone, and check
 * the code the user typed against the session id returned by the send.
 */
public interface ApiInterface {
    @GET("{api_key}/SMS/{phone_number}/AUTOGEN")
    Call<MessageResponse> sentOTP(@Path("api_key") String apiKey, @Path("phone_number") String phoneNumber);

    @GET("{api_key}/SMS/VERIFY/{session_id}/{otp}")
    Call<MessageResponse> verifyOTP(@Path("api_key") String apiKey, @Path("session_id") String sessionId,
                                    @Path("otp") String otp);
}
