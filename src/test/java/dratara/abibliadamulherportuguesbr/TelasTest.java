/*
 * Tests of the screens opened from Main's options menu: search, favorites, dictionary, random
 * verses, about, statistics and recent reading, plus SettingsActivity built on its own. Most tests
 * open a screen with abreTela, drive it through views found by id, and read results back from the
 * R.id.list RecyclerView. The pesquisa helper serves both search and favorites, because both
 * screens use the same term field, book and chapter spinners and search button. Position 0 of each
 * spinner covers every book or chapter, and position 1 of the book spinner is Gênesis, as the
 * favorites counts show.
 */
package dratara.abibliadamulherportuguesbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dratara.abibliadamulherportuguesbr.fragments.FragmentVerso;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentEstatisticaLeitura;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentLeituraRecente;
import dratara.abibliadamulherportuguesbr.modelo.Favorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.preferencias.SettingsActivity;

/** The screens opened from Main's menu. */
public class TelasTest extends AppTestBase {

    /** Sets the term and the spinner positions (each selection fills the chapter spinner), then searches. */
    private static RecyclerView pesquisa(Main main, String termo, int livro, int capitulo) {
        ((EditText) main.findViewById(R.id.editPesquisar)).setText(termo);
        ((Spinner) main.findViewById(R.id.spinnerLivro)).setSelection(livro);
        // Choosing a book refills the chapter spinner; letting 100 ms of looper time pass lets
        // that happen before the chapter position is set, so the position applies to the new list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Spinner) main.findViewById(R.id.spinnerCapitulo)).setSelection(capitulo);
        // The search runs on the click, and idle() lets its results reach the list before the list
        // is read.
        main.findViewById(R.id.imgBtnPesquisar).performClick();
        idle();
        return main.findViewById(R.id.list);
    }

    private static String snackbar(Main main) {
        // The snackbar's text view carries the Material library's id and sits under the
        // coordinator layout, so the lookup starts there.
        return texto(main.findViewById(R.id.coordinator_layout), com.google.android.material.R.id.snackbar_text);
    }

    @Test
    public void pesquisaEncontraDestacaContaEAbreVerso() {
        Main main = abreTela(R.id.menu_pesquisar);
        assertEquals(2, pesquisa(main, "senhor", 19, 1).getAdapter().getItemCount());
        // Book position 1 with chapter position 2 narrows "deus" to Gênesis 2, where two verses
        // match.
        RecyclerView lista = pesquisa(main, "deus", 1, 2);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("2 resultados encontrados", snackbar(main));
        View linha = item(lista, 1);
        assertEquals("Gênesis 2:3", texto(linha, R.id.txtNomeLivro));
        Spanned destaque = (Spanned) ((TextView) linha.findViewById(R.id.content)).getText();
        CharacterStyle[] spans = destaque.getSpans(0, destaque.length(), CharacterStyle.class);
        // Every occurrence of the term in the verse gets its own span, and the span covers the
        // text as written, "Deus", even though the search used lowercase.
        assertEquals(2, spans.length);
        assertEquals("Deus", destaque.subSequence(destaque.getSpanStart(spans[0]), destaque.getSpanEnd(spans[0])).toString());

        // Opening a result shows its whole chapter starting at verse 1, not only the found verse
        // 3.
        linha.findViewById(R.id.btnAbrirVersiculo).performClick();
        idle();
        assertTrue(atual(main) instanceof FragmentVerso);
        assertTrue(texto(linhaVerso(main, 0), R.id.txtVersiculo).startsWith("1 Assim os céus"));
    }

    @Test
    public void pesquisaSemResultadoMostraVazioEGuardaTermo() {
        Main main = abreTela(R.id.menu_pesquisar);
        pesquisa(main, "faraó", 0, 0);
        // A search with no hits shows the empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.listEmpty).getVisibility());

        shadowOf(main).clickMenuItem(R.id.menu_pesquisar);
        idle();
        // Opening the search screen again brings back the last term.
        assertEquals("faraó", texto(main.findViewById(R.id.coordinator_layout), R.id.editPesquisar));
    }

    @Test
    public void sairDaTelaDuranteAPesquisaNaoFalha() {
        Main main = abreMain();
        for (int menu : new int[]{R.id.menu_pesquisar, R.id.menu_favoritos, R.id.menu_anotacoes}) {
            shadowOf(main).clickMenuItem(menu);
            idle();
            // The back stack is popped right after the click and before idling, so the search
            // finishes after its screen has gone. The test only requires that nothing fails and
            // that Main is back on "Livros".
            main.findViewById(R.id.imgBtnPesquisar).performClick();
            main.getSupportFragmentManager().popBackStackImmediate();
            idle();
            assertEquals("Livros", titulo(main));
        }
    }

    @Test
    public void favoritosListaFiltraExcluiEAbre() {
        RepositorioFavorito repositorio = new RepositorioFavorito(RuntimeEnvironment.getApplication());
        for (int idVerso : new int[]{1, 7, 11}) {
            Favorito favorito = new Favorito();
            favorito.setIdVerses(idVerso);
            repositorio.insereFavorito(favorito);
        }
        Main main = abreTela(R.id.menu_favoritos);
        RecyclerView lista = main.findViewById(R.id.list);
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Salmos 1:1", texto(item(lista, 0), R.id.txtNomeLivro));
        pausaERetoma();
        // Pausing and resuming must not add a second divider to the list.
        assertEquals("one divider, however often the screen resumes", 1, lista.getItemDecorationCount());

        // The term narrows Gênesis (position 1, all chapters) to one favorite, and chapter
        // position 1 alone also leaves one.
        assertEquals(1, pesquisa(main, "sétimo", 1, 0).getAdapter().getItemCount());
        assertEquals(1, pesquisa(main, "", 1, 1).getAdapter().getItemCount());
        lista = pesquisa(main, "", 1, 0);
        assertEquals(2, lista.getAdapter().getItemCount());

        // The delete button opens a confirmation; only after confirmaDialogo do the list and the
        // table both drop a row.
        item(lista, 0).findViewById(R.id.btnExcluirFavorito).performClick();
        idle();
        confirmaDialogo();
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals(2, repositorio.quantidadeRegistros());

        item(lista, 0).findViewById(R.id.btnAbrirVersiculo).performClick();
        idle();
        assertTrue(atual(main) instanceof FragmentVerso);
    }

    @Test
    public void dicionarioListaFiltraEMostraTexto() {
        Main main = abreTela(R.id.menu_dicionario);
        RecyclerView lista = main.findViewById(R.id.list);
        assertEquals(7, lista.getAdapter().getItemCount());

        ((AutoCompleteTextView) main.findViewById(R.id.autoCompleteTextView)).setText("ma");
        assertEquals(2, lista.getAdapter().getItemCount());
        View linha = item(lista, 1);
        assertEquals("Maná", texto(linha, R.id.txtPalavra));
        // Tapping a row shows its text, and tapping it again hides it.
        linha.performClick();
        assertEquals(View.VISIBLE, linha.findViewById(R.id.txtTexto).getVisibility());
        linha.performClick();
        assertEquals(View.GONE, linha.findViewById(R.id.txtTexto).getVisibility());
    }

    @Test
    public void versiculosAleatoriosCarregaAPagina() {
        Main main = abreTela(R.id.menu_versiculos_aleatorios);
        WebView webView = main.findViewById(R.id.wv);
        // The screen loads a page bundled in the app's assets with caching turned off.
        assertEquals("file:///android_asset/www/versiculos/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
    }

    @Test
    public void sobreMostraVersaoEAvisaSemEmail() {
        Main main = abreTela(R.id.menu_sobre);
        assertEquals("Versão 1.0", texto(main.getWindow().getDecorView(), R.id.textVersao));
        // With no email app installed, the button shows a toast.
        main.findViewById(R.id.bntEmail).performClick();
        assertEquals("Nenhum aplicativo de e-mail encontrado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configuracoesMostraAsPreferencias() {
        SettingsActivity configuracoes = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // "tamanhofonte" is the same key the reading screen's font button writes.
        for (String chave : new String[]{"tema", "tamanhofonte", "velocidade_fala"}) {
            assertNotNull(configuracoes.getPreferenceScreen().findPreference(chave));
        }
    }

    @Test
    public void estatisticaELeituraRecenteAbrem() {
        Main main = abreTela(R.id.menu_estatistica);
        assertTrue(atual(main) instanceof FragmentEstatisticaLeitura);
        shadowOf(main).clickMenuItem(R.id.menu_leitura_recente);
        idle();
        assertTrue(atual(main) instanceof FragmentLeituraRecente);
    }
}
