package com.obraren.droid.model;

/**
 * The error body the API sends with a failed request: {"error": "..."}.
 */
public class ErrorResponse {
    public String error;

    public ErrorResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error;
    }
}
