/*
 * Base for the app's Robolectric tests. Before each test, the bundled database is prepared through
 * the SQLiteHelper singleton and AsyncTasks are made to run inline. After each test, the
 * singleton's static field is cleared so no helper carries over. The static helpers open Main,
 * navigate by menu or by taps, lay out RecyclerViews so their rows exist, and read texts, the
 * current fragment and the toolbar title. controle remembers the last Main built by abreMain,
 * which pausaERetoma needs, so abreMain or abreTela must be called first.
 */
package dratara.abibliadamulherportuguesbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

import dratara.abibliadamulherportuguesbr.modelo.repositorio.SQLiteHelper;

/** Copies the bundled database as Splash does and resets the helper singleton between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void preparaBanco() {
        SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).prepareDataBase();
        // The screens' AsyncTasks run at once; their onPostExecute waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void limpaInstancia() throws Exception {
        // The field is private static, so reflection is used to null it.
        Field instance = SQLiteHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static void idle() {
        // Runs everything queued on the paused main looper, such as the AsyncTasks' onPostExecute
        // and fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controller of the Main that abreMain last built. */
    private static ActivityController<Main> controle;

    protected static Main abreMain() {
        // setup drives create, start, resume and visible; the idle that follows runs the commit of
        // the first books list.
        controle = Robolectric.buildActivity(Main.class).setup();
        idle();
        return controle.get();
    }

    /** Opens Main and, from its menu, the screen of that item. */
    protected static Main abreTela(int menu) {
        Main main = abreMain();
        shadowOf(main).clickMenuItem(menu);
        idle();
        return main;
    }

    /** Taps the positive button of the last dialog shown. */
    protected static void confirmaDialogo() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click handler and whatever it triggers finish before the test reads
        // results.
        idle();
    }

    /** Pauses and resumes the Main that abreMain last built, as leaving and returning to the app does. */
    protected static void pausaERetoma() {
        controle.pause().resume();
        idle();
    }

    /** Taps Gênesis (book 0) in the books list. */
    protected static void tocaGenesis(Main main) {
        // Row 0 of the books list is Gênesis, matching Livro's id 0.
        item((RecyclerView) main.findViewById(R.id.list), 0).findViewById(R.id.content).performClick();
        idle();
    }

    /** Lets Splash's delay pass and starts the Main it opens. */
    protected static Main mainAposSplash(Splash splash) {
        // Advances the paused looper's clock by 8500 ms so Splash's delayed work runs; the second
        // getNextStartedActivity must be null, which shows Main was started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        assertNull("Main is started once", shadowOf(splash).getNextStartedActivity());
        // Main is built from the very Intent Splash sent, so any extras it carries reach onCreate.
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        idle();
        return main;
    }

    /** Opens Gênesis (book 0), then the chapter and the verse at those grid positions. */
    protected static Main abreLeitura(int capitulo, int verso) {
        Main main = abreMain();
        tocaGenesis(main);
        // The chapter grid, and the verse grid that replaces it, are both found under
        // recycleViewChapter; positions are zero-based, so (0, 0) opens chapter 1, verse 1.
        item((RecyclerView) main.findViewById(R.id.recycleViewChapter), capitulo).performClick();
        idle();
        item((RecyclerView) main.findViewById(R.id.recycleViewChapter), verso).performClick();
        idle();
        return main;
    }

    protected static View linhaVerso(Main main, int posicao) {
        return item((RecyclerView) main.findViewById(R.id.recycleviewVerses), posicao);
    }

    protected static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Fragment atual(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container_centro);
    }

    /** Lays the list out and returns the row at that position. */
    protected static View item(RecyclerView lista, int posicao) {
        // A fixed exact size of 1080 by 4000 px lets the RecyclerView create holders; a row beyond
        // that height has no holder, and findViewHolderForAdapterPosition then returns null.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 4000);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /**
     * Reads the toolbar title, for example the one set through Main.updateToolbarTitle.
     */
    protected static String titulo(Main main) {
        return main.getSupportActionBar().getTitle().toString();
    }
}
