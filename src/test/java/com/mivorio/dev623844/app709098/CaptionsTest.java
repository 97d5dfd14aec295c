package com.mivorio.dev623844.app709098;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {
    private static View caption(Gallery115475_Content screen, int page) {
        return GalleryTest.pageView(screen, page, R.id.caption);
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Gallery115475_Content.class);
        ActivityController<Gallery115475_Content> controller = Robolectric.buildActivity(Gallery115475_Content.class, open).setup();
        Gallery115475_Content screen = controller.get();
        assertEquals(View.VISIBLE, caption(screen, 0).getVisibility());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        assertEquals(View.INVISIBLE, caption(screen, 0).getVisibility());
        assertNotNull(caption(screen, 0).getAnimation());
        assertEquals(View.INVISIBLE, caption(screen, 1).getVisibility());
        assertNull(caption(screen, 1).getAnimation());
        // The third page is made only now, and follows the choice.
        screen.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, caption(screen, 2).getVisibility());

        controller.recreate();
        screen = controller.get();
        assertEquals(2, screen.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, caption(screen, 2).getVisibility());
        screen.pager.setCurrentItem(1);
        assertEquals(View.INVISIBLE, caption(screen, 1).getVisibility());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, caption(screen, 0).getVisibility());
        assertEquals(View.VISIBLE, caption(screen, 1).getVisibility());
        assertEquals(View.VISIBLE, caption(screen, 2).getVisibility());

        Gallery115475_Content fresh = Robolectric.buildActivity(Gallery115475_Content.class, open).setup().get();
        assertEquals(View.VISIBLE, caption(fresh, 0).getVisibility());
    }
}
