package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.adapter.FavoritoAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentFavorito.OnFragmentFavoritoInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentFavorito#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentFavorito extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";

    private int mColumnCount;
    private OnFragmentFavoritoInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private TextView mTextEmpty;
    private List<Verso> mListaVersosFavoritos;
    private RepositorioVersiculo mRepositorioVersiculo;
    private RepositorioFavorito mRepositorioFavorito;
    private EditText editPesquisar;
    private Button imgBtnPesquisar;
    private Spinner mSpinnerLivro;
    private Spinner mSpinnerCapitulo;
    private SharedPreferences mSharedPrefs;
    /**
     * Spinner position of the "all books" entry; any other book position p is sent to the
     * repository as book id p - 1.
     */
    private final int TODOS_LIVROS = 0;
    private View snackBarView;
    private Snackbar mSnackBar;
    private ProgressBar mProgressBarPesquisa;
    /**
     * Stays 0 until the first onResume. From then on every resume rebuilds the RecyclerView,
     * because onCreateView already filled it before the first resume.
     */
    private int loading = 0;
    private FloatingActionButton btnAdicionarFavorito;

    public FragmentFavorito() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragmentFavorito.
     */
    public static FragmentFavorito newInstance(Integer columnCount) {
        // Passing the count through arguments lets it survive the system recreating the fragment
        // through the empty constructor.
        FragmentFavorito fragment = new FragmentFavorito();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    //oculta o teclado quando apertamos a tecla enter ou pesquisar do teclado.
    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flags 0 hide the keyboard whether it was opened implicitly or explicitly.
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Main) getActivity()).updateToolbarTitle(getString(R.string.menuMarcarVersiculos));
        // The first resume is skipped because onCreateView just filled the list. Later resumes
        // query again, so favourites changed meanwhile are shown.
        if (loading > 0) {
            pesquisarTermo(mRecyclerView, mTextEmpty);
            preencheRecycleView();
        } else
            loading = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments mColumnCount stays 0, which preencheRecycleView treats like 1: a
            // single-column list with dividers.
            mColumnCount = getArguments().getInt(ARG_PARAM1);
        }

        mRepositorioVersiculo = new RepositorioVersiculo(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorito, container, false);

        mRecyclerView = view.findViewById(R.id.list);
        mTextEmpty = view.findViewById(R.id.listEmpty);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mSpinnerLivro = view.findViewById(R.id.spinnerLivro);
        mSpinnerCapitulo = view.findViewById(R.id.spinnerCapitulo);
        editPesquisar = view.findViewById(R.id.editPesquisar);
        imgBtnPesquisar = view.findViewById(R.id.imgBtnPesquisar);
        mProgressBarPesquisa = view.findViewById(R.id.progressBar);
        snackBarView = view.findViewById(R.id.coordinator_layout);


        mSpinnerLivro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // "All books" leaves only the single "all chapters" entry, so the chapter spinner
                // position is always 0 in that case.
                if (position == TODOS_LIVROS) {
                    List<String> listaCapitulos = new ArrayList<>();
                    listaCapitulos.add(getContext().getString(R.string.todosCapitulos));
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                            android.R.layout.simple_spinner_item, listaCapitulos);
                    adapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCapitulo.setAdapter(adapter);
                } else
                    atualizaListaCapitulos(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });//Eventos para autalizar a lsita de capitulos conforme livro é selecionado.


        editPesquisar.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Somente a ação de pesquisa do teclado dispara a busca.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Saves the raw search text under "ultima_busca" before searching.
                    // TaskPesquisaBackground.onPreExecute writes the same key again.
                    SharedPreferences.Editor mEditor = mSharedPrefs.edit();
                    mEditor.putString("ultima_busca", editPesquisar.getText().toString());
                    mEditor.apply();

                    //Ocutla teclado
                    hideKeyboardFrom(getContext(), v);
                    //chama Segundo Plano para pesquisar
                    new TaskPesquisaBackground().execute();
                    // True consumes the search action. Any other action returns false, so the
                    // editor's default handling still runs.
                    return true;
                }
                return false;

            }
        });


        imgBtnPesquisar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Ocutla teclado
                hideKeyboardFrom(getContext(), view);
                //chama Segundo Plano para pesquisar
                new TaskPesquisaBackground().execute();
            }
        });//Evento chamando atualização da lista quando clicando em pesquisar.

        //Pesquisando terpo para popular lista pela primeira vez
        pesquisarTermo(mRecyclerView, mTextEmpty);

        // Must run after the initial pesquisarTermo call, since it reads mListaVersosFavoritos,
        // which that call assigns.
        preencheRecycleView();
        return view;
    }

    private void preencheRecycleView() {

        // Shows the result of the last search. On an empty result only the RecyclerView is hidden;
        // mTextEmpty keeps its current visibility.
        if (mListaVersosFavoritos.size() > 0) {
            mTextEmpty.setVisibility(View.GONE);//Removendo texto que exibe a lista vazia
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mColumnCount <= 1) {//Exibindo em lista simples com decoration(divisórios)
                // Later resumes come back here, so the divider is added only once.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
                    mRecyclerView.addItemDecoration(dividerItemDecoration);
                }

                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());//Animação padrão
            } else {//Agrupando em grids
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            }

            mRecyclerView.setAdapter(new FavoritoAdapter(mListaVersosFavoritos, mListener, getContext(), getFragmentManager()));
            mRecyclerView.setHasFixedSize(true);
        } else// Se a lista estiver vazia, esconde o componente RecycleView.
        {
            mRecyclerView.setVisibility(View.GONE);

        }
    }

    private List<Verso> pesquisarTermo(RecyclerView recyclerView, TextView textEmpty) {

        String termoPesquisa = editPesquisar.getText().toString();
        int POSICAO_PRIMEIRO_LIVRO = 1;
        // Position 0 is "all books", so book ids are positions minus one and "all books" becomes
        // "-1". Example: position 3 is sent as "2".
        int LIVRO = mSpinnerLivro.getSelectedItemPosition() - POSICAO_PRIMEIRO_LIVRO;
        // Position 0 is the "all chapters" entry and is sent as "0". Other positions are sent as
        // the spinner index, not as the chapter number displayed.
        int CAPITULO = mSpinnerCapitulo.getSelectedItemPosition();
        String strLivro = String.valueOf(LIVRO);
        String strCapitulo = String.valueOf(CAPITULO);
        String strTraducao = mSharedPrefs.getString("versao_biblia", "Jfa(Jo\u00e3o Ferreira de Almeida)");


        // The translation sent to the query comes from this string resource, not from the
        // "versao_biblia" preference read above.
        String traducao = getString(R.string.traducao_verso);

        // Also replaces the field that preencheRecycleView and onPostExecute read.
        mListaVersosFavoritos = mRepositorioVersiculo
                .encontraVersosFavoritosByTermoVersaoLivroCapitulo
                        (termoPesquisa, traducao, strLivro, strCapitulo);

        return mListaVersosFavoritos;
    }

    private void atualizaListaCapitulos(int position) {

        String strPref = mSharedPrefs.getString("versao_biblia", "Jfa(Jo\u00e3o Ferreira de Almeida)");


        String traducao = getString(R.string.traducao_verso);

        // Same mapping as pesquisarTermo: spinner position 1 is book id 0.
        int LIVRO = position - 1;

        List<Capitulo> listaCapitulos = mRepositorioVersiculo.
                encontraCapitulosLivroByLivroID(LIVRO, traducao);


        List<String> capitulosLivro = new ArrayList<>();

        // Index 0 is reserved for "all chapters", so the chapter spinner positions line up with
        // the values pesquisarTermo sends.
        capitulosLivro.add("Todos Capitulos");
        for (Capitulo capitulo : listaCapitulos) {
            capitulosLivro.add(String.valueOf(capitulo.getChapter()));
        }


        //Preenchendo Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, capitulosLivro);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        //Preenchendo Spinner Capitulos
        mSpinnerCapitulo.setAdapter(adapter);
    }

    private void showSnackBar(String msg) {

        mSnackBar = Snackbar.make(snackBarView, msg,
                Snackbar.LENGTH_LONG);
        mSnackBar.show();
    }

    public void onButtonPressed(Verso verso) {
        // mListener is null between onDetach and the next onAttach, so presses in that window are
        // dropped.
        if (mListener != null) {
            mListener.onFragmentFavoritoInteraction(verso);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener throws immediately.
        if (context instanceof OnFragmentFavoritoInteractionListener) {
            mListener = (OnFragmentFavoritoInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentFavoritoInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity once the fragment is detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentFavoritoInteractionListener {
        void onFragmentFavoritoInteraction(Verso verso);
    }

    /**
     * Segundo plano
     */

    // Pesquisa os versos favoritos em segundo plano e atualiza a lista
    private class TaskPesquisaBackground extends AsyncTask<Void, Integer, List<Verso>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides both the list and the empty text so only the progress bar shows while
            // searching.
            mTextEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);

            mProgressBarPesquisa.setVisibility(View.VISIBLE);
            SharedPreferences.Editor mEditor = mSharedPrefs.edit();
            mEditor.putString("ultima_busca", editPesquisar.getText().toString());
            mEditor.apply();

        }

        protected List<Verso> doInBackground(Void... v) {

            // Runs the repository query off the main thread. The result also replaces
            // mListaVersosFavoritos.
            mListaVersosFavoritos = pesquisarTermo(mRecyclerView, mTextEmpty);

            return mListaVersosFavoritos;
        }


        protected void onPostExecute(List<Verso> versos) {

            super.onPostExecute(versos);
            // A screen left during the search has no context or views to show the results in.
            if (!isAdded()) {
                return;
            }
            // The list has no layout manager yet when the screen opened with no favourites.
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // Insere adapter com dados para a lista.

            FavoritoAdapter fAdapter = new FavoritoAdapter(versos, mListener, getContext(), getFragmentManager());
            mRecyclerView.setAdapter(fAdapter);
            // mListaVersosFavoritos is the same list as versos here, because doInBackground
            // returned it.
            showSnackBar(mListaVersosFavoritos.size() + " resultados encontrados");


            // Afterwards exactly one of mTextEmpty or the list is visible, and the progress bar is
            // hidden in both branches.
            if (versos.isEmpty()) {
                mTextEmpty.setVisibility(View.VISIBLE);
                mProgressBarPesquisa.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mProgressBarPesquisa.setVisibility(View.GONE);
            }

        }
    }

}
