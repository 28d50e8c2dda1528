// Stand-in for the mediation SDK's reward, as the token's configuration gives it.
package com.draratix.mediate;

public class HyprMediateReward {

    private final String name;
    private final long amount;

    public HyprMediateReward(String name, long amount) {
        this.name = name;
        this.amount = amount;
    }

    public long virtualCurrencyAmount() {
        return amount;
    }

    public String virtualCurrencyName() {
        return name;
    }
}
