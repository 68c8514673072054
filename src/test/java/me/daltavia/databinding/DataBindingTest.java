package me.daltavia.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    @Test
    public void inflatesBindingFromItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DaltaviaViewTitleBarBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.daltavia_view_title_bar, null, false);
        assertNotNull(binding);
        assertEquals(binding.titleLayout, binding.getRoot());
        assertEquals(R.id.rightButton, binding.rightButton.getId());
        assertNotNull(binding.middleTitle);
        assertNotNull(binding.bottomDivide);
    }
}
