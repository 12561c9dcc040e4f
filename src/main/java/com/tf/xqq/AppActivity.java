package com.tf.xqq;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.xo.libs.AnalyticsUtils;
import org.xo.libs.NativeADUtils;

// The launcher activity: stores the activity for the ad wrapper and starts analytics.
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeADUtils.initAD(this);
        AnalyticsUtils.Init(this);
    }
}
