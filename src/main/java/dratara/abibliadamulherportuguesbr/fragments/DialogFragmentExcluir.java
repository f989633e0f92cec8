/*
 * Shows a delete-confirmation dialog for a favourite or an annotation. newInstance packs the
 * title, message, type and record id into the fragment arguments, and onCreate reads them back
 * into fields. onCreateView then shows the title and message and wires two buttons: Cancel only
 * dismisses, while Confirm reports the id and type to the host activity and then dismisses. The
 * host is taken as the listener in onAttach and must implement
 * OnDialogFragmentExcluirInteractionListener, or attaching throws.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import dratara.abibliadamulherportuguesbr.R;

/**
 * Activities that contain this fragment must implement the
 * {@link DialogFragmentExcluir.OnDialogFragmentExcluirInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DialogFragmentExcluir#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DialogFragmentExcluir extends DialogFragment {
    // the fragment initialization parameters
    private static final String ARG_DIALOG_TITULO = "dialog_titulo";
    private static final String ARG_DIALOG_MENSAGEM = "dialog_mensagem";
    private static final String ARG_DIALOG_CONFIRMAR = "dialog_confirmar";
    private static final String ARG_ID = "dialog_objeto";
    private static final String ARG_TIPO = "dialog_tipo";

    /**
     * The accepted values for tipo. Confirm calls the listener only when tipo equals one of these
     * two, and it passes back the matching constant.
     */
    public static final String FAVORITO = "FAVORITO";
    public static final String ANOTACAO = "ANOTACAO";

    private OnDialogFragmentExcluirInteractionListener mListener;
    private String dialog_mensagem;
    private String dialog_titulo;
    /**
     * Record id supplied by the caller and handed back unchanged on confirm, so the host knows
     * which item to delete.
     */
    private int id;
    private String tipo;

    public DialogFragmentExcluir() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param titulo   Parameter 1.
     * @param mensagem Parameter 2.
     * @return A new instance of fragment DialogFragmentExcluir.
     */
    public static DialogFragmentExcluir newInstance(String titulo, String mensagem, String tipo, int id) {
        // Values travel through the arguments Bundle rather than a constructor, because the
        // framework recreates fragments through the empty constructor and restores only the
        // arguments.
        DialogFragmentExcluir fragment = new DialogFragmentExcluir();

        Bundle args = new Bundle();
        // Title and message are stored with putSerializable, but onCreate reads them with
        // getString. That works because the stored objects are Strings.
        args.putSerializable(ARG_DIALOG_TITULO, titulo);
        args.putSerializable(ARG_DIALOG_MENSAGEM, mensagem);
        args.putString(ARG_TIPO, tipo);
        args.putInt(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without newInstance, the fields keep null and 0, and the title
        // and message then show empty.
        if (getArguments() != null) {
            dialog_titulo = getArguments().getString(ARG_DIALOG_TITULO);
            dialog_mensagem = getArguments().getString(ARG_DIALOG_MENSAGEM);
            tipo = getArguments().getString(ARG_TIPO);
            id = getArguments().getInt(ARG_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog, container, false);

        Dialog dialog = getDialog();
        // Removes the dialog window's own title bar, so only txtDialogTitulo in the layout shows a
        // title. The window feature has to be requested before the dialog's content is set, which
        // is why this runs while the view is still being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        TextView txtDialogMensagem = view.findViewById(R.id.txtDialogMensagem);
        TextView txtDialogTitulo = view.findViewById(R.id.txtDialogTitulo);
        Button btnDialogCancelar = view.findViewById(R.id.btnDialogCancelar);
        Button btnDialogConfirmar = view.findViewById(R.id.btnDialogConfirmar);

        txtDialogTitulo.setText(dialog_titulo);
        txtDialogMensagem.setText(dialog_mensagem);

        btnDialogCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnDialogConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tipo that matches neither constant sends nothing to the listener, but the
                // dialog is still dismissed.
                if (tipo.equals(FAVORITO)) {
                     mListener.onDialogFragmentExcluirInteraction(id, FAVORITO);
                } else if (tipo.equals(ANOTACAO)) {
                    mListener.onDialogFragmentExcluirInteraction(id, ANOTACAO);
                }
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity itself is the listener, so the confirm click reaches the activity that
        // opened the dialog.
        if (context instanceof OnDialogFragmentExcluirInteractionListener) {
            mListener = (OnDialogFragmentExcluirInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDialogFragmentExcluirInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the detached fragment stops holding its former activity.
        mListener = null;
    }


    public interface OnDialogFragmentExcluirInteractionListener {
        /**
         * Receives the same id and type that were given to newInstance. The type is one of
         * FAVORITO or ANOTACAO.
         */
        void onDialogFragmentExcluirInteraction(int id, String tipo);
    }

}
