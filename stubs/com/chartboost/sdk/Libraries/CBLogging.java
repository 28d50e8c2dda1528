// Stand-in for the Chartboost ad SDK's logging levels.
package com.chartboost.sdk.Libraries;

public class CBLogging {

    /**
     * Only ALL is defined in this stub; the SDK's Level has more settings.
     */
    public enum Level { ALL }
}
