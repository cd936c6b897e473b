// Stand-in for the Starteos wallet SDK (sign-in service, not rebuilt): a login request from the
// named dapp.
package io.starteos.dappsdk.android.entity;

public class StarteosLoginEntity {
    public StarteosLoginEntity(String dappName) {
    }
}
