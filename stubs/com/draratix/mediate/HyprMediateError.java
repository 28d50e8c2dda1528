// Stand-in for the mediation SDK's error: its type, where it came from and what happened.
package com.draratix.mediate;

public class HyprMediateError {

    public enum ErrorType { AD_ERROR, REWARD_ERROR }

    private final ErrorType type;
    private final String source;
    private final String message;

    public HyprMediateError(ErrorType type, String source, String message) {
        this.type = type;
        this.source = source;
        this.message = message;
    }

    @Override
    public String toString() {
        return type + " from " + source + ": " + message;
    }
}
