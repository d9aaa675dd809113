/*
 * Activity that creates the shared XiaoMiSDK instance in onCreate and passes resume, pause and
 * destroy on to it, fetching it through getInstance with this activity each time.
 */
package com.hh.hcr;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XiaoMiSDK.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XiaoMiSDK.getInstance(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XiaoMiSDK.getInstance(this).onPause();
    }

    @Override
    protected void onDestroy() {
        // The SDK gets onDestroy before super.onDestroy runs, while the activity is still intact.
        XiaoMiSDK.getInstance(this).onDestroy();
        super.onDestroy();
    }
}
