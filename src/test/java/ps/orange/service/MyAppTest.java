/*
 * Checks that the application initialized the ads stub with the app's ad id string, and that a
 * screen holding ads starts while the stubs never load an ad.
 */
package ps.orange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void appStartsTheAdsAndTheAdScreensRunWithoutAnAd() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_itern_ada), MobileAds.getApplicationId());
        FreeServiceActivity menu = TestHost.start();
        assertFalse(menu.isFinishing());
        KorraChanelActivity koora = TestHost.open(menu, R.id.btn_koora, KorraChanelActivity.class);
        // The stub's loadAd adds nothing, so the banner frame keeps zero children.
        assertEquals(0, ((ViewGroup) koora.findViewById(R.id.adView1)).getChildCount());
    }
}
