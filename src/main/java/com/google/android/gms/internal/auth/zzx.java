/*
 * Binder status callback that settles the task completion source captured at construction by
 * passing the status to the static zzab.zzb.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzx extends IStatusCallback.Stub {

  final TaskCompletionSource taskCompletionSource;

  zzx(zzab outer, TaskCompletionSource taskCompletionSource) {
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public final void onResult(Status status) {
    // This callback carries only a status, so null is passed where the other callbacks pass a
    // bundle.
    zzab.zzb(status, null, this.taskCompletionSource);
  }
}
