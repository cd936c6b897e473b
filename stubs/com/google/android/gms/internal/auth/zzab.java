// Stand-in for the part of Google's auth library that the first commit's zzw, zzx, zzy and zzz call:
// settles their task through the real TaskUtil.
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

class zzab {
  @SuppressWarnings("unchecked")
  static void zzb(Status status, Object result, TaskCompletionSource taskCompletionSource) {
    TaskUtil.setResultOrApiException(status, result, taskCompletionSource);
  }
}
