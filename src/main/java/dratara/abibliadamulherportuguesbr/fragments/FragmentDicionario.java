/*
 * Runs the dictionary screen. onCreateView loads the full word list from RepositorioDicionario and
 * shows it in a RecyclerView through DicionarioAdapter. Each change in the autocomplete field runs
 * listDicionarioByPalavra with the whole current text and swaps in a new adapter over those
 * results. The host activity, taken as the listener in onAttach, is handed to every adapter.
 * onResume sets the toolbar title and, after the first resume, rebuilds the adapter from the full
 * list.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.adapter.DicionarioAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Dicionario;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioDicionario;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentDicionario#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentDicionario extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnListFragmentDicionarioInteractionListener mListener;
    private RecyclerView mRecycleView;
    /**
     * Full list loaded in onCreateView. The text watcher's filtered results stay in a local
     * variable, so this field keeps the full list for atualizaRecycleView.
     */
    private List<Dicionario> dicionarioList;
    private RepositorioDicionario repositorioDicionario;
    private LinearLayout linearLayout;
    private FrameLayout frameLayout;
    private SharedPreferences mSharedPrefs;
    private ScrollView scrollView;

    private ArrayList<Dicionario> list;
    private ArrayAdapter<String> auto;

    private AutoCompleteTextView autoCompleteTextView;

    private DicionarioAdapter dicionarioAdapter;

    /**
     * Stays 0 until the first onResume, because onCreateView has just drawn the list; later
     * resumes redraw it.
     */
    private int loading = 0;

    public FragmentDicionario() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentDicionario.
     */
    public static FragmentDicionario newInstance(String param1, String param2) {
        FragmentDicionario fragment = new FragmentDicionario();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Created once in onCreate, so onCreateView and the text watcher share the same
        // repository.
        repositorioDicionario = new RepositorioDicionario("", getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is assumed to be Main; any other host makes this cast throw.
        Main mainActivity = (Main) getActivity();
        mainActivity.updateToolbarTitle(getString(R.string.menuDicionario));
        if (loading > 0) {
            atualizaRecycleView();
        } else {
            loading = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dicionario, container, false);
        mRecycleView = view.findViewById(R.id.list);
        // Runs on the main thread each time the view is built, including after returning from the
        // back stack.
        dicionarioList = repositorioDicionario.listDicionario();
        atualizaRecycleView();

        autoCompleteTextView = view.findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView.setTextColor(getResources().getColor(android.R.color.black));
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Queries with the full current text on every keystroke; for example, typing "amo"
                // runs three queries: "a", "am" and "amo".
                List<Dicionario> dicionarioList = repositorioDicionario.listDicionarioByPalavra(String.valueOf(s));
                dicionarioAdapter = new DicionarioAdapter(dicionarioList, mListener);
                mRecycleView.setAdapter(dicionarioAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Builds the adapter from the full list and sets a new LinearLayoutManager on every call.
     */
    private void atualizaRecycleView() {
        dicionarioAdapter = new DicionarioAdapter(dicionarioList, mListener);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Later resumes come back here, so the divider is added only once.
        if (mRecycleView.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            mRecycleView.addItemDecoration(itemDecor);
        }
        mRecycleView.setAdapter(dicionarioAdapter);
    }

    /**
     * Forwards the Uri only while attached, because mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentDicionarioInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept as the listener and passed to each DicionarioAdapter.
        if (context instanceof OnListFragmentDicionarioInteractionListener) {
            mListener = (OnListFragmentDicionarioInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentDicionarioInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment stops holding its former activity.
        mListener = null;
    }

    public interface OnListFragmentDicionarioInteractionListener {
        void onFragmentDicionarioInteraction(Uri uri);
    }
}
