package com.app.ui.cycleviewpager;

import android.os.Handler;

/**
 * 循环播放handler
 */
public class LoopHandler extends Handler {

}
