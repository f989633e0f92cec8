/*
 * Lists the verses of the selected chapter in a grid so one can be picked, passing the host's
 * OnSelectVerseListener to VerseSelectAdapter. The verse list and column count arrive through the
 * newInstance arguments, while the book and chapter come from the "livro_selecionado" and
 * "capitulo_selecionado" preferences. onCreateView applies the theme, layout and adapter. onResume
 * writes the book name and chapter number to the Main toolbar and, after the first resume,
 * reapplies the theme and adapter.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.adapter.VerseSelectAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;

public class FragmentSelectVerse extends Fragment {

    private static final String ARG_COLUNM_COUNT = "param1";
    private static final String ARG_VERSE_LIST = "param2";
    private int mColunmCount;
    private List<Verso> versoList;

    private OnSelectVerseListener mListener;
    private SharedPreferences mSharedPref;
    private RecyclerView mRecyclerView;
    /**
     * Becomes 1 on the first onResume, which skips the refresh because onCreateView has just done
     * it.
     */
    private int loading = 0;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentSelectVerse() {
    }

    /**
     * versoList must have a Serializable runtime class, such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static FragmentSelectVerse newInstance(int columnCount, List<Verso> versoList) {
        FragmentSelectVerse fragment = new FragmentSelectVerse();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUNM_COUNT, columnCount);
        args.putSerializable(ARG_VERSE_LIST, (Serializable) versoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColunmCount = getArguments().getInt(ARG_COLUNM_COUNT);
            // versoList is left null and mColunmCount 0 when there are no arguments.
            versoList = (List<Verso>) getArguments().getSerializable(ARG_VERSE_LIST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the preferences object stored by onCreateView, which runs before onResume, so it is
        // non-null here.
        int capituloSelecionado = mSharedPref.getInt("capitulo_selecionado", 0);

        int livroSelecionado = mSharedPref.getInt("livro_selecionado", 0);
        RepositorioBooks repositorioBooks = new RepositorioBooks(getContext());
        Livro livro = repositorioBooks.getBookByID(livroSelecionado, getString(R.string.traducao_verso));

        Main telaPrincipal = (Main) getActivity();
        // For example, chapter 3 gives the book's name followed by " 3"; 0 appears when no chapter
        // has been stored.
        String nomeTela = livro.getName() + " " + capituloSelecionado;
        telaPrincipal.updateToolbarTitle(nomeTela);

        if (loading > 0) {
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            String tema = mSharedPref.getString("tema", getString(R.string.settingsTemaDefault));

            // Only the default and night theme values change the colour; other values keep the
            // previous background.
            if (tema.equals(getString(R.string.settingsTemaDefault))) {
                mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.white));
            } else if (tema.equals(getString(R.string.settingsTemaNoite))) {
                mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.background_dark));
            }

            // Rebuilt with the same list from the arguments, so the list is redrawn under the
            // current theme.
            mRecyclerView.setAdapter(new VerseSelectAdapter(versoList, mListener, getActivity()));
        } else {
            loading = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_fragment_verse, container, false);

        mRecyclerView = view.findViewById(R.id.recycleViewChapter);

        TextView tituloSelecao = view.findViewById(R.id.tituloSelecao);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        String tema = mSharedPref.getString("tema", getString(R.string.settingsTemaDefault));

        if (tema.equals(getString(R.string.settingsTemaDefault))) {
            mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.white));
        } else if (tema.equals(getString(R.string.settingsTemaNoite))) {
            mRecyclerView.setBackgroundColor(this.getResources().getColor(android.R.color.background_dark));
        }

        int capitulo = mSharedPref.getInt("capitulo_selecionado", 0);

        int livroSelecionado = mSharedPref.getInt("livro_selecionado", 0);
        RepositorioBooks repositorioBooks = new RepositorioBooks(getContext());
        Livro livro = repositorioBooks.getBookByID(livroSelecionado, getString(R.string.traducao_verso));

        // A span count of 0, which results from missing arguments, is rejected by
        // GridLayoutManager.
        mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), mColunmCount));
        mRecyclerView.setAdapter(new VerseSelectAdapter(versoList, mListener, getActivity()));

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity without the interface fails here, before any adapter receives mListener.
        if (context instanceof OnSelectVerseListener) {
            mListener = (OnSelectVerseListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSelectVerseListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to the old activity.
        mListener = null;
    }


    public interface OnSelectVerseListener {
        void onSelectVerseInteraction(Verso verso);
    }
}
