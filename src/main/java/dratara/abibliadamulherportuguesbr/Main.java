/*
 * Hosts every screen of the app in one container and turns fragment callbacks into navigation.
 * Taps flow from books to chapters to verses to the reading view. The chosen book and chapter are
 * kept in default SharedPreferences under "livro_selecionado" and "capitulo_selecionado", so the
 * chapter step relies on the book step having stored its id first. Every screen switch goes
 * through abreFragment, which ends any open verse-selection action mode and pushes the old screen
 * onto the back stack. The contextual bar's state lives in mActionMode and mVersosSelecionados,
 * set from onVersiculosFragmentSelected and cleared in onDestroyActionMode.
 */
package dratara.abibliadamulherportuguesbr;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import dratara.abibliadamulherportuguesbr.fragments.DialogFragmentExcluir;
import dratara.abibliadamulherportuguesbr.fragments.FragmentBuscaAvancada;
import dratara.abibliadamulherportuguesbr.fragments.FragmentDicionario;
import dratara.abibliadamulherportuguesbr.fragments.FragmentLivro;
import dratara.abibliadamulherportuguesbr.fragments.FragmentSelectCapitulo;
import dratara.abibliadamulherportuguesbr.fragments.FragmentSelectVerse;
import dratara.abibliadamulherportuguesbr.fragments.FragmentVerso;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentAnotacoes;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentDevocional;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentEstatisticaLeitura;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentFavorito;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentLeituraRecente;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentSobre;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentVersiculosAleatorios;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;
import dratara.abibliadamulherportuguesbr.notificacao.NotificacaoReceiver;
import dratara.abibliadamulherportuguesbr.preferencias.SettingsActivity;

/**
 * Main screen: a toolbar with the menu of every screen and the centre container where the
 * fragments are shown, starting with the list of books.
 */
public class Main extends AppCompatActivity implements
        FragmentLivro.OnListFragmentLivroInteractionListener,
        FragmentSelectCapitulo.OnDialogCapituloListener,
        FragmentSelectVerse.OnSelectVerseListener,
        FragmentVerso.OnFragmentVersiculosInteractionListener,
        FragmentBuscaAvancada.OnFragmentBuscaAvancadaInteractionListener,
        FragmentDicionario.OnListFragmentDicionarioInteractionListener,
        FragmentFavorito.OnFragmentFavoritoInteractionListener,
        FragmentAnotacoes.OnFragmentAnotacoesInteractionListener,
        FragmentDevocional.OnFragmentDevocionalInteractionListener,
        FragmentSobre.OnFragmentSobreInteractionListener,
        FragmentEstatisticaLeitura.OnFragmentEstatisticaLeituraInteractionListener,
        FragmentLeituraRecente.OnFragmentLeituraRecenteInteractionListener,
        FragmentVersiculosAleatorios.OnFragmentVersiculosAleatoriosInteractionListener,
        DialogFragmentExcluir.OnDialogFragmentExcluirInteractionListener {

    /**
     * Passed to FragmentLivro.newInstance at every place the books list is opened: start-up, the
     * books menu item and the notes screen's add callback.
     */
    private static final int COLUNAS_LIVROS = 2;
    /**
     * Passed to both FragmentSelectCapitulo and FragmentSelectVerse, so the chapter grid and the
     * verse grid get the same value.
     */
    private static final int COLUNAS_GRADE = 5;

    /**
     * Non-null only while the contextual bar is open; onDestroyActionMode sets it back to null,
     * which lets the next selection start a fresh mode.
     */
    private ActionMode mActionMode;
    /**
     * Latest list received from the reading view, held so the bar's handlers can pass it back to
     * FragmentVerso when an action is tapped.
     */
    private List<Verso> mVersosSelecionados;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs on every creation, rotation included; the PendingIntent built inside matches the
        // earlier one, so AlarmManager replaces the alarm instead of adding another.
        agendaNotificacaoDiaria();

        // Only on a fresh start: after recreation the fragment manager restores the current screen
        // itself, and adding here would put a second books list on top. The first books list gets
        // no back-stack entry, so Back from it leaves the activity.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container_centro, FragmentLivro.newInstance(COLUNAS_LIVROS)).commit();
        }
    }

    /**
     * Sends NotificacaoReceiver a broadcast once a day; it decides whether today's devotional
     * notification is still to be posted.
     */
    private void agendaNotificacaoDiaria() {
        // Request code 0 with the same explicit Intent yields the same PendingIntent each time;
        // FLAG_UPDATE_CURRENT reuses it, and recent Android versions require a mutability flag
        // such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificacaoReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // First delivery is due now, then about every 24 hours; inexact lets the system batch it,
        // and RTC_WAKEUP wakes the device if it is asleep.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Relies on onCreate having installed the toolbar as the support action bar.
     */
    public void updateToolbarTitle(String titulo) {
        getSupportActionBar().setTitle(titulo);
    }

    /**
     * Does nothing when no bar is open; finishing triggers onDestroyActionMode, which clears
     * mActionMode and the row selections.
     */
    public void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    /**
     * The bar is closed first so a selection cannot outlive the reading view it belongs to;
     * replace plus addToBackStack lets Back return to the previous screen.
     */
    private void abreFragment(Fragment fragment) {
        finishActionMode();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container_centro, fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item except settings swaps the centre fragment; settings opens a separate
        // activity. Ids not listed go to the superclass, and true marks the listed ones as
        // handled.
        int id = item.getItemId();
        if (id == R.id.menu_livros) {
            abreFragment(FragmentLivro.newInstance(COLUNAS_LIVROS));
        } else if (id == R.id.menu_devocional) {
            abreFragment(FragmentDevocional.newInstance("", ""));
        } else if (id == R.id.menu_favoritos) {
            abreFragment(FragmentFavorito.newInstance(1));
        } else if (id == R.id.menu_anotacoes) {
            abreFragment(FragmentAnotacoes.newInstance("1", ""));
        } else if (id == R.id.menu_pesquisar) {
            abreFragment(FragmentBuscaAvancada.newInstance("", ""));
        } else if (id == R.id.menu_dicionario) {
            abreFragment(FragmentDicionario.newInstance("", ""));
        } else if (id == R.id.menu_versiculos_aleatorios) {
            abreFragment(FragmentVersiculosAleatorios.newInstance("", ""));
        } else if (id == R.id.menu_estatistica) {
            abreFragment(FragmentEstatisticaLeitura.newInstance("", ""));
        } else if (id == R.id.menu_leitura_recente) {
            abreFragment(FragmentLeituraRecente.newInstance("", ""));
        } else if (id == R.id.menu_configuracoes) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.menu_sobre) {
            abreFragment(FragmentSobre.newInstance("", ""));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onFragmentLivroInteraction(Livro item) {
        // Stores the tapped book's id before loading its chapters, because
        // onSelectCapituloInteraction reads it back. Tapping Gênesis stores 0 and loads the
        // chapters of book 0 in the translation named by R.string.traducao_verso.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("livro_selecionado", item.getId());
        editor.apply();
        List<Capitulo> capitulos = new RepositorioVersiculo(this)
                .encontraCapitulosLivroByLivroID(item.getId(), getString(R.string.traducao_verso));
        abreFragment(FragmentSelectCapitulo.newInstance(COLUNAS_GRADE, capitulos));
    }

    @Override
    public void onSelectCapituloInteraction(Capitulo capitulo) {
        // The book id comes from the stored preference and defaults to 0, Gênesis, if the book
        // step never ran; the chapter comes from the tapped item.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putInt("capitulo_selecionado", capitulo.getChapter()).apply();
        List<Verso> versos = new RepositorioVersiculo(this).encontraVersoByLivroIdCapituloId(
                preferences.getInt("livro_selecionado", 0), capitulo.getChapter());
        abreFragment(FragmentSelectVerse.newInstance(COLUNAS_GRADE, versos));
    }

    /**
     * The verse grid, search results and favourites all open the reading view the same way,
     * passing only the verse number of the tapped Verso.
     */
    @Override
    public void onSelectVerseInteraction(Verso verso) {
        abreFragment(FragmentVerso.newInstance(verso.getVerse()));
    }

    @Override
    public void onFragmentBuscaAvancadaInteraction(Verso verso) {
        abreFragment(FragmentVerso.newInstance(verso.getVerse()));
    }

    @Override
    public void onFragmentFavoritoInteraction(Verso verso) {
        abreFragment(FragmentVerso.newInstance(verso.getVerse()));
    }

    @Override
    public void onFragmentAnotacoesInteraction(Uri uri) {
        // The add button sends null: a note is written from a verse, so the books list opens.
        if (uri == null) {
            abreFragment(FragmentLivro.newInstance(COLUNAS_LIVROS));
        }
    }

    @Override
    public void onDialogFragmentExcluirInteraction(int id, String tipo) {
        // tipo chooses the repository, and any other value deletes nothing; both repositories take
        // the id as a String.
        if (DialogFragmentExcluir.FAVORITO.equals(tipo)) {
            new RepositorioFavorito(this).removeFavorito(String.valueOf(id));
        } else if (DialogFragmentExcluir.ANOTACAO.equals(tipo)) {
            new RepositorioAnotacao(this).removeAnotacao(String.valueOf(id));
        }
    }

    /**
     * Verses selected in the reading view: while any is selected a contextual action bar offers
     * favourite, read aloud, share and mark read.
     */
    @Override
    public void onVersiculosFragmentSelected(List<Verso> lstVerso) {
        mVersosSelecionados = lstVerso;
        // An empty list closes the bar. Otherwise the mode is started only once, and later calls
        // just retitle it with the count; for example, three selected rows show "3".
        if (lstVerso.isEmpty()) {
            finishActionMode();
        } else {
            if (mActionMode == null) {
                mActionMode = startSupportActionMode(mAcoesVersos);
            }
            mActionMode.setTitle(String.valueOf(lstVerso.size()));
        }
    }

    /**
     * Null when the centre holds another screen, so the bar's handlers check before acting on it.
     */
    private FragmentVerso fragmentVersoAtual() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container_centro);
        return fragment instanceof FragmentVerso ? (FragmentVerso) fragment : null;
    }

    private final ActionMode.Callback mAcoesVersos = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_versos, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed; it is inflated once in
            // onCreateActionMode.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Looked up at click time; if the reading view is gone the action is skipped, but the
            // bar still closes.
            FragmentVerso fragmentVerso = fragmentVersoAtual();
            if (fragmentVerso != null) {
                int id = item.getItemId();
                if (id == R.id.action_favorito) {
                    fragmentVerso.processaFavorito(mVersosSelecionados);
                } else if (id == R.id.action_ouvir) {
                    fragmentVerso.processaLeituraVoz(mVersosSelecionados);
                } else if (id == R.id.action_compartilhar) {
                    fragmentVerso.processaCompartilhamento(mVersosSelecionados);
                } else if (id == R.id.action_lido) {
                    fragmentVerso.marcaVersiculoLido(mVersosSelecionados);
                }
            }
            // Every action ends the mode, and through onDestroyActionMode that clears the selected
            // rows.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared before limpaSelecoes, so any callback that reaches finishActionMode in the
            // meantime finds no mode to finish.
            mActionMode = null;
            FragmentVerso fragmentVerso = fragmentVersoAtual();
            if (fragmentVerso != null) {
                fragmentVerso.limpaSelecoes();
            }
        }
    };

    /**
     * These screens need nothing from the activity; the empty bodies only satisfy their listener
     * interfaces.
     */
    @Override
    public void onFragmentDicionarioInteraction(Uri uri) {
    }

    @Override
    public void onFragmentDevocionalInteraction(Uri uri) {
    }

    @Override
    public void onFragmentSobreInteraction(Uri uri) {
    }

    @Override
    public void onFragmentEstatisticaLeituraInteraction(Uri uri) {
    }

    @Override
    public void onFragmentLeituraRecenteInteraction(Uri uri) {
    }

    @Override
    public void onFragmentVersiculosAleatoriosInteraction(Uri uri) {
    }
}
