/*
 * Starts the backend and opens the guide screen. It then waits until the text area has one child
 * per guide entry in the backend state, and checks that the third child shows the third entry.
 */
package com.elvavik;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;
import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void showsTheServersHelpText() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        LinearLayout area = activity.findViewById(R.id.mi_text_area);
        TestBackend.until(() -> area.getChildCount() == TestBackend.state().guide.size());
        // Index 2 needs at least three guide entries in the state, which the wait above has
        // already matched one to one.
        assertEquals(TestBackend.state().guide.get(2), ((TextView) area.getChildAt(2)).getText().toString());
    }
}
