/*
 * Launch screen: two seconds after it is created, it starts the library's MainActivity and
 * finishes itself, so Back does not return to it.
 */
package com.midenor.dizhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.peldevik.linlongyx.activity.MainActivity;
import com.peldevik.linlongyx.utils.CommonTools;

public class SDKLauncherActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTools.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SDKLauncherActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }
}
