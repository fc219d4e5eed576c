/*
 * Runs the whole app once under Robolectric against the stub backend, on a 360x640dp xhdpi screen
 * with native graphics so that drawing produces real pixels. It builds MainActivity, uses
 * MainActivityTest helpers to reach the home tab, and waits for the daily-slip section to appear
 * before it reads the window. The recursive stampa walk prints the visible texts, and the decor
 * view is then drawn into a bitmap and written to disk as a PNG.
 */
package com.torbenex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbenex.mainactivity.HomeFragment;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.mainactivity.MainActivityTest;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.stub.StubBackend;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

//Avvia l'app (mvn -q test -Dtest=RunApp): stampa i testi della schermata principale e la salva in target/screen.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void run() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.lista(a, HomeFragment.class);
        View home = MainActivityTest.scheda(a, HomeFragment.class);
        // Attesa.finche idles the main looper until the section is shown, so the printed texts and
        // the picture include the loaded content.
        Attesa.finche(() -> home.findViewById(R.id.layout_schedina_del_giorno).isShown());
        View root = a.getWindow().getDecorView();
        stampa(root);
        // The bitmap is the decor view's laid-out size in ARGB_8888, and the PNG quality of 100 is
        // ignored for this lossless format.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first walk in child order, so the output follows the layout. A TextView is printed
     * only if it has text, isShown confirms that it and all its ancestors are visible, and
     * getGlobalVisibleRect reports some part on screen, so clipped or scrolled-off texts are
     * skipped.
     */
    private static void stampa(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown() && v.getGlobalVisibleRect(new Rect()))
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                stampa(((ViewGroup) v).getChildAt(i));
    }
}
