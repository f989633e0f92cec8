/*
 * Shows the book titles as a single-column list or a grid, built from a string array resource and
 * handed to LivroAdapter along with the host activity's listener. onAttach takes the listener from
 * the host, onCreate reads the column count from the arguments, and onCreateView sets up the
 * layout, background and adapter. onResume sets the toolbar title on the hosting Main activity.
 * From the second resume onward it also reapplies the saved theme and rebuilds the adapter, so a
 * setting changed on another screen shows up. The stored "tema" preference gives a white
 * background for the default value and a dark one for any other value.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.adapter.LivroAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentLivroInteractionListener}
 * interface.
 */
public class FragmentLivro extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Used when the fragment is created without arguments. A value of 1 or less gives a linear
     * list; anything above gives a grid with that many columns.
     */
    private int mColumnCount = 4;
    private RepositorioBooks repositorioBooks;
    private SharedPreferences mSharedPref;
    private RecyclerView mRecyclerView;

    private OnListFragmentLivroInteractionListener mListener;

    /**
     * Stays 0 until the first onResume. That first resume only sets it to 1, because onCreateView
     * has just built the list; later resumes do the refresh.
     */
    private int loading = 0;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentLivro() {
    }

    /**
     * Stores the column count in the arguments bundle so it survives the framework recreating the
     * fragment; onCreate reads it back.
     */
    public static FragmentLivro newInstance(int columnCount) {
        FragmentLivro fragment = new FragmentLivro();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repositorioBooks = new RepositorioBooks(getContext());
        if (getArguments() != null) {
            // If arguments exist but lack the key, getInt yields 0, which onCreateView treats as a
            // one-column linear list.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast throws ClassCastException if the host activity is not Main.
        Main telaPrincipal = (Main) getActivity();
        String nomeTela = getString(R.string.menuLivros);
        telaPrincipal.updateToolbarTitle(nomeTela);

        if (loading > 0) {

            String tema = mSharedPref.getString("tema", getString(R.string.settingsTemaDefault));

            // Read again here so that returning from another screen picks up a changed theme
            // setting.
            mRecyclerView.setBackgroundColor(this.getResources().getColor(tema.equals(getString(R.string.settingsTemaDefault)) ? android.R.color.white : android.R.color.background_dark));

            List<String> livroList = Arrays.asList(this.getResources().getStringArray(R.array.bibliaLivEp_arrays_limpo));
            // A new adapter is built rather than reusing the old one, so the list is redrawn under
            // the current theme.
            mRecyclerView.setAdapter(new LivroAdapter(livroList, mListener, getContext()));
        } else {
            loading = 1;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livro_list, container, false);

        mRecyclerView = view.findViewById(R.id.list);

        // Set the adapter
        Context context = view.getContext();

        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        String tema = mSharedPref.getString("tema", getString(R.string.settingsTemaDefault));
        mRecyclerView.setBackgroundColor(this.getResources().getColor(tema.equals(getString(R.string.settingsTemaDefault)) ? android.R.color.white : android.R.color.background_dark));

        mRecyclerView = view.findViewById(R.id.list);
        // For example, newInstance(4) builds a four-column grid and newInstance(1) a plain
        // vertical list.
        if (mColumnCount <= 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, mColumnCount);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        mRecyclerView.setHasFixedSize(true);

        List<String> livroList = Arrays.asList(this.getResources().getStringArray(R.array.bibliaLivEp_arrays_limpo));
        mRecyclerView.setAdapter(new LivroAdapter(livroList, mListener, getContext()));
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs before onCreateView, so mListener is already set when the adapter is created.
        // A host that does not implement the interface fails here.
        if (context instanceof OnListFragmentLivroInteractionListener) {
            mListener = (OnListFragmentLivroInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentLivroInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentLivroInteractionListener {
        void onFragmentLivroInteraction(Livro item);
    }
}
