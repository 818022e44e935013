// Stand-in for RxPermissions 0.x com.tbruyelle.rxpermissions2.RxPermissions (not served on Maven Central): requestEachCombined asks the platform for the permissions not yet
// granted through a headless fragment, and when the prompt answers (at once when nothing is missing) emits one Permission for them all with the state the platform
// then holds (granted when all are; else denied, with the rationale flag when any has it).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) missing.add(name);
        }
        if (missing.isEmpty()) return Observable.just(answer(activity, permissions));
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return fragment.answer;
    }

    static Permission answer(Activity activity, String[] permissions) {
        boolean granted = true;
        boolean rationale = false;
        for (String name : permissions) {
            boolean one = activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            granted &= one;
            rationale |= !one && activity.shouldShowRequestPermissionRationale(name);
        }
        return new Permission(granted, rationale);
    }

    /** Receives the prompt's answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        final PublishSubject<Permission> answer = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onNext(answer(activity, permissions));
            answer.onComplete();
        }
    }
}
