/*
 * Callbacks for a location lookup: coordinates, plain failure, or a Play services Status.
 */
package com.dalletix.location;

import com.google.android.gms.common.api.Status;

public interface LocationInterface {
    void onSuccess(double latitude, double longitude);
    void onFailure();
    void onResolve(Status status);
}
