/*
 * Volley retry policy that starts at a 2500 ms timeout, allows one retry, and grows the timeout by
 * the backoff multiplier on each retry.
 */
package com.quamenia.ad;

import com.insightvision.openadsdk.net.volley.VolleyError;

public final class DefaultRetryPolicy implements RequestRetryPolicy {
    /** The current timeout in milliseconds. */
    public int currentTimeout = 2500;

    /** The current retry count. */
    public int currentRetryCount;

    /** The maximum number of retries. */
    public final int maxNumRetries;

    /** The backoff multiplier for the policy. */
    public final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this((byte) 0);
    }

    public DefaultRetryPolicy(byte unused) {
        maxNumRetries = 1;
        backoffMultiplier = 1f;
    }

    @Override
    public final int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public final int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public final void retry(VolleyError error) throws VolleyError {
        currentRetryCount++;
        // Adds timeout times multiplier, so a multiplier of 1 doubles it: 2500 becomes 5000 on the
        // first retry and 10000 on the second.
        currentTimeout += (int) (currentTimeout * backoffMultiplier);
        // The first retry leaves the count at 1 and passes; the second reaches 2 and rethrows the
        // error, ending the request.
        if (!(currentRetryCount <= maxNumRetries)) {
            throw error;
        }
    }
}
