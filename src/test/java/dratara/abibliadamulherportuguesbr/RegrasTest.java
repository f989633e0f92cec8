/*
 * Tests of the rules the screens rely on, called directly on the repositories and
 * SettingsActivity's static helpers without opening any screen. The repositories are built from
 * the Robolectric Application and read the copied app database, where version "jfa" holds 21
 * verses. The book and chapter filters are strings: book "-1" means every book and "0" means
 * Gênesis. For favorites and notes, chapter "-1" and "0" both mean every chapter, and a positive
 * value picks that chapter, so the tests pin down how each combination narrows the result.
 */
package dratara.abibliadamulherportuguesbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Util.RadioUtil;
import dratara.abibliadamulherportuguesbr.modelo.Anotacao;
import dratara.abibliadamulherportuguesbr.modelo.Favorito;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioDevocional;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioDicionario;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.SQLiteHelper;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.teste.TestaBanco;
import dratara.abibliadamulherportuguesbr.preferencias.SettingsActivity;

/** The rules the screens rest on: the repositories' filters, chapter stepping and the settings' conversions. */
public class RegrasTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One repository instance serves every test in this class and queries the same database file
     * as the repositories each test creates.
     */
    private final RepositorioVersiculo versiculos = new RepositorioVersiculo(app);

    @Test
    public void pesquisaTodosLivrosTodosCapitulosSemDiferirCaixa() {
        // An empty term matches every verse, and book "-1" with chapter "0" applies no place
        // filter, giving all 21 jfa verses.
        assertEquals(21, versiculos.encontraVersosByTextoVersaoLivroCapitulo("", "jfa", "-1", "0").size());
        // The uppercase "DEUS" still finds 11 verses, so matching ignores case.
        assertEquals(11, versiculos.encontraVersosByTextoVersaoLivroCapitulo("DEUS", "jfa", "-1", "0").size());
        // Book "0" narrows the same search to Gênesis, which holds 7 of those 11.
        assertEquals(7, versiculos.encontraVersosByTextoVersaoLivroCapitulo("deus", "jfa", "0", "0").size());
        // Version "kj" has no verses in this database, so even a common word finds nothing.
        assertEquals(0, versiculos.encontraVersosByTextoVersaoLivroCapitulo("deus", "kj", "-1", "0").size());
    }

    @Test
    public void copiaDoBancoQueFalhaEhRefeitaNoProximoInicio() {
        // The copied database is removed first, so prepareDataBase has to copy it again.
        File banco = app.getDatabasePath("BancoCompleto.db3");
        banco.delete();
        // This context takes its assets from the system resources, where the app's database asset
        // does not exist, so the copy fails.
        Context semBanco = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        new SQLiteHelper(semBanco).prepareDataBase();
        // A failed copy leaves no file behind, and the later call with the real assets is expected
        // to copy again and restore all 21 verses.
        assertFalse(banco.exists());
        new SQLiteHelper(app).prepareDataBase();
        assertEquals(21, versiculos.encontraVersosByTextoVersaoLivroCapitulo("", "jfa", "-1", "0").size());
    }

    @Test
    public void filtrosDeFavoritosEAnotacoesAceitamMenosUmEZero() {
        RepositorioFavorito favoritos = new RepositorioFavorito(app);
        RepositorioAnotacao anotacoes = new RepositorioAnotacao(app);
        // Ids 1 and 7 lie in Gênesis (8 verses) and 11 lies elsewhere, as the book filters below
        // show; each gets both a favorite and a note.
        for (int idVerso : new int[]{1, 7, 11}) {
            Favorito favorito = new Favorito();
            favorito.setIdVerses(idVerso);
            favoritos.insereFavorito(favorito);
            anotacoes.insereAnotacao(new Anotacao(0, idVerso, "t", "x", "d"));
        }
        assertEquals(3, versiculos.encontraVersosFavoritosByTermoVersaoLivroCapitulo("", "jfa", "-1", "-1").size());
        // Chapter "0" means every chapter here, so Gênesis keeps both 1 and 7 even though they sit
        // in different chapters.
        assertEquals(2, versiculos.encontraVersosFavoritosByTermoVersaoLivroCapitulo("", "jfa", "0", "0").size());
        assertEquals(1, versiculos.encontraVersosFavoritosByTermoVersaoLivroCapitulo("sétimo", "jfa", "0", "-1").size());
        // Chapter "2" is Gênesis 2, which holds id 7 only.
        List<Verso> notas = versiculos.encontraVersosAnotacaoByTermoVersaoLivroCapitulo("", "jfa", "0", "2");
        assertEquals(1, notas.size());
        assertEquals(7, notas.get(0).getId());
        assertEquals(3, versiculos.encontraVersosAnotacaoByTermoVersaoLivroCapitulo("", "jfa", "-1", "0").size());
    }

    @Test
    public void capituloAnteriorVoltaAoUltimoCapituloDeUmLivroComVersos() {
        SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(app);
        // Stepping back from book 42, chapter 0, skips the books without verses and lands on the
        // last chapter of Salmos (book 18) that has verses, which has 6. The step also writes the
        // new book and chapter into the preferences.
        List<Verso> versos = versiculos.encontraCapituloAnterior(42, 0, "jfa", preferencias);
        assertEquals(6, versos.size());
        assertEquals("Salmos", versos.get(0).getNomeLivro());
        assertEquals(18, preferencias.getInt("livro_selecionado", -1));
        assertEquals(1, preferencias.getInt("capitulo_selecionado", -1));
    }

    @Test
    public void proximoCapituloDepoisDoApocalipseTerminaVazio() {
        SharedPreferences preferencias = PreferenceManager.getDefaultSharedPreferences(app);
        // Stepping forward from book 65 gives an empty list rather than wrapping round; the
        // reading screen then stays on Apocalipse.
        assertEquals(0, versiculos.encontraProximoCapitulo(65, 2, "jfa", preferencias).size());
    }

    @Test
    public void progressoContaSoOsLidos() {
        // Marking Gênesis chapter 1 as read covers its 5 verses, which leaves 5 of 8 read for the
        // book.
        versiculos.atualizaVersosLidos(0, 1, "jfa");
        assertEquals(5, versiculos.totalVersiculosLidoByLivroVersao("0", "jfa", "0"));
        assertEquals(8, versiculos.totalVersiculoByLivroVersao("0", "jfa", "0"));
    }

    @Test
    public void dicionarioEmBrancoListaTudo() {
        RepositorioDicionario dicionario = new RepositorioDicionario("", app);
        // A term of blanks only counts as no filter and lists all 7 entries.
        assertEquals(7, dicionario.listDicionarioByPalavra("  ").size());
        assertEquals(1, dicionario.listDicionarioByPalavra("lelu").size());
    }

    @Test
    public void devocionalDeOutraVersaoNaoExiste() {
        RepositorioDevocional devocional = new RepositorioDevocional(app);
        // Day and month are strings, with the month given without a leading zero; the 29 February
        // row exists.
        assertEquals("Oração do dia 29/02", devocional.encontraDevocionalByDiaMes("29", "2", "jfa").getOracao());
        // A devotional for another version gives null, not an empty object.
        assertNull(devocional.encontraDevocionalByDiaMes("29", "2", "kj"));
        // 366 rows: one for each day of the year, including 29 February.
        assertEquals(366, devocional.quantidadeRegistros());
    }

    @Test
    public void velocidadeDaFalaEVersaoDaBiblia() {
        // Speed labels map to speech rates, and any unknown label falls back to the normal rate of
        // 1.
        assertEquals(0.8f, SettingsActivity.velocidadeFala("Lenta", app), 0f);
        assertEquals(2f, SettingsActivity.velocidadeFala("Muito rápida", app), 0f);
        assertEquals(1f, SettingsActivity.velocidadeFala("Desconhecida", app), 0f);
        assertEquals("jfa", SettingsActivity.convertPreferenciaVersaoBiblia("Jfa(João Ferreira de Almeida)"));
        // Only the full label converts; the bare code is not a label and yields an empty string.
        assertEquals("", SettingsActivity.convertPreferenciaVersaoBiblia("jfa"));
    }

    @Test
    public void radiosENotaDeTeste() {
        assertEquals(24, new RadioUtil().preparaRadioList().size());
        // TestaBanco writes exactly one note, so the notes table ends with one row.
        new TestaBanco("").testaTabelaNota(app);
        assertEquals(1, new RepositorioAnotacao(app).quantidadeRegistros());
    }
}
