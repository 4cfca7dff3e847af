/*
 * Passes a runtime permission result to the activity stub from GangaTask through a reflectively
 * found method. The method name comes from an encoded byte string, and the signature must be
 * Activity, int, String[], int[] in that order.
 */
package com.belsanex.cn.ganga.task;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

import java.lang.reflect.Method;

final class RequestPermissionsResultTask implements Runnable{
    private GangaTask owner;
    private final Activity activity;
    private final int requestCode;
    private final String[] permissions;
    /**
     * This array runs in parallel with permissions: entry i holds the grant result for
     * permissions[i].
     */
    private final int[] grantResults;

    RequestPermissionsResultTask(GangaTask object, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        owner = object;
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }


    @Override
    public final void run() {
        try {
            Log.w(owner.tag, IUtils.bytesToString(EncodedStrings.PERMISSIONS_RESULT_METHOD));
            IActivityStub stub = owner.getStub(activity);
            // int.class matches only a primitive int parameter, not Integer. invoke boxes
            // requestCode and unboxes it for the call.
            Method method = stub.getClass().getMethod(IUtils.bytesToString(EncodedStrings.PERMISSIONS_RESULT_METHOD), Activity.class, int.class, String[].class, int[].class);
            if (method != null)
                method.invoke(stub, activity, requestCode, permissions, grantResults);
        } catch (Exception e) {
            // Unlike the other tasks, this one prints the stack trace as well as writing the
            // tagged log line. A missing method shows up here as NoSuchMethodException.
            e.printStackTrace();
            Log.w(owner.tag, new StringBuilder(String.valueOf(IUtils.bytesToString(EncodedStrings.PERMISSIONS_RESULT_METHOD))).append(" e = ").append(e.toString()).toString());
        }
    }
}
