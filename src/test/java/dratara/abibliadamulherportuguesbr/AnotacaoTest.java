/*
 * Robolectric tests that drive Main through real taps, each on the fresh database AppTestBase
 * prepares. They write, edit and delete a note from a verse row of Gênesis 1, then check the Notes
 * screen, its search and its delete dialog. They also follow a verse's share button through
 * ActivityCompartilhamento to the chooser. Notes are either typed into the row or inserted
 * directly with RepositorioAnotacao, and the assertions read back both the views and the
 * repository.
 */
package dratara.abibliadamulherportuguesbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dratara.abibliadamulherportuguesbr.fragments.FragmentLivro;
import dratara.abibliadamulherportuguesbr.modelo.Anotacao;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;

/** Notes from the verse row, sharing one verse, and the Notes screen. */
public class AnotacaoTest extends AppTestBase {

    /**
     * Types the term, picks the book spinner position, then presses search; the idle after each
     * step lets queued main-thread work finish before the count is read from the adapter.
     */
    private static int pesquisaAnotacoes(Main main, String termo, int livro) {
        ((EditText) main.findViewById(R.id.editPesquisar)).setText(termo);
        ((Spinner) main.findViewById(R.id.spinnerLivro)).setSelection(livro);
        idle();
        main.findViewById(R.id.imgBtnPesquisar).performClick();
        idle();
        return ((RecyclerView) main.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void anotacaoEscritaNaLinhaApareceNaTelaDeAnotacoes() {
        Main main = abreLeitura(0, 0);
        View linha = linhaVerso(main, 0);
        // Opening the note area, filling in the title and text and pressing the edit button once
        // saves a new note; the row is fetched again so the assertions read it as it is after the
        // save.
        linha.findViewById(R.id.imgBtnAnotacao).performClick();
        ((EditText) linha.findViewById(R.id.editTituloAnotacao)).setText("Criação");
        ((EditText) linha.findViewById(R.id.editTextoAnotacao)).setText("Deus cria tudo");
        linha.findViewById(R.id.imgBtnEditarAnotacao).performClick();
        idle();

        linha = linhaVerso(main, 0);
        assertEquals(View.VISIBLE, linha.findViewById(R.id.layoutAnotacao).getVisibility());
        assertEquals("Deus cria tudo", texto(linha, R.id.editTextoAnotacao));
        assertEquals("Editar", texto(linha, R.id.imgBtnEditarAnotacao));

        shadowOf(main).clickMenuItem(R.id.menu_anotacoes);
        idle();
        RecyclerView lista = main.findViewById(R.id.list);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Criação", texto(item(lista, 0), R.id.txtTituloAnotacao));
        // The search for "princípio" under spinner position 1 must return this single note; an
        // empty term under position 2 returns none, and listEmpty becomes visible.
        assertEquals(1, pesquisaAnotacoes(main, "princípio", 1));
        assertEquals(View.GONE, main.findViewById(R.id.listEmpty).getVisibility());
        pesquisaAnotacoes(main, "", 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.listEmpty).getVisibility());
    }

    @Test
    public void editarERemoverAnotacaoDaLinha() {
        RepositorioAnotacao repositorio = new RepositorioAnotacao(RuntimeEnvironment.getApplication());
        // A note inserted straight into the repository for verse id 1 must show, read-only, in the
        // first row of Gênesis 1.
        repositorio.insereAnotacao(new Anotacao(0, 1, "Título", "Antes", "01/01/2026 9:00"));
        Main main = abreLeitura(0, 0);
        View linha = linhaVerso(main, 0);
        assertEquals("Antes", texto(linha, R.id.editTextoAnotacao));
        assertTrue(!linha.findViewById(R.id.editTextoAnotacao).isEnabled());

        // The same button toggles between edit and save: the first press enables the field and
        // relabels it "Salvar", and the second press writes the change.
        linha.findViewById(R.id.imgBtnEditarAnotacao).performClick();
        assertEquals("Salvar", texto(linha, R.id.imgBtnEditarAnotacao));
        ((EditText) linha.findViewById(R.id.editTextoAnotacao)).setText("Depois");
        linha.findViewById(R.id.imgBtnEditarAnotacao).performClick();
        idle();
        // Editing updates the existing note rather than adding a new one, so the table still holds
        // exactly one row.
        assertEquals("Depois", repositorio.getAnotacaoByIDVerso(1).getTexto());
        assertEquals(1, repositorio.quantidadeRegistros());

        // Removal waits for the dialog's positive button; only then is the note gone and its area
        // hidden.
        linhaVerso(main, 0).findViewById(R.id.imgBtnRemoverAnotacao).performClick();
        confirmaDialogo();
        assertNull(repositorio.getAnotacaoByIDVerso(1));
        assertEquals(View.GONE, linhaVerso(main, 0).findViewById(R.id.layoutAnotacao).getVisibility());
    }

    @Test
    public void excluirNaTelaDeAnotacoesAposConfirmar() {
        Main main = abreMain();
        RepositorioAnotacao repositorio = new RepositorioAnotacao(main);
        repositorio.insereAnotacao(new Anotacao(0, 6, "Descanso", "Sétimo dia", "01/01/2026 9:00"));
        shadowOf(main).clickMenuItem(R.id.menu_anotacoes);
        idle();
        RecyclerView lista = main.findViewById(R.id.list);
        // Back-stack depth before deleting, compared afterwards to show that the confirmation
        // dialog adds no entry.
        int pilha = main.getSupportFragmentManager().getBackStackEntryCount();
        // The Notes list's delete button is found under the btnExcluirFavorito id.
        item(lista, 0).findViewById(R.id.btnExcluirFavorito).performClick();
        idle();
        confirmaDialogo();
        // After confirming, the list must be empty at once, without leaving and re-entering the
        // screen.
        assertEquals(0, lista.getAdapter().getItemCount());
        assertNull(repositorio.getAnotacaoByIDVerso(6));
        assertEquals("Back still leaves the screen", pilha, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void telaDeAnotacoesMostraNotasNovasNaPesquisaENaVolta() {
        Main main = abreTela(R.id.menu_anotacoes);
        RepositorioAnotacao repositorio = new RepositorioAnotacao(main);
        repositorio.insereAnotacao(new Anotacao(0, 1, "Início", "Criação", "01/01/2026 9:00"));
        // A search with an empty term and spinner position 0 reloads the list and finds the newly
        // inserted note.
        assertEquals(1, pesquisaAnotacoes(main, "", 0));
        RecyclerView lista = main.findViewById(R.id.list);
        assertEquals("Início", texto(item(lista, 0), R.id.txtTituloAnotacao));

        repositorio.insereAnotacao(new Anotacao(0, 6, "Descanso", "Sétimo dia", "01/01/2026 9:00"));
        // Pausing and resuming Main must reload the list, which brings in the second inserted
        // note.
        pausaERetoma();
        assertEquals(2, lista.getAdapter().getItemCount());
    }

    @Test
    public void botaoAdicionarAbreLivros() {
        Main main = abreTela(R.id.menu_anotacoes);
        // Main opens the books list when this callback reaches it with a null Uri; the test checks
        // the resulting centre fragment.
        main.findViewById(R.id.btnAdicionarAnotacao).performClick();
        idle();
        assertTrue(atual(main) instanceof FragmentLivro);
    }

    @Test
    public void compartilharVersoAbreTelaDeCompartilhamento() {
        Main main = abreLeitura(0, 0);
        // Row position 2 is verse 3 of Gênesis 1; its share button starts ActivityCompartilhamento
        // instead of sharing directly.
        linhaVerso(main, 2).findViewById(R.id.btnCompartilharVerso).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCompartilhamento.class.getName(), intent.getComponent().getClassName());

        ActivityCompartilhamento tela = Robolectric.buildActivity(ActivityCompartilhamento.class, intent).setup().get();
        // The shared text is the book name with "Cap." and the chapter on one line, then the verse
        // number and its text.
        String esperado = "Gênesis Cap.1\n3 E disse Deus: Haja luz; e houve luz.";
        assertEquals(esperado, ((TextView) tela.findViewById(R.id.txtTextoCompartilhar)).getText().toString());
        tela.findViewById(R.id.btnCompartilhar).performClick();
        Intent escolha = shadowOf(tela).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent as EXTRA_INTENT, so the text is checked inside
        // that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        assertEquals(esperado, ((Intent) escolha.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
