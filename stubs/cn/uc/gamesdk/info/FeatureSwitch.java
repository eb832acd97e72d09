/*
 * Stand-in for the UC game SDK: which features of the login page are on.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    private final boolean historyAccount;
    private final boolean other;

    public FeatureSwitch(boolean historyAccount, boolean other) {
        this.historyAccount = historyAccount;
        this.other = other;
    }
}
