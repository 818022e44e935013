// Stand-in for RxPermissions 0.x com.tbruyelle.rxpermissions2.RxPermissions (not served on Maven Central): requestEach asks the platform for the permissions not yet granted,
// then emits one Permission per name with the state the platform holds (granted; else denied, with the platform's rationale flag).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) missing.add(name);
        }
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        List<Permission> answers = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(name, granted, !granted && activity.shouldShowRequestPermissionRationale(name)));
        }
        return Observable.fromIterable(answers);
    }
}
