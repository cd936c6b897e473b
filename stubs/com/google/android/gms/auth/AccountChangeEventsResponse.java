// Stand-in for Google's auth library: the response type that zzl and zzz hand on.
package com.google.android.gms.auth;

public class AccountChangeEventsResponse {
}
