/*
 * Robolectric tests that walk the reading path: Splash hands over to Main's list of books, a book
 * opens FragmentSelectCapitulo, a chapter opens FragmentSelectVerse, and a verse opens
 * FragmentVerso with its whole chapter. Each test builds its screens through the AppTestBase
 * helpers and calls idle() after every click before asserting, so the screen that the click leads
 * to is in place. The expected numbers describe the test database: Gênesis has 2 chapters and 8
 * verses, with 5 in chapter 1 and 3 in chapter 2. If that data changes, these numbers must change
 * with it.
 */
package dratara.abibliadamulherportuguesbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import dratara.abibliadamulherportuguesbr.fragments.FragmentSelectCapitulo;
import dratara.abibliadamulherportuguesbr.fragments.FragmentSelectVerse;
import dratara.abibliadamulherportuguesbr.fragments.FragmentVerso;

/** Start, and the path book, chapter, verse, reading. */
public class LeituraTest extends AppTestBase {

    private static String textoVerso(Main main, int posicao) {
        return texto(linhaVerso(main, posicao), R.id.txtVersiculo);
    }

    @Test
    public void splashAbreMainComOsLivros() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash screen shows the version name "1.0" before it hands over to Main.
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.versao)).getText().toString());
        Main main = mainAposSplash(splash);
        assertEquals("Livros", titulo(main));
        RecyclerView livros = main.findViewById(R.id.list);
        // All 66 books are listed, even though only some of them hold verses in the test data.
        assertEquals(66, livros.getAdapter().getItemCount());
        assertEquals("Gênesis", ((TextView) item(livros, 0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void livroMostraCapitulosComProgresso() {
        Main main = abreMain();
        tocaGenesis(main);
        assertTrue(atual(main) instanceof FragmentSelectCapitulo);
        assertEquals("Gênesis", titulo(main));
        RecyclerView capitulos = main.findViewById(R.id.recycleViewChapter);
        assertEquals(2, capitulos.getAdapter().getItemCount());
        // The progress line counts verses across the whole book, so nothing read gives 0 of the
        // book's 8.
        assertEquals("Você leu 0 de 8 versículos deste livro.",
                ((TextView) main.findViewById(R.id.txtAjudaLeitura)).getText().toString());
        // With nothing read, the first chapter's button is tinted with the branco color.
        assertEquals(main.getColor(R.color.branco),
                item(capitulos, 0).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void capituloMostraVersos() {
        Main main = abreMain();
        tocaGenesis(main);
        item((RecyclerView) main.findViewById(R.id.recycleViewChapter), 1).performClick();
        idle();
        assertTrue(atual(main) instanceof FragmentSelectVerse);
        assertEquals("Gênesis 2", titulo(main));
        RecyclerView versos = main.findViewById(R.id.recycleViewChapter);
        assertEquals(3, versos.getAdapter().getItemCount());
        // Each verse item is itself a TextView holding only its number, and numbering starts at 1,
        // so position 2 shows "3".
        assertEquals("3", ((TextView) item(versos, 2)).getText().toString());
    }

    @Test
    public void versoAbreLeituraDoCapitulo() {
        Main main = abreLeitura(0, 2);
        assertTrue(atual(main) instanceof FragmentVerso);
        RecyclerView versos = main.findViewById(R.id.recycleviewVerses);
        // The reading screen lists all 5 verses of Gênesis 1, not only the tapped verse, and
        // prefixes each text with its number.
        assertEquals(5, versos.getAdapter().getItemCount());
        assertTrue(textoVerso(main, 0).startsWith("1 No princípio criou Deus"));
    }

    @Test
    public void proximoEAnteriorAtravessamLivros() {
        Main main = abreLeitura(1, 0);
        main.findViewById(R.id.imgBtnProximo).performClick();
        idle();
        // Next from Gênesis 2, the book's last chapter, crosses into Êxodo. Reading titles put
        // three spaces between book and chapter, unlike the "Gênesis 2" title of the verse picker.
        assertEquals("Êxodo   1", titulo(main));
        assertTrue(textoVerso(main, 1).startsWith("2 Rúben"));

        main.findViewById(R.id.imgBtnProximo).performClick();
        idle();
        // Êxodo has a single chapter here, so next jumps straight to Salmos and skips the books in
        // between that have no verses.
        assertEquals("Salmos   1", titulo(main));
        assertTrue(textoVerso(main, 0).startsWith("1 Bem-aventurado o homem"));

        main.findViewById(R.id.imgBtnAnterior).performClick();
        idle();
        assertEquals("Êxodo   1", titulo(main));
        main.findViewById(R.id.imgBtnAnterior).performClick();
        idle();
        // Previous from Êxodo 1 lands on Gênesis' last chapter, 2, not its first. This shows that
        // abreLeitura(1, 0) started on Gênesis 2.
        assertEquals("Gênesis   2", titulo(main));
        assertTrue(textoVerso(main, 0).startsWith("1 Assim os céus"));
    }

    @Test
    public void proximoDepoisDoUltimoCapituloMantemApocalipse() {
        Main main = abreLeitura(1, 0);
        // "Apocalipse   1" appears twice: next on the last chapter leaves the reading where it is
        // instead of emptying the screen.
        for (String titulo : new String[]{"Êxodo   1", "Salmos   1", "João   1", "Apocalipse   1", "Apocalipse   1"}) {
            main.findViewById(R.id.imgBtnProximo).performClick();
            idle();
            assertEquals(titulo, titulo(main));
        }
        // The position survives a pause and resume.
        pausaERetoma();
        assertEquals("Apocalipse   1", titulo(main));
        // Zooming rebuilds the verse views; the first verse still comes from Apocalipse, so the
        // rebuild reads the current position rather than the one the screen opened with.
        main.findViewById(R.id.imgBtnZoomIn).performClick();
        idle();
        assertTrue(textoVerso(main, 0).startsWith("1 Revelação de Jesus Cristo"));
    }

    @Test
    public void anteriorEmGenesisUmAvisa() {
        Main main = abreLeitura(0, 0);
        main.findViewById(R.id.imgBtnAnterior).performClick();
        idle();
        assertEquals("Você está no primeiro livro da Bíblia.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void botaoFonteAumentaTamanho() {
        Main main = abreLeitura(0, 0);
        // The engine is captured before the click because the rebuilt view creates a new one.
        TextToSpeech voz = ShadowTextToSpeech.getLastTextToSpeechInstance();
        main.findViewById(R.id.imgBtnZoomIn).performClick();
        idle();
        assertTrue("the rebuilt view's speech engine replaces the old one", shadowOf(voz).isShutdown());
        // The font size is kept as a string preference under "tamanhofonte", so it is read back
        // with getString; the click leaves it at "20".
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(main).getString("tamanhofonte", "18"));
        // getTextSize returns pixels; dividing by scaledDensity gives sp, compared to 20 within
        // 0.1.
        assertEquals(20f, ((TextView) item((RecyclerView) main.findViewById(R.id.recycleviewVerses), 0)
                .findViewById(R.id.txtVersiculo)).getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.1f);
    }
}
