// Stand-in for Google's auth library: the callback type that zzz overrides.
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;

abstract class zzl {
  public abstract void zzb(Status status, AccountChangeEventsResponse accountChangeEventsResponse);
}
