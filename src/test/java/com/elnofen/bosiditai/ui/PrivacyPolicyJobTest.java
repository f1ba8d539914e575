/*
 * Checks the privacy-policy screen, whose pages sit in a ScrollView inside the pdfView container.
 * The Deny and Accept bar follows the scroll position, and each button finishes the screen with
 * its own result code.
 */
package com.elnofen.bosiditai.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyPolicyJobTest extends RobolectricAppBase {

    private PrivacyPolicyActivity open() {
        return track(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup());
    }

    /**
     * The ScrollView is the first child of pdfView, and its single child holds one view per page.
     */
    private static ScrollView pages(PrivacyPolicyActivity activity) {
        return (ScrollView) ((ViewGroup) activity.findViewById(R.id.pdfView)).getChildAt(0);
    }

    /** The Deny / Accept bar shows only on the last of the 5 pages; Accept returns RESULT_OK. */
    @Test
    public void barOnLastPageAndAccept() {
        PrivacyPolicyActivity activity = open();
        ScrollView scroll = pages(activity);
        View bar = activity.findViewById(R.id.ll_bottom);
        ViewGroup content = (ViewGroup) scroll.getChildAt(0);
        assertEquals(5, content.getChildCount());
        assertEquals(View.GONE, bar.getVisibility());
        // Scrolling to the third page keeps the bar hidden, only the bottom shows it, and moving
        // back to the fourth page hides it again.
        scroll.scrollTo(0, content.getChildAt(2).getTop());
        assertEquals(View.GONE, bar.getVisibility());
        scroll.scrollTo(0, content.getHeight());
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        scroll.scrollTo(0, content.getChildAt(3).getTop());
        assertEquals(View.GONE, bar.getVisibility());
        scroll.scrollTo(0, content.getHeight());
        tap(activity.findViewById(R.id.tv_apply));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Deny returns RESULT_CANCELED. */
    @Test
    public void denyCancels() {
        PrivacyPolicyActivity activity = open();
        // ScrollView clamps scrollTo, so Integer.MAX_VALUE lands at the bottom.
        pages(activity).scrollTo(0, Integer.MAX_VALUE);
        tap(activity.findViewById(R.id.tv_deny));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
