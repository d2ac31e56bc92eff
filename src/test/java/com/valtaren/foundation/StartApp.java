/*
 * Starts the in-memory API server, launches the app at its first screen and prints what that
 * screen shows. api.base.url is set before the splash activity is built so that it is already in
 * place when the app starts. print walks the view tree depth first, keeping one indent for every
 * level.
 */
package com.valtaren.foundation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.valtaren.foundation.ActivityPackage.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/**
 * The start command, not a test: starts the API stand-in and the app at its launcher activity
 * under Robolectric, and prints what the first screen shows. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Port 0, the default when api.port is not set, lets the system choose a free port, which
        // port() then reports.
        ApiServer server = ApiServer.start(Integer.getInteger("api.port", 0));
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/api/");
        // Picasso.get() needs PicassoProvider to have been created, so it is set up here before
        // any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("API stand-in on " + System.getProperty("api.base.url"));
        System.out.println(splash.getString(R.string.app_name) + " shows " + splash.getClass().getSimpleName() + ":");
        print(splash.getWindow().getDecorView(), "  ");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewPager) {
            // A pager is summed up by its page count instead of being walked page by page.
            System.out.println(indent + "ViewPager with " + ((ViewPager) view).getAdapter().getCount() + " intro pages");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A TextView with empty text prints nothing, since it is not a ViewGroup either.
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
