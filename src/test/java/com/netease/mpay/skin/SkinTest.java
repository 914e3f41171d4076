/*
 * Checks that views inflated after a skin package is set on the process-wide SkinManager are built
 * by SkinLayoutFactory and take that package's colours. inflate sets the skin, installs a
 * recording subclass of the factory on a fresh inflater, and inflates the message-bar layout, so
 * built lists only the view names the factory itself returned. Both the app's own package and an
 * installed package with no Resources registered yield the app's colours. One test registers a
 * Resources where every colour is red and opens the scan-login screen to see the skin reach SDK
 * screens. The default skin records nothing.
 */
package com.netease.mpay.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.mpay.ActivityLauncher;
import com.netease.mpay.SdkActivity;
import com.netease.mpay.params.ScanLoginParams;
import com.netease.mpay.params.game.GameInfo;
import com.netease.mpay.server.response.ScanLoginInfo;
import com.netease.mpay.widget.RIdentifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Views inflated after the skin is set take their colours from the skin package; under
 * Robolectric the skin package is the app's own, or one whose resources the test hands the
 * package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> built = new ArrayList<String>();

    @Before
    public void start() {
        // RIdentifier is given the application before any test resolves its ids.
        RIdentifier.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The skin is process-wide: the next test, here or in another class, starts with the default one. */
    @After
    public void defaultSkin() {
        SkinManager.getInstance(activity).init(activity, SkinManager.MPAY_SKIN_DEFAULT);
    }

    /** Inflates the message bar's layout through the skin factory, noting the views it builds. */
    private View inflate(String skinPackage) {
        SkinManager.getInstance(activity).init(activity, skinPackage);
        // An inflater accepts one factory per instance, so each call installs the factory on a
        // fresh clone rather than on the activity's shared inflater.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(activity);
        SkinLayoutFactory.install(inflater, new SkinLayoutFactory() {
            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                View view = super.onCreateView(name, context, attrs);
                // A null from the factory leaves creation to the inflater's default path, so built
                // lists only the views the skin factory made itself.
                if (view != null) {
                    built.add(name);
                }
                return view;
            }
        });
        return inflater.inflate(RIdentifier.LayoutRes.widgetAlerterWindow, null);
    }

    private void assertAppColours(View bar) {
        // The app's own values are the background black80, as a ColorDrawable, and the text colour
        // forumStatubarTextColor.
        assertEquals(activity.getColor(RIdentifier.color.black80), ((ColorDrawable) bar.getBackground()).getColor());
        TextView text = (TextView) bar.findViewById(RIdentifier.IdRes.widgetAlertWindowText);
        assertEquals(activity.getColor(RIdentifier.color.forumStatubarTextColor), text.getCurrentTextColor());
    }

    @Test
    public void skinPackageColoursTheViewsInflatedAfterIt() {
        View bar = inflate(activity.getPackageName());
        // The bar layout yields the root FrameLayout and its TextView, in inflation order.
        assertEquals("[FrameLayout, TextView]", built.toString());
        assertAppColours(bar);
    }

    @Test
    public void entriesMissingFromTheSkinFallBackToTheAppsOwn() {
        // The package is known to the package manager, but no Resources are registered for it. The
        // factory still builds both views, and the colours are still the app's own.
        PackageInfo skin = new PackageInfo();
        skin.packageName = "com.example.skin";
        shadowOf(activity.getPackageManager()).installPackage(skin);
        View bar = inflate("com.example.skin");
        assertEquals("[FrameLayout, TextView]", built.toString());
        assertAppColours(bar);
    }

    @Test
    public void sdkScreensTakeTheSkin() {
        final Resources app = activity.getResources();
        PackageInfo skin = new PackageInfo();
        skin.packageName = "com.example.redskin";
        shadowOf(activity.getPackageManager()).installPackage(skin);
        // the skin package's resources: the app's entries, each colour red
        ShadowPackageManager.resources.put(skin.packageName, new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                return app.getIdentifier(name, type, activity.getPackageName());
            }

            @Override
            public ColorStateList getColorStateList(int id) {
                return ColorStateList.valueOf(Color.RED);
            }
        });
        SkinManager.getInstance(activity).init(activity, skin.packageName);
        ActivityLauncher.launch(activity, ActivityLauncher.ActivityType.ScanLoginActivity, new ScanLoginParams(new GameInfo("g100", "u1"),
                "1.0", new ScanLoginInfo("PC", "PES"), "SCAN-7F3A"), null, 1);
        // Like CodeScannerTest.open, this builds the host from the intent the launcher recorded,
        // so the skin is already set when the screen inflates.
        SdkActivity host = Robolectric.buildActivity(SdkActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(Color.RED, ((TextView) host.findViewById(RIdentifier.IdRes.loginScancodeTitle)).getCurrentTextColor());
    }

    @Test
    public void withTheDefaultSkinTheFactoryStepsAside() {
        View bar = inflate(SkinManager.MPAY_SKIN_DEFAULT);
        // "[]" means the factory returned null for every view under the default skin, yet the
        // colours still match the app's.
        assertEquals("[]", built.toString());
        assertAppColours(bar);
    }
}
