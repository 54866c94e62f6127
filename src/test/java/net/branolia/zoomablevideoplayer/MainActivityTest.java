package net.branolia.zoomablevideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void settouch() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
	}

	@Test
	public void launch() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		assertTrue(a.getApplication() instanceof ZoomableVideoPlayerApp);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_file_select).getVisibility());
		LinearLayout ads = a.findViewById(R.id.layoutads);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertSame(MainActivity.adkatapu.layoutad, ads.getChildAt(0));
	}
}
