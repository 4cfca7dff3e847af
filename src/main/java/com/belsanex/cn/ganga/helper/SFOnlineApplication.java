package com.belsanex.cn.ganga.helper;

import android.app.Application;

/** 游戏的Application需继承此类. */
public class SFOnlineApplication extends Application {
}
