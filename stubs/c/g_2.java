// Stand-in for AndroidX Activity's ActivityResultLauncher (R8 name c.g_2), made by g.j_2.k(contract, callback).
package c;

import android.app.Activity;
import android.content.Intent;

import d.b_2;

import result.ResultListener;

public final class g_2 {
    private final Activity activity;
    private final int requestCode;
    private final b_2 contract;
    private final ResultListener callback;

    public g_2(Activity activity, int requestCode, b_2 contract, ResultListener callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** Starts the contract's activity; its result reaches the callback. */
    public void launch(Object input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    /** Hands a result that came back for this launcher to its callback. */
    public void deliver(int resultCode, Intent data) {
        callback.onUpdate(contract.parseResult(resultCode, data));
    }
}
