// Stand-in for Play Services' Status (com.google.android.gms.common.api, stood in for here with
// ApiException): the outcome of a Play Services call. Only the type is used (StatusProvider).
package com.google.android.gms.common.api;

public final class Status {
}
