package com.uxcam.screenaction.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.window.RootData;

@RunWith(RobolectricTestRunner.class)
public class AndroidWindowRootsSourceTest {

    @Test
    public void findsTheActivityWindowOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RootData> roots = new AndroidWindowRootsSource().getRootViews(activity);
        assertEquals(1, roots.size());
        assertSame(activity.getWindow().getDecorView().getRootView(), roots.get(0).view);
    }
}
