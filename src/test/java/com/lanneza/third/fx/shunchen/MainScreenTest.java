/*
 * Builds MainActivity, walks its whole view tree collecting every Button, and requires exactly 19,
 * each shown and labelled, printing each label on the way. It then draws the laid-out decor view
 * into a bitmap and writes it as a PNG; native graphics mode makes that drawing produce real
 * pixels.
 */
package com.lanneza.third.fx.shunchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * Starts the demo app as the launcher does, with the stand-in backend server, and checks that the
 * main screen is up with its buttons. It is also the README's start command: it prints the labels
 * and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1500dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainScreenTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; the app's startup requests still need it running.
        BackendServer.start();
    }

    @Test
    public void mainScreenShowsEveryButton() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        List<Button> buttons = new ArrayList<>();
        // Depth-first in layout order, so the printed labels follow the screen's order.
        collect(root, buttons);
        // Adding or removing a button on the main screen changes this count.
        assertEquals(19, buttons.size());
        for (Button button : buttons) {
            System.out.println("[main screen] " + button.getText());
            // isShown also requires every ancestor to be visible.
            assertTrue(button.isShown());
            assertTrue(button.getText().length() > 0);
        }

        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target directory has to exist or the stream
        // fails to open.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[main screen] screenshot: " + png.getAbsolutePath());
    }

    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) {
            // A Button is not searched further, so only buttons nested in other views are found.
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
