// Stand-in for the Starteos wallet SDK (sign-in service, not rebuilt): a request to sign a random
// string with an account.
package io.starteos.dappsdk.android.entity;

public class StarteosAuthenticateEntity {
    private String accountName;
    private String accountAddress;
    private String randomString;

    public StarteosAuthenticateEntity(String dappName) {
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public String getRandomString() {
        return randomString;
    }

    public void setRandomString(String randomString) {
        this.randomString = randomString;
    }
}
