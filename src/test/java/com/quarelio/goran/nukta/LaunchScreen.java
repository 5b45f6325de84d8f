/*
 * Starts one activity under Robolectric with a launcher intent and prints its view tree as an
 * indented outline. launch builds the class name from the activity property, runs the activity
 * through setup, and prints its name and title. It then hands the content root to print, which
 * walks the tree depth first, adding two spaces of indent per level and quoting the text of every
 * TextView.
 */
package com.quarelio.goran.nukta;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the screen named by -Dactivity (MainActivity or categories.MainActivity) as the launcher
 * would, and prints each view it shows with its text. Not named *Test, so `mvn test` leaves it out:
 * mvn -q test -Dtest=LaunchScreen -Dactivity=categories.MainActivity
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        DynamicLoaderFactory.setFallbackMode(true);
        // -Dactivity=categories.MainActivity gives
        // com.quarelio.goran.nukta.categories.MainActivity; with no property the top-level
        // MainActivity is used.
        String name = "com.quarelio.goran.nukta." + System.getProperty("activity", "MainActivity");
        // Class.forName throws for an unknown name, and asSubclass throws ClassCastException when
        // the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        Intent intent = Intent.makeMainActivity(new ComponentName("com.quarelio.goran.nukta", name));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println(name + " (" + activity.getTitle() + ")");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Buttons and other TextView subclasses also get their text quoted; every other view gets
        // an empty suffix.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
