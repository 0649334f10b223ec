/*
 * Background task that connects a MeasurementProxy to its measurement service and then initializes
 * that service. run first decides whether to pass on the package name, app id and log tag. It has
 * the owner create the service and stores the result on the owner. It then builds a parcel from
 * two dynamite module version lookups, the extras and client info from the context, and calls
 * initialize on the stored service. A null service only logs a warning, and any exception is
 * handed to the owner's reportError.
 */
package com.obvador.app.platform.bridge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.measurement.zzdq;

public final class MeasurementClientInitializer extends MeasurementProxy.PendingTask {

    public final String packageName;
    public final String appId;
    public final Context context;
    public final Bundle extras;
    public final MeasurementProxy owner;

    public MeasurementClientInitializer(MeasurementProxy owner, String packageName, String appId,
                               Context context, Bundle extras) {
        // owner.super() binds this PendingTask instance to its enclosing MeasurementProxy.
        owner.super();
        this.owner = owner;
        this.packageName = packageName;
        this.appId = appId;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void run() {
        zzdq safeParcel;
        try {
            String logTag;
            String currentOrigin;
            String selectedAppId;
            // The identifiers are only passed on when the owner accepts them.
            if (MeasurementProxy.hasValidIds(this.owner, this.packageName, this.appId)) {
                selectedAppId = this.appId;
                currentOrigin = this.packageName;
                logTag = MeasurementProxy.getLogTag(this.owner);
            } else {
                // All three values become null together, so the parcel carries none of them when
                // the ids are rejected.
                logTag = null;
                currentOrigin = null;
                selectedAppId = null;
            }

            NotNullChecks.checkNotNull(this.context);
            MeasurementProxy owner = this.owner;
            MeasurementProxy.setService(owner, owner.createService(this.context, true));
            // The service is read back after it is stored, so a failed creation leaves null on the
            // owner and skips initialization.
            if (MeasurementProxy.getService(this.owner) == null) {
                Log.w(MeasurementProxy.getLogTag(this.owner), "Failed to connect to measurement client.");
                return;
            }

            int remoteVersion = DynamiteModule.ʁ16(this.context, "com.google.android.gms.measurement.dynamite");
            int localVersion = DynamiteModule.Ȟ81(this.context, "com.google.android.gms.measurement.dynamite");
            // The parcel gets the larger of the two versions and a flag set when remote exceeds
            // local; for example, remote 5 and local 3 give 5 and true.
            safeParcel = new zzdq(92000L, Math.max(remoteVersion, localVersion), localVersion < remoteVersion, logTag, currentOrigin, selectedAppId, this.extras, ClientInfo.fromContext(this.context));
            NotNullChecks.checkNotNull(MeasurementProxy.getService(this.owner)).initialize(BinderWrapping.wrap(this.context), safeParcel, timestamp);
            return;
        } catch (Exception e) {
            MeasurementProxy.reportError(this.owner, e, true, false);
            return;
        }
    }
}
