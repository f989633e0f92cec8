/*
 * Runs the verse search screen. The user types a term, may narrow it with a book spinner and a
 * chapter spinner, and starts the search from the keyboard's search action or from the button.
 * TaskPesquisaBackground stores the term under "ultima_busca", queries RepositorioVersiculo off
 * the main thread, and leaves the result in listaVersos. atualizaRecycleView then draws that list
 * with a snackbar count, or shows the empty message. Because listaVersos lives on the fragment,
 * results are drawn again when the view is rebuilt or the screen resumes. When Splash.SHOW_ADS is
 * set, an adaptive banner loads in the footer.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Splash;
import dratara.abibliadamulherportuguesbr.admob.Chave;
import dratara.abibliadamulherportuguesbr.fragments.adapter.PesquisaVersoAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

/**
 * Verse clicks in the result list reach the host activity through
 * OnFragmentBuscaAvancadaInteractionListener, which is passed to PesquisaVersoAdapter.
 */
public class FragmentBuscaAvancada extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentBuscaAvancadaInteractionListener mListener;

    private EditText editPesquisar;
    private RecyclerView mRecyclerView;

    private SharedPreferences mSharedPrefs;
    /**
     * Holds the last search result, written by the background task. It stays null until the first
     * search finishes, and atualizaRecycleView draws nothing while it is null.
     */
    private List<Verso> listaVersos;

    private Spinner mSpinnerLivro;
    private Spinner mSpinnerCapitulo;
    private TextView textEmpty;
    private ProgressBar mProgressBarPesquisa;
    private RepositorioVersiculo repositorioVersiculo;
    private RepositorioBooks repositorioBooks;

    private View snackBarView;
    private Snackbar mSnackBar;
    private InterstitialAd mInterstitialAdSairBusca;
    /**
     * Book spinner position 0 means every book. Real books start at position 1, which is why
     * positions are shifted by one before they reach the repository.
     */
    private final int TODOS_LIVROS = 0;

    /**
     * Stays 0 until the first onResume. onCreateView already draws the list on first display, so
     * onResume redraws only on later resumes.
     */
    private int loading = 0;

    public FragmentBuscaAvancada() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentBuscaAvancada.
     */
    public static FragmentBuscaAvancada newInstance(String param1, String param2) {
        FragmentBuscaAvancada fragment = new FragmentBuscaAvancada();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any view in the same window can supply the token, whether it is the text field or the search
     * button.
     */
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The repositories are created once per fragment, before onCreateView and the spinner
        // listener need them.
        repositorioVersiculo = new RepositorioVersiculo(getContext());
        repositorioBooks = new RepositorioBooks(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is assumed to be Main; any other host makes this cast throw.
        Main mainActivity = (Main) getActivity();
        mainActivity.updateToolbarTitle(getString(R.string.menuPesquisar));
        if (loading > 0) {
            atualizaRecycleView();
        } else {
            loading = 1;
        }
    }

    /**
     * Anchored to the coordinator layout found in onCreateView, so it must not be called before
     * that view exists.
     */
    private void showSnackBar(String mensagem) {
        mSnackBar = Snackbar.make(snackBarView, mensagem, Snackbar.LENGTH_LONG);
        mSnackBar.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busca_avancada, container, false);
        snackBarView = view.findViewById(R.id.coordinator_layout);

        mSpinnerLivro = view.findViewById(R.id.spinnerLivro);
        mSpinnerCapitulo = view.findViewById(R.id.spinnerCapitulo);

        final LinearLayout banner = view.findViewById(R.id.containerBannerRodape);

        final AdView mAdView = new AdView(getContext());
        // The AdView is always created, but it is configured, loaded and added to the footer only
        // when ads are enabled.
        if (Splash.SHOW_ADS) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView.setAdUnitId(Chave.BANNER_BUSCA);
            AdRequest adRequest = adRequestBuilder.build();
            // The size must be set before loadAd; its width comes from getAdSize.
            mAdView.setAdSize(getAdSize());
            mAdView.loadAd(adRequest);
            banner.addView(mAdView);
        }

        mSpinnerLivro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing "all books" leaves the chapter spinner with only the all-chapters
                // entry, so its position is 0.
                if (i == TODOS_LIVROS) {
                    List<String> listaCapitulos = new ArrayList<>();
                    listaCapitulos.add(getString(R.string.todosCapitulos));
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listaCapitulos);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCapitulo.setAdapter(dataAdapter);
                } else {
                    atualizaListaCapitulos(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Set here, before the last search is restored into the field and before any listener
        // writes to it.
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mRecyclerView = view.findViewById(R.id.list);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecor);

        textEmpty = view.findViewById(R.id.listEmpty);
        TextView txtTituloPesquisa = view.findViewById(R.id.txtTituloPesquisa);
        editPesquisar = view.findViewById(R.id.editPesquisar);

        // Restores the term from the previous search, or an empty field the first time.
        String ultimaBusca = mSharedPrefs.getString("ultima_busca", "");
        editPesquisar.setText(ultimaBusca);

        // Draws any results already held in listaVersos, for example when the view is rebuilt
        // after navigating back.
        atualizaRecycleView();
        Button botaoPesquisar = view.findViewById(R.id.imgBtnPesquisar);

        mProgressBarPesquisa = view.findViewById(R.id.progressBar);
        editPesquisar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; returning false lets other editor
                // actions take their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SharedPreferences.Editor editor = mSharedPrefs.edit();
                    editor.putString("ultima_busca", editPesquisar.getText().toString());
                    editor.apply();
                    hideKeyboardFrom(getContext(), v);
                    TaskPesquisaBackground task = new TaskPesquisaBackground();
                    task.execute();
                    handled = true;
                }
                return handled;
            }
        });

        botaoPesquisar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardFrom(getContext(), view);
                // The term is stored by the task's onPreExecute, so this path also remembers it.
                TaskPesquisaBackground task = new TaskPesquisaBackground();
                task.execute();
            }
        });

        return view;
    }

    /**
     * Converts the screen width from pixels to density-independent units. For example, 1080 px at
     * density 3.0 gives 360, with the cast truncating any fraction. The adaptive anchored banner
     * for that width is then requested.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each search creates a new task, because an AsyncTask instance can be executed only once.
     */
    private class TaskPesquisaBackground extends AsyncTask<Void, Integer, List<Verso>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Until onPostExecute runs, the progress bar replaces both the list and the empty
            // message.
            textEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mProgressBarPesquisa.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            editor.putString("ultima_busca", editPesquisar.getText().toString());
            editor.apply();

        }

        @Override
        protected List<Verso> doInBackground(Void... voids) {
            // pesquisarTermo reads the text field and the spinners from this worker thread. The
            // result is also stored in the shared field so atualizaRecycleView can draw it later.
            listaVersos = pesquisarTermo(mRecyclerView, textEmpty);
            return listaVersos;
        }

        @Override
        protected void onPostExecute(List<Verso> listaVersos) {
            super.onPostExecute(listaVersos);
            // A screen left during the search has no context or views to show the results in;
            // listaVersos is shown when its view is built again.
            if (isAdded()) {
                atualizaRecycleView();
            }
        }
    }

    /**
     * i is the book spinner position, so the repository gets book ID i - 1; position 1 becomes ID
     * 0. The new list starts with the all-chapters entry at position 0, followed by one entry per
     * chapter returned.
     */
    private void atualizaListaCapitulos(int i) {
        String traducao = getString(R.string.traducao_verso);
        List<Capitulo> listaCapitulos = repositorioVersiculo.encontraCapitulosLivroByLivroID(i - 1, traducao);

        List<String> listaCapitulosStr = new ArrayList<>();
        listaCapitulosStr.add(getString(R.string.todosCapitulos));
        for (Capitulo c : listaCapitulos) {
            listaCapitulosStr.add(String.valueOf(c.getChapter()));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, listaCapitulosStr);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCapitulo.setAdapter(dataAdapter);
    }

    /**
     * Three outcomes follow. A null list leaves the views as they are. An empty list shows the
     * empty message. Otherwise a new adapter receives the verses, the listener and the search
     * term, and a snackbar such as "12 " plus the resultadoBusca text reports the count.
     */
    private void atualizaRecycleView() {
        String termoPesquisar = editPesquisar.getText().toString();
        // Set the adapter
        if (listaVersos != null) {
            if (listaVersos.isEmpty()) {
                textEmpty.setVisibility(View.VISIBLE);
                mProgressBarPesquisa.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setAdapter(new PesquisaVersoAdapter(listaVersos, mListener, getContext(), getFragmentManager(), termoPesquisar));
                showSnackBar(listaVersos.size() + " " + getString(R.string.resultadoBusca));
                mRecyclerView.setVisibility(View.VISIBLE);
                mProgressBarPesquisa.setVisibility(View.GONE);
                textEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The book position is shifted by one, so "all books" at position 0 is sent as "-1" and
     * position 3 as "2". The chapter spinner's position is sent as is rather than its text, with 0
     * standing for all chapters. The query also gets the text field and the traducao_verso string.
     */
    private List<Verso> pesquisarTermo(RecyclerView recyclerView, TextView txtListEmpty) {
        String termoPesquisar = editPesquisar.getText().toString();
        int valorLivro = mSpinnerLivro.getSelectedItemPosition() - 1;
        int valorCap = mSpinnerCapitulo.getSelectedItemPosition();
        String versao_biblia = mSharedPrefs.getString("versao_biblia", "Jfa(João Ferreira de Almeida)");
        String traducao = getString(R.string.traducao_verso);
        return repositorioVersiculo.encontraVersosByTextoVersaoLivroCapitulo(termoPesquisar, traducao, String.valueOf(valorLivro), String.valueOf(valorCap));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept as the listener and later handed to each PesquisaVersoAdapter.
        if (context instanceof OnFragmentBuscaAvancadaInteractionListener) {
            mListener = (OnFragmentBuscaAvancadaInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentBuscaAvancadaInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives the Verso the user picks from the result list.
     */
    public interface OnFragmentBuscaAvancadaInteractionListener {
        void onFragmentBuscaAvancadaInteraction(Verso verso);
    }
}
