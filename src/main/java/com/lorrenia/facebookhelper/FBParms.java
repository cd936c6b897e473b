/*
 * Login payload serialised to JSON: access token and Facebook user id.
 */
package com.lorrenia.facebookhelper;

public class FBParms {
    public String token;
    public String uid;
}
