// Stand-in for the Play Billing sample's IabResult (the IabHelper sample code): a billing response
// code and its message; 0 is success.
package com.spark.android.iaputil;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Kept as given; the sample appends the response description.
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
