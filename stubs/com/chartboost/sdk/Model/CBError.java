// Stand-in for the Chartboost ad SDK's errors.
package com.chartboost.sdk.Model;

public class CBError {

    /**
     * Empty in this stub, so no impression error can be made, while the SDK's enum lists its kinds
     * of error.
     */
    public enum CBImpressionError {}
}
