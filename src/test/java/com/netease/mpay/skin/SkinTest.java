package com.netease.mpay.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Views inflated after the skin is set take their colours from the skin package; under
 * Robolectric the skin package is the app's own.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    private Activity activity;
    private final List<String> built = new ArrayList<String>();

    @Before
    public void start() {
        RIdentifier.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Inflates the message bar's layout through the skin factory, noting the views it builds. */
    private View inflate(String skinPackage) {
        SkinManager.getInstance(activity).init(activity, skinPackage);
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(activity);
        SkinLayoutFactory.install(inflater, new SkinLayoutFactory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                View view = super.onCreateView(name, context, attrs);
                if (view != null) {
                    built.add(name);
                }
                return view;
            }
        });
        return inflater.inflate(RIdentifier.LayoutRes.widgetAlerterWindow, null);
    }

    private void assertAppColours(View bar) {
        assertEquals(activity.getColor(RIdentifier.color.black80), ((ColorDrawable) bar.getBackground()).getColor());
        TextView text = (TextView) bar.findViewById(RIdentifier.IdRes.widgetAlertWindowText);
        assertEquals(activity.getColor(RIdentifier.color.forumStatubarTextColor), text.getCurrentTextColor());
    }

    @Test
    public void skinPackageColoursTheViewsInflatedAfterIt() {
        View bar = inflate(activity.getPackageName());
        assertEquals("[FrameLayout, TextView]", built.toString());
        assertAppColours(bar);
    }

    @Test
    public void entriesMissingFromTheSkinFallBackToTheAppsOwn() {
        PackageInfo skin = new PackageInfo();
        skin.packageName = "com.example.skin";
        shadowOf(activity.getPackageManager()).installPackage(skin);
        View bar = inflate("com.example.skin");
        assertEquals("[FrameLayout, TextView]", built.toString());
        assertAppColours(bar);
    }

    @Test
    public void withTheDefaultSkinTheFactoryStepsAside() {
        View bar = inflate(SkinManager.MPAY_SKIN_DEFAULT);
        assertEquals("[]", built.toString());
        assertAppColours(bar);
    }
}
