// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): not the library's code; the headless
// Fragment through which RxPermissions asks the system and receives the answer.
package com.tbruyelle.rxpermissions2;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final List<ResultListener> pending = new ArrayList<ResultListener>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, ResultListener listener) {
        pending.add(listener);
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        // Every waiting listener gets this one answer, even one that asked for other permissions;
        // the library instead keeps a subject per permission.
        List<ResultListener> listeners = new ArrayList<ResultListener>(pending);
        pending.clear();
        for (ResultListener listener : listeners) {
            listener.onResult(permissions, grantResults);
        }
    }
}
