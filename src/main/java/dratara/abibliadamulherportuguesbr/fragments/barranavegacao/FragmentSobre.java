package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentSobre.OnFragmentSobreInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentSobre#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentSobre extends Fragment {
    public static final String ENVIA_EMAIL = "ENVIA_EMAIL";
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentSobreInteractionListener mListener;
    private String mParam1;
    private String mParam2;

    public FragmentSobre() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentSobre.
     */
    public static FragmentSobre newInstance(String param1, String param2) {
        FragmentSobre fragment = new FragmentSobre();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Each resume sets the toolbar title shared with the other screens. The cast requires the
        // host activity to be Main.
        super.onResume();
        ((Main) getActivity()).updateToolbarTitle(getString(R.string.menuSobre));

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sobre, container, false);

        Button bntEmail = view.findViewById(R.id.bntEmail);
        bntEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with type text/plain is offered to any app that accepts shared text,
                // not only mail clients.
                Intent email = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of addresses; a plain String here is ignored by
                // mail apps.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@exemplo.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Sugestões, elogios e reclamações do app da Bíblia");
                email.putExtra(Intent.EXTRA_TEXT, "Olá, estou entrando em através da Bíblia para Mulher Offline:");
                email.setType("text/plain");


                // resolveActivity returns null when no installed app handles the intent. Starting
                // it anyway would throw ActivityNotFoundException, so a toast is shown instead.
                if (email.resolveActivity(getActivity().getPackageManager()) != null) {

                    // The chooser asks the user to pick an app every time instead of using a saved
                    // default.
                    getActivity().startActivity(Intent.createChooser(email, getContext().getString(R.string.emailSend)));


                } else {
                    Toast.makeText(getActivity(),
                            getContext().getString(R.string.emailFalha),
                            Toast.LENGTH_SHORT).show();


                }
            }
        });
        TextView textVersao = view.findViewById(R.id.textVersao);

        try {
            // Looks up this app's own package. Flags 0 are enough because only versionName is
            // read.
            PackageInfo pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String versionNumber = pinfo.versionName;

            textVersao.setText(getContext().getString(R.string.txtVersao) + versionNumber);

        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version text keeps whatever the layout defines.
            e.printStackTrace();
        }


        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentSobreInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentSobreInteractionListener) {
            mListener = (OnFragmentSobreInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentSobreInteractionListener");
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
    public interface OnFragmentSobreInteractionListener {
        void onFragmentSobreInteraction(Uri uri);
    }
}
