package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ps.orange.service.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void subscriberIsStoredAndReachesTheServiceMenu() {
        FreeServiceActivity menu = TestHost.start();
        System.out.println("Screen: " + menu.getClass().getSimpleName() + "\nTexts: " + TestHost.texts(menu.getWindow().getDecorView()));
        assertTrue(AppUtils.isSessionActive(menu));
        assertEquals("0591000001", AppUtils.getUserNumber(menu));
    }
}
