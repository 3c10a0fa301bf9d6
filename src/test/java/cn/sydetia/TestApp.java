package cn.sydetia;

import cn.sydetia.main.core.MyApplication;

import com.facebook.soloader.SoLoader;

/**
 * The app as tests run it: Fresco's native library loader is put in test mode first, since the
 * JVM has no device library folder.
 */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
