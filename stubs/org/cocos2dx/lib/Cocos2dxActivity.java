/*
 * Stand-in for the Cocos2d-x engine's activity. The engine (renderer, GL thread, game loop) is
 * not here: this keeps the running activity as the engine's context and runs GL-thread work at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    /** There is no GL thread here, so the runnable runs on the calling thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    /** There is no game loop here to resume. */
    public void resumeGame() {
        Log.d(TAG, "resumeGame");
    }
}
