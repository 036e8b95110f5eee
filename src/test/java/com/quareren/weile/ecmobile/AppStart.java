/*
 * Boots the app the way a launcher tap would and records its first screen. It resolves the
 * launcher activity from the package manager, runs it through Robolectric's lifecycle and waits
 * for the school list to fill. It then prints every visible text and renders the laid-out window
 * into target/start.png.
 */
package com.quareren.weile.ecmobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the shop server replacement, launches the manifest's
 * launcher activity as Android would, prints the texts the screen shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTest {

    @Test
    public void start() throws Exception {
        // The intent comes from the manifest, so this follows whichever activity is declared as
        // launcher without naming it in code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Recording starts only once the school list holds at least one row, so the output shows
        // the loaded list and not an empty one.
        waitFor(() -> ((ListView) screen.findViewById(R.id.weile_location_school_content_pls)).getCount() > 0);
        View root = screen.getWindow().getDecorView();
        print(root);
        layOut(screen);
        // The picture is fixed at 480 by 800 pixels; anything the layout places outside that area
        // is cut off.
        Bitmap png = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    private static void print(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        // The instanceof check sits in the loop condition, so a plain view loops zero times; the
        // walk is depth-first, so a parent's text prints before its children's.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}
