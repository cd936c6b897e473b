// Stand-in for Google's auth library: the callback type that zzw overrides.
package com.google.android.gms.internal.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;

abstract class zzn {
  public abstract void zzb(Status status, Bundle bundle);
}
