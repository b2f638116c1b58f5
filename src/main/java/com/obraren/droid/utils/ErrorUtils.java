package com.obraren.droid.utils;

import com.google.gson.Gson;
import com.obraren.droid.model.ErrorResponse;

import retrofit2.Response;

/**
 * Reads the API's error body from a failed response.
 */
public class ErrorUtils {

    public static ErrorResponse parseError(Response<?> response) {
        ErrorResponse error = null;
        try {
            error = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
        } catch (Exception e) {
            // An unreadable body falls back to the status line below.
        }
        if (error == null || error.error == null) {
            error = new ErrorResponse(response.code() + " " + response.message());
        }
        return error;
    }
}
