/*
 * Sign-in payload serialised to JSON: display name, account id and ID token.
 */
package com.lorrenia.googlehelper;

public class GoogleLoginParms {
    public String name;
    public String uid;
    public String token;
}
