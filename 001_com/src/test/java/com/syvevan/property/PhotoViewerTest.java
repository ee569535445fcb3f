package com.syvevan.property;

import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.syvevan.R;
import com.syvevan.ui.activity.ViewPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void thePhotosPageAndATapClosesTheViewer() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg", "http://127.0.0.1/c.jpg"));
        ViewPhotoActivity viewer = start(ViewPhotoActivity.class, new Intent().putExtra("position", 1).putStringArrayListExtra("photos", photos));
        assertEquals("2/3", text(viewer, R.id.tv_page_num));

        ViewPager pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.tv_page_num));

        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(viewer.isFinishing());
    }
}
