/*
 * Inflates the reading-statistics layout and does nothing else with the view. It keeps the two
 * optional string arguments from its bundle and forwards uris to its host through the nested
 * listener. The host must implement that listener or attaching throws, and the reference is
 * cleared on detach.
 */
package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dratara.abibliadamulherportuguesbr.R;

public class FragmentEstatisticaLeitura extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentEstatisticaLeituraInteractionListener mListener;

    public FragmentEstatisticaLeitura() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument bundle, which onCreate reads back when it is present.
     */
    public static FragmentEstatisticaLeitura newInstance(String param1, String param2) {
        FragmentEstatisticaLeitura fragment = new FragmentEstatisticaLeitura();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_estatistica_leitura, container, false);
    }

    /**
     * Does nothing when no host is attached, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentEstatisticaLeituraInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener makes attaching fail with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentEstatisticaLeituraInteractionListener) {
            mListener = (OnFragmentEstatisticaLeituraInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentEstatisticaLeituraInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentEstatisticaLeituraInteractionListener {
        void onFragmentEstatisticaLeituraInteraction(Uri uri);
    }
}
