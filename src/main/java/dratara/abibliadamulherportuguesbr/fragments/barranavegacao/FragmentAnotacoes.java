/*
 * Shows the verses that carry the user's notes, in a list or a grid, and lets the user filter them
 * by a search term, a book and a chapter. onCreateView binds the views and listeners, then runs
 * one query on the spot through pesquisarTermo, which stores its result in the shared field
 * mListaVersoAnotacao. atualizaRecycleView then picks the layout and adapter from that field.
 * Searches started from the keyboard or the button run TaskPesquisaBackground, which hides the
 * list, queries, and then rebuilds the adapter and reports a result count. The hosting context
 * must implement the nested listener interface.
 */
package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import dratara.abibliadamulherportuguesbr.fragments.adapter.AnotacaoAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

public class FragmentAnotacoes extends Fragment {

    /**
     * Argument key whose value is the column count; atualizaRecycleView parses it with
     * Integer.valueOf whenever there are results, so the string should be a decimal integer.
     */
    private static final String ARG_COLUMN_COUNT = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Book spinner position meaning every book; every other position is shifted down by one to get
     * the book id, so position 3 becomes book 2.
     */
    private final int TODOS_LIVROS = 0;
    private Snackbar mSnackBar;
    private FloatingActionButton fabAdicionarAnotacao;
    private View snackBarView;
    private TextView mTextEmpty;
    private RepositorioVersiculo mRepositorioVersiculo;
    private OnFragmentAnotacoesInteractionListener mListener;
    private RecyclerView mRecyclerView;
    private ImageButton imgBtnPesquisar;
    private EditText editPesquisar;
    private Spinner mSpinnerLivro;
    private Spinner mSpinnerCapitulo;

    private String mColumnCount;
    private String mParam2;
    private List<Verso> mListaVersoAnotacao;
    private ProgressBar mProgressBarPesquisa;
    private SharedPreferences mSharedPrefs;
    /**
     * Stays 0 until the first onResume and is 1 afterwards, letting onResume tell its first call
     * from later ones.
     */
    private int loading = 0;

    public FragmentAnotacoes() {
    }


    /**
     * Both strings go into the arguments bundle so onCreate can read them back, including after
     * the fragment is recreated.
     */
    public static FragmentAnotacoes newInstance(String columnCount, String param2) {
        FragmentAnotacoes fragment = new FragmentAnotacoes();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    private static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getString(ARG_COLUMN_COUNT);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Created here because onCreateView queries it before returning.
        mRepositorioVersiculo = new RepositorioVersiculo(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Main) getActivity()).updateToolbarTitle("Minhas Anotações");

        // The first resume follows onCreateView, which already filled the list; later ones query
        // again, so notes changed meanwhile are shown.
        if(loading > 0){
            pesquisarTermo(mRecyclerView, mTextEmpty);
            atualizaRecycleView();
        }else{
            loading = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_anotacoes, container, false);

        mRecyclerView = view.findViewById(R.id.list);
        mTextEmpty = view.findViewById(R.id.listEmpty);

        /**Captura o FloatinButton**/
        fabAdicionarAnotacao = view.findViewById(R.id.btnAdicionarAnotacao);
        fabAdicionarAnotacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button only hands a null Uri to the host; what follows is up to the
                // listener.
                mListener.onFragmentAnotacoesInteraction(null);
            }
        });

        // Must be set before pesquisarTermo runs below, since that method reads these preferences.
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        mSpinnerLivro = view.findViewById(R.id.spinnerLivro);
        mSpinnerCapitulo = view.findViewById(R.id.spinnerCapitulo);
        editPesquisar = view.findViewById(R.id.editPesquisar);
        imgBtnPesquisar = view.findViewById(R.id.imgBtnPesquisar);
        mProgressBarPesquisa = view.findViewById(R.id.progressBar);
        snackBarView = view.findViewById(R.id.coordinator_layout);

        mSpinnerLivro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == TODOS_LIVROS) {
                    List<String> listaCapitulos = new ArrayList<>();
                    listaCapitulos.add("Todos Capitulos");
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listaCapitulos);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCapitulo.setAdapter(adapter);
                } else {
                    atualizaListaCapitulos(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        editPesquisar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and true consumes it; any
                // other action returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SharedPreferences.Editor editor = mSharedPrefs.edit();
                    editor.putString("ultima_busca", editPesquisar.getText().toString());
                    editor.apply();
                    hideKeyboardFrom(getContext(), v);// hide virtual keyboard
                    new TaskPesquisaBackground().execute();
                    return true;
                }
                return false;
            }
        });

        imgBtnPesquisar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardFrom(getContext(), view);
                new TaskPesquisaBackground().execute();
            }
        });

        // Fills mListaVersoAnotacao synchronously; atualizaRecycleView on the next line reads that
        // list, so the two calls must stay in this order.
        pesquisarTermo(mRecyclerView, mTextEmpty);

        atualizaRecycleView();

        return view;
    }

    /**
     * With one column or fewer it uses a vertical list with a divider, otherwise a grid, so "3"
     * gives three columns. The decoration count check keeps repeated calls from onResume from
     * stacking dividers.
     */
    private void atualizaRecycleView() {

        // On an empty result only the list is hidden; mTextEmpty keeps whatever visibility the
        // layout or an earlier search left it with.
        if (mListaVersoAnotacao.size() > 0) {
            mTextEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            if (Integer.valueOf(mColumnCount) <= 1) {
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                    mRecyclerView.addItemDecoration(divider);
                }
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Integer.valueOf(mColumnCount)));
            }

            AnotacaoAdapter anotacaoAdapter = new AnotacaoAdapter(mListaVersoAnotacao, mListener, getContext(), getFragmentManager(), snackBarView);
            mRecyclerView.setAdapter(anotacaoAdapter);
            mRecyclerView.setHasFixedSize(true);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private List<Verso> pesquisarTermo(RecyclerView recyclerView, TextView listEmpty) {
        String termoPesquisa = editPesquisar.getText().toString();
        int numLivroInt = mSpinnerLivro.getSelectedItemPosition() - 1;
        int numCapituloInt = mSpinnerCapitulo.getSelectedItemPosition();
        String tagTraducao = mSharedPrefs.getString("versao_biblia", "Jfa(João Ferreira de Almeida)");
        List<Verso> listaEncontrados = mRepositorioVersiculo.encontraVersosAnotacaoByTermoVersaoLivroCapitulo(termoPesquisa, getString(R.string.traducao_verso), String.valueOf(numLivroInt), String.valueOf(numCapituloInt));
        mListaVersoAnotacao = listaEncontrados;
        return listaEncontrados;
    }

    private void atualizaListaCapitulos(int pos) {
        List<Capitulo> listaCapitulos = mRepositorioVersiculo.encontraCapitulosLivroByLivroID(pos - 1, getString(R.string.traducao_verso));

        List<String> listaCap = new ArrayList<>();
        listaCap.add("Todos Capitulos");
        for (Capitulo cap : listaCapitulos) {
            listaCap.add(String.valueOf(cap.getChapter()));
        }
        ArrayAdapter<String> adapterCap = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, listaCap);
        adapterCap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCapitulo.setAdapter(adapterCap);
    }

    /**
     * Long snackbar anchored on the coordinator layout so it shows over this screen.
     */
    private void showSnackBar(String text) {
        mSnackBar = Snackbar.make(snackBarView, text, Snackbar.LENGTH_LONG);
        mSnackBar.show();
    }

    /**
     * Does nothing when no listener is attached, as after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentAnotacoesInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host lacks the interface, instead of failing at the first
        // click.
        if (context instanceof OnFragmentAnotacoesInteractionListener) {
            mListener = (OnFragmentAnotacoesInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentAnotacoesInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment no longer refers to the detached host; onButtonPressed checks
        // for this null.
        mListener = null;
    }

    public interface OnFragmentAnotacoesInteractionListener {
        void onFragmentAnotacoesInteraction(Uri uri);

    }

    /**
     * Hides the list and empty text and shows the progress bar before querying, then draws the
     * results and restores visibility afterwards.
     */
    private class TaskPesquisaBackground extends AsyncTask<Void, Integer, List<Verso>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mTextEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mProgressBarPesquisa.setVisibility(View.VISIBLE);

            // Also saves the term under "ultima_busca", so the button path records it too; the
            // keyboard path has already saved it once.
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            editor.putString("ultima_busca", editPesquisar.getText().toString());
            editor.apply();
        }

        @Override
        protected List<Verso> doInBackground(Void... voids) {
            // pesquisarTermo sets the field itself; assigning it again here keeps the field and
            // the returned list the same object.
            mListaVersoAnotacao = pesquisarTermo(mRecyclerView, mTextEmpty);
            return mListaVersoAnotacao;
        }

        @Override
        protected void onPostExecute(List<Verso> versoList) {
            super.onPostExecute(versoList);
            // A screen left during the search has no context or views to show the results in.
            if (!isAdded()) {
                return;
            }
            // The list has no layout manager yet when the screen opened with no notes.
            if (mRecyclerView.getLayoutManager() == null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            // Each search builds a fresh adapter over the new results, replacing the previous one.
            AnotacaoAdapter anotacaoAdapter = new AnotacaoAdapter(versoList, mListener, getContext(), getFragmentManager(), snackBarView);
            mRecyclerView.setAdapter(anotacaoAdapter);
            // Counts the field, which doInBackground set to the same list as versoList, so no
            // results reads "0 resultados encontrados".
            showSnackBar(mListaVersoAnotacao.size() + " resultados encontrados");

            // The progress bar is hidden in both branches; an empty result shows the empty text,
            // otherwise the list is shown.
            if (versoList.isEmpty()) {
                mTextEmpty.setVisibility(View.VISIBLE);
                mProgressBarPesquisa.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mProgressBarPesquisa.setVisibility(View.GONE);
            }
        }
    }
}
