// Stand-in for RxPermissions 0.x com.tbruyelle.rxpermissions2.Permission (not served on Maven Central): one permission's answer.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
