/*
 * Forwards a status and an account change events response from the zzl callback, with the captured
 * task completion source, to the static zzab.zzb.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzz extends zzl {

  final TaskCompletionSource taskCompletionSource;

  zzz(zzab outer, TaskCompletionSource taskCompletionSource) {
    this.taskCompletionSource = taskCompletionSource;
  }

  @Override
  public final void zzb(Status status, AccountChangeEventsResponse accountChangeEventsResponse) {
    // The response goes on unchanged, so it may be read only after the status has been handled
    // there.
    zzab.zzb(status, accountChangeEventsResponse, this.taskCompletionSource);
  }
}
