package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dratara.abibliadamulherportuguesbr.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentLeituraRecente.OnFragmentLeituraRecenteInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentLeituraRecente#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentLeituraRecente extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys for the two string arguments that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentLeituraRecenteInteractionListener mListener;

    public FragmentLeituraRecente() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentLeituraRecente.
     */
    public static FragmentLeituraRecente newInstance(String param1, String param2) {
        FragmentLeituraRecente fragment = new FragmentLeituraRecente();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without arguments both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    public void onButtonPressed(Uri uri) {
        // mListener is null while the fragment is detached, so calls made then are ignored.
        if (mListener != null) {
            mListener.onFragmentLeituraRecenteInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching throws.
        if (context instanceof OnFragmentLeituraRecenteInteractionListener) {
            mListener = (OnFragmentLeituraRecenteInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentLeituraRecenteInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentLeituraRecenteInteractionListener {
        void onFragmentLeituraRecenteInteraction(Uri uri);
    }
}
