/*
 * Forwards a status and an optional bundle from the zzj callback, with the task completion source
 * captured at construction, to the static zzab.zzb.
 */
package com.google.android.gms.internal.auth;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzy extends zzj {

  /**
   * Kept so the later callback can settle the same task that the caller is waiting on.
   */
  final TaskCompletionSource taskCompletionSource;

  zzy(zzab outer, TaskCompletionSource taskCompletionSource) {
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public final void zzb(Status status, @Nullable Bundle bundle) {
    zzab.zzb(status, bundle, this.taskCompletionSource);
  }
}
