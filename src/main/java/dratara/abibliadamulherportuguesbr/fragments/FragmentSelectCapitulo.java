/*
 * Lists the chapters of the currently selected book in a grid and shows how far reading of that
 * book has progressed. The chapter list and column count come in through the newInstance
 * arguments. The book id is read from the "livro_selecionado" preference and resolved through
 * RepositorioBooks to get the name for the heading and the toolbar. atualizaProgressoLeitura
 * queries RepositorioVersiculo twice to fill the progress bar and help text, and it runs both when
 * the view is built and on every resume. The chapter list goes to CapituloAdapter together with
 * the host's OnDialogCapituloListener, which onAttach requires.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.adapter.CapituloAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

public class FragmentSelectCapitulo extends Fragment {
    private static final String ARG_COLUNM_COUNT = "param1";
    private static final String ARG_Capitulo_LIST = "param2";
    private int mColunmCount;
    /**
     * Null when the fragment was created without arguments; it is passed to CapituloAdapter as it
     * is.
     */
    private List<Capitulo> CapituloList;

    private OnDialogCapituloListener mListener;
    private SharedPreferences mSharedPref;
    private RecyclerView mRecyclerView;
    private RepositorioVersiculo repositorioVersiculo;
    /**
     * Stays 0 until the first onResume, which only sets it to 1 because onCreateView has just
     * applied the theme and adapter; later resumes redo both.
     */
    private int loading = 0;
    private ProgressBar progressBar;
    private TextView txtAjudaLeitura;
    private TextView txtStatusLeitura;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentSelectCapitulo() {
    }

    /**
     * The list is stored with putSerializable, so the cast throws ClassCastException unless the
     * list's runtime class is Serializable, such as ArrayList.
     */
    public static FragmentSelectCapitulo newInstance(int columnCount, List<Capitulo> CapituloList) {
        FragmentSelectCapitulo fragment = new FragmentSelectCapitulo();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUNM_COUNT, columnCount);
        args.putSerializable(ARG_Capitulo_LIST, (Serializable) CapituloList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // 0 is used when no book has been stored yet.
        int livroSelecionado = mSharedPref.getInt("livro_selecionado", 0);
        RepositorioBooks repositorioBooks = new RepositorioBooks(getContext());
        Livro livro = repositorioBooks.getBookByID(livroSelecionado, getString(R.string.traducao_verso));

        Main telaPrincipal = (Main) getActivity();
        String nomeTela = livro.getName();
        telaPrincipal.updateToolbarTitle(nomeTela);


        // Runs on every resume, not only after the first, so the bar and text reflect changes made
        // while another screen was showing.
        atualizaProgressoLeitura(livro);

        if (loading > 0) {
            String tema = mSharedPref.getString("tema", getString(R.string.settingsTemaDefault));

            // Only the default and night values change the background; any other stored value
            // keeps the colour set earlier.
            if (tema.equals(getString(R.string.settingsTemaDefault))) {
                mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.white));
            } else if (tema.equals(getString(R.string.settingsTemaNoite))) {
                mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.background_dark));
            }

            mRecyclerView.setAdapter(new CapituloAdapter(CapituloList, mListener, getActivity()));
        } else {
            loading = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColunmCount = getArguments().getInt(ARG_COLUNM_COUNT);
            CapituloList = (List<Capitulo>) getArguments().getSerializable(ARG_Capitulo_LIST);
        }
        // Created here because atualizaProgressoLeitura, called from both onCreateView and
        // onResume, depends on it.
        repositorioVersiculo = new RepositorioVersiculo(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_chapter, container, false);

        mRecyclerView = view.findViewById(R.id.recycleViewChapter);

        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        int livroSelecionado = mSharedPref.getInt("livro_selecionado", 0);
        RepositorioBooks repositorioBooks = new RepositorioBooks(getContext());
        Livro livro = repositorioBooks.getBookByID(livroSelecionado, getString(R.string.traducao_verso));

        TextView tituloSelecao = view.findViewById(R.id.tituloSelecao);
        tituloSelecao.setText(livro.getName());

        progressBar = view.findViewById(R.id.progressBarLeitura);
        txtAjudaLeitura = view.findViewById(R.id.txtAjudaLeitura);
        txtStatusLeitura = view.findViewById(R.id.txtStatusLeitura);
        // Must come after the three views above are looked up, because the method writes to them.
        atualizaProgressoLeitura(livro);


        String tema = mSharedPref.getString("tema", getString(R.string.settingsTemaDefault));

        if (tema.equals(getString(R.string.settingsTemaDefault))) {
            mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.white));
        } else if (tema.equals(getString(R.string.settingsTemaNoite))) {
            mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.background_dark));
        }
        // The span count comes from newInstance. GridLayoutManager rejects a span count below 1,
        // so a fragment created without arguments, which leaves 0 here, fails at this call.
        mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), mColunmCount));
        mRecyclerView.setAdapter(new CapituloAdapter(CapituloList, mListener, getActivity()));

        return view;

    }

    /**
     * Fills the progress bar and help text from two counts for the book id in the current
     * translation. The count for "0" is the progress, and the sum of the counts for "0" and "1" is
     * the maximum. For example, counts of 3 and 7 give a max of 10 and a progress of 3, and the
     * text joins the three string resources around 3 and 10.
     */
    private void atualizaProgressoLeitura(Livro livro) {
        int progressoLeitura;
        int totalCapitulos;
        String versao = getString(R.string.traducao_verso);
        progressoLeitura = repositorioVersiculo.totalVersiculosLidoByLivroVersao(String.valueOf(livro.getId()), versao, "0");
        totalCapitulos = repositorioVersiculo.totalVersiculosLidoByLivroVersao(String.valueOf(livro.getId()), versao, "1") + progressoLeitura;
        if (progressoLeitura > 0) {
            // max first, otherwise the progress is clamped to the previous max
            progressBar.setMax(totalCapitulos);
            progressBar.setProgress(progressoLeitura);

        } else {
            progressBar.setProgress(0);
            // Progress is set to 0 first, which fits any previous max, and then the max is reset.
            progressBar.setMax(100);

        }
        // Holds when the "1" count is 0, including when both counts are 0.
        if (progressoLeitura == totalCapitulos) {
            txtStatusLeitura.setText(R.string.leituraConcluida);
        }
        String textoAjuda;

        // getContext() is non-null here only while the fragment is attached.
        textoAjuda = this.getContext().getString(R.string.progressoLeitura1) + progressoLeitura + this.getContext().getString(R.string.progressoLeitura2) + totalCapitulos + this.getContext().getString(R.string.progressoLeitura3);
        txtAjudaLeitura.setText(textoAjuda);
        txtAjudaLeitura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws for a host that does not implement the interface, so mListener is set before
        // onCreateView builds the adapter.
        if (context instanceof OnDialogCapituloListener) {
            mListener = (OnDialogCapituloListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDialogCapituloListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDialogCapituloListener {
        void onSelectCapituloInteraction(Capitulo capitulo);
    }
}
