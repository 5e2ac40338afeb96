package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.provider.Settings;

import com.yz.dsp.Hosting;
import com.yz.dsp.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    // J1.1: a first start (no IMEI here) registers with the Android id as its device code
    @Test
    public void firstStartRegistersWithAndroidId() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c01d7e3b846");
        try (Hosting host = Hosting.start()) {
            host.launch(SplashAct.class);
            Intent next = host.nextStarted(10000);
            assertNotNull(next);
            assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
            assertEquals(1, host.backend.registrations());
            assertEquals("5f2a9c01d7e3b846", registeredDeviceCode(host));
        }
    }

    /** The device code the stand-in stored for its (only) registered user. */
    private static String registeredDeviceCode(Hosting host) throws Exception {
        Object store = read(host.backend, "store");
        List<?> users = (List<?>) read(store, "users");
        return (String) read(users.get(0), "deviceCode");
    }

    private static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
