/*
 * Tests of verse selection on the reading screen. Tapping verse rows starts Main's contextual
 * action mode, whose actions favorite, mark as read, share or speak the selected verses, and some
 * of them close the mode. Main keeps the mode in its private mActionMode field, so modo reads it
 * by reflection, and acao fires a menu item on that mode directly. A null mode means no selection
 * is active. Most tests first select the first two verses of Gênesis 1, while the last test shows
 * DialogFragmentExcluir on its own.
 */
package dratara.abibliadamulherportuguesbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

import dratara.abibliadamulherportuguesbr.fragments.DialogFragmentExcluir;
import dratara.abibliadamulherportuguesbr.modelo.Favorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

/** Verse selection, Main's contextual action bar, and the delete-confirm dialog. */
public class SelecaoVersosTest extends AppTestBase {

    /**
     * The field is read by name, so renaming mActionMode in Main makes every test here throw
     * NoSuchFieldException.
     */
    private static ActionMode modo(Main main) throws Exception {
        Field campo = Main.class.getDeclaredField("mActionMode");
        campo.setAccessible(true);
        return (ActionMode) campo.get(main);
    }

    /** Gênesis 1 with its first two verses (ids 1 and 2) selected. */
    private static Main selecionaDoisVersos() {
        Main main = abreLeitura(0, 0);
        linhaVerso(main, 0).performClick();
        idle();
        // Each tap adds its verse to the selection; idling between taps lets the first tap's work
        // finish before the second.
        linhaVerso(main, 1).performClick();
        idle();
        return main;
    }

    private static void acao(Main main, int id) throws Exception {
        // Firing the item on the mode's own menu runs the mode's callback just as a tap in the
        // action bar would.
        modo(main).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void favoritarGuardaEListaERemoveAoRepetir() throws Exception {
        Main main = selecionaDoisVersos();
        acao(main, R.id.action_favorito);
        // The favorite action ends the mode once it has saved.
        assertNull(modo(main));
        RepositorioFavorito repositorio = new RepositorioFavorito(main);
        assertNotNull(repositorio.getFavoritoByIDVerso(1));
        assertNotNull(repositorio.getFavoritoByIDVerso(2));

        // Selecting verse 1 again and repeating the action removes its favorite, so the action
        // toggles each verse.
        linhaVerso(main, 0).performClick();
        idle();
        acao(main, R.id.action_favorito);
        assertNull(repositorio.getFavoritoByIDVerso(1));

        shadowOf(main).clickMenuItem(R.id.menu_favoritos);
        idle();
        RecyclerView lista = main.findViewById(R.id.list);
        // Only verse 2 is left in the favorites list, so the list reflects the removal.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertTrue(texto(item(lista, 0), R.id.content).startsWith("E a terra era sem forma"));
    }

    @Test
    public void marcarLidoSobeProgressoDoLivro() throws Exception {
        Main main = selecionaDoisVersos();
        acao(main, R.id.action_lido);
        // The read flag is stored as the string "1".
        assertEquals("1", new RepositorioVersiculo(main).encontraVersoByID(2).getLido());

        shadowOf(main).clickMenuItem(R.id.menu_livros);
        idle();
        tocaGenesis(main);
        // Going back to the books and opening Gênesis again shows the 2 newly read verses in its
        // progress line.
        assertEquals("Você leu 2 de 8 versículos deste livro.", texto(main.getWindow().getDecorView(), R.id.txtAjudaLeitura));
    }

    @Test
    public void compartilharAbreEscolhaComOsVersos() throws Exception {
        Main main = selecionaDoisVersos();
        acao(main, R.id.action_compartilhar);
        // Sharing starts a chooser that wraps an ACTION_SEND intent, not the send intent itself.
        Intent escolha = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        String texto = envio.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with a book-and-chapter header, and each verse follows on its own
        // line, prefixed with its number.
        assertTrue(texto.startsWith("Gênesis Cap. 1"));
        assertTrue(texto.contains("\n1 No princípio criou Deus os céus e a terra."));
        assertTrue(texto.contains("\n2 E a terra era sem forma e vazia;"));
    }

    @Test
    public void ouvirLeOsVersosSelecionados() throws Exception {
        Main main = selecionaDoisVersos();
        acao(main, R.id.action_ouvir);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The spoken text joins the verses with no separator and without their numbers.
        assertEquals("No princípio criou Deus os céus e a terra."
                        + "E a terra era sem forma e vazia; e havia trevas sobre a face do abismo; e o Espírito de Deus se movia sobre a face das águas.",
                shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void desmarcarUltimoVersoFechaOModo() throws Exception {
        Main main = abreLeitura(0, 0);
        linhaVerso(main, 0).performClick();
        idle();
        assertNotNull(modo(main));
        // Tapping the only selected verse again empties the selection, and an empty selection ends
        // the mode.
        linhaVerso(main, 0).performClick();
        idle();
        assertNull(modo(main));
    }

    @Test
    public void confirmarDialogoExcluiFavorito() {
        Main main = abreMain();
        RepositorioFavorito repositorio = new RepositorioFavorito(main);
        Favorito favorito = new Favorito();
        favorito.setIdVerses(3);
        repositorio.insereFavorito(favorito);

        // The dialog gets a title, a message, the FAVORITO type and the verse id, 3, whose
        // favorite it deletes.
        DialogFragmentExcluir dialogo = DialogFragmentExcluir.newInstance("Excluir", "Excluir?", DialogFragmentExcluir.FAVORITO, 3);
        dialogo.show(main.getSupportFragmentManager(), "dialog_excluir");
        idle();
        dialogo.getView().findViewById(R.id.btnDialogConfirmar).performClick();
        idle();
        assertNull(repositorio.getFavoritoByIDVerso(3));
    }
}
