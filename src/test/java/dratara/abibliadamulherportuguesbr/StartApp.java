/*
 * Runs Splash, lets it hand over to Main through mainAposSplash, and prints the splash version,
 * Main's title, up to ten book names and the book count to standard output instead of asserting.
 */
package dratara.abibliadamulherportuguesbr;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: runs Splash in Robolectric, lets its delay pass and prints what
 * Main then shows. Not part of the test suite (its name does not end in Test).
 */
public class StartApp extends AppTestBase {

    @Test
    public void inicia() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Splash: versão " + ((TextView) splash.findViewById(R.id.versao)).getText());
        Main main = mainAposSplash(splash);
        System.out.println("Main: " + titulo(main));
        RecyclerView livros = main.findViewById(R.id.list);
        // Called before the loop so the list has child views to read; its return value is not
        // used.
        item(livros, 0);
        // The loop is capped at 10 and at the children actually laid out, which can be fewer than
        // the 66 books.
        for (int i = 0; i < Math.min(10, livros.getChildCount()); i++) {
            System.out.println("  " + ((TextView) livros.getChildAt(i).findViewById(R.id.content)).getText());
        }
        System.out.println("(" + livros.getAdapter().getItemCount() + " livros)");
    }
}
