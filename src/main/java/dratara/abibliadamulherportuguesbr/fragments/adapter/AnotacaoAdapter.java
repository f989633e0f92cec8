/*
 * Shows each annotated verse as a card with its reference, verse text, annotation title and
 * annotation body, colored for the night or day theme read from default SharedPreferences on every
 * bind. The card's delete button asks for confirmation and, on yes, removes the annotation from
 * RepositorioAnotacao, drops the verse from the list, shows a Snackbar and redraws the list. The
 * open button stores the verse's book and chapter under "livro_selecionado" and
 * "capitulo_selecionado" and puts FragmentVerso into frame_container_centro on the back stack. The
 * adapter keeps the caller's list by reference, so a deletion also changes that list.
 */
package dratara.abibliadamulherportuguesbr.fragments.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.fragments.FragmentVerso;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentAnotacoes;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;

public class AnotacaoAdapter extends RecyclerView.Adapter<AnotacaoAdapter.ViewHolder> {

    private final FragmentAnotacoes.OnFragmentAnotacoesInteractionListener mListener;
    /**
     * Backing list held by reference; deletions remove from it directly and getItemCount reads its
     * size, so each row maps one-to-one to an element here.
     */
    private List<Verso> mListVersoAnotacao;
    private RepositorioAnotacao repositorioAnotacao;
    private SharedPreferences mSharedPref;
    private Context mContext;
    /**
     * Used both to clear an earlier confirmation fragment and to navigate to the verse screen;
     * transactions are committed on it straight from click handlers.
     */
    private FragmentManager fm;
    /**
     * Anchor view passed to Snackbar.make for the deletion message.
     */
    private View mSnackBarView;

    public AnotacaoAdapter(List<Verso> items, FragmentAnotacoes.OnFragmentAnotacoesInteractionListener listener,
                           Context context, FragmentManager fm, View snackBarView) {
        mListVersoAnotacao = items;
        mListener = listener;
        mContext = context;
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.fm = fm;
        // One repository per adapter, built from the same context, serves every delete.
        this.repositorioAnotacao = new RepositorioAnotacao(context);
        this.mSnackBarView = snackBarView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_anotacao_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        //Resolve a cor do tema
        String theme = mSharedPref.getString("tema", mContext.getString(R.string.settingsTemaDefault));

        // Each view's color is set in both branches because holders are recycled: a card last
        // bound in night mode would otherwise keep its dark background after a switch back. Any
        // stored value other than the night one takes the light branch.
        if (theme.equals(mContext.getString(R.string.settingsTemaNoite))) {
            holder.layoutAnotacao.setBackgroundColor(mContext.getResources().getColor(R.color.google_dark_bg));
            holder.mTextNomeLivro.setTextColor(mContext.getResources().getColor(R.color.branco));
            holder.mContentView.setTextColor(mContext.getResources().getColor(R.color.branco));
            holder.mTxtTitulo.setTextColor(mContext.getResources().getColor(R.color.branco));
            holder.mTxtAnotacao.setTextColor(mContext.getResources().getColor(R.color.branco));
            holder.layoutDescricaoAnotacao.setBackgroundColor(mContext.getResources().getColor(R.color.accent));
        } else {
            holder.layoutAnotacao.setBackgroundColor(mContext.getResources().getColor(R.color.branco));
            holder.mTextNomeLivro.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            holder.mContentView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            holder.mTxtTitulo.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            holder.mTxtAnotacao.setTextColor(mContext.getResources().getColor(R.color.primary_text));
            holder.layoutDescricaoAnotacao.setBackgroundColor(mContext.getResources().getColor(R.color.amarelo_milho));
        }


        // position must lie within the list; after a delete, notifyDataSetChanged keeps positions
        // and item count in step.
        final Verso verso = mListVersoAnotacao.get(position);

        // Builds the reference label, for example book name "Rute", chapter 2, verse 5 gives "Rute
        // 2:5".
        holder.mTextNomeLivro.setText( verso.getNomeLivro() + " " + verso.getChapter() + ":" + verso.getVerse());
        holder.mContentView.setText(verso.getText());
        holder.mTxtTitulo.setText(verso.getTituloAnotacao());
        holder.mTxtAnotacao.setText(verso.getTextoAnotacao());

        // The handler reads the verse back from this tag; tag and listener are both reset on every
        // bind, so a recycled holder never acts on the row it showed before.
        holder.mBtnExcluirAnotacao.setTag(verso);
        holder.mBtnExcluirAnotacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Verso clickedVerso = (Verso) view.getTag();

                // Any fragment tagged "dialog_excluir" is removed before the confirmation is shown;
                // the transaction stays off the back stack, so Back still leaves the screen.
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = fm.findFragmentByTag("dialog_excluir");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.commit();

                //Alerta para confirmação de exclusão para a anotação
                String titulo = mContext.getString(R.string.anotacaoDialogTitulo);
                String mensagem = mContext.getString(R.string.anotacaoDialogMensagem);
                DialogInterface.OnClickListener sim = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Apaga a anotação
                        repositorioAnotacao.removeAnotacao(String.valueOf(clickedVerso.getId()));
                        mListVersoAnotacao.remove(clickedVerso);
                        showSnackbar(mContext.getString(R.string.anotacaoDialogRemover));
                        // A full refresh rebinds every visible row so positions match the
                        // shortened list.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                };
                // Cancelling only closes the dialog; nothing is removed.
                DialogInterface.OnClickListener nao = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                };
                // The delete runs only inside the sim listener handed over here together with nao.
                Utilitario.mostrarPerguntaSimNao(mContext, titulo, mensagem, sim, nao);
            }
        });

        holder.mBtnAbrirVersiculo.setTag(verso);
        holder.mBtnAbrirVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Verso v = (Verso) view.getTag();

                //Salva no SP o último livro e capítulo selecionados
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putInt("livro_selecionado", v.getBook());
                editor.putInt("capitulo_selecionado", v.getChapter());
                editor.apply();

                FragmentTransaction ft = fm.beginTransaction();
                // Only the verse number is passed to FragmentVerso; book and chapter go only into
                // the preferences written just above. The back-stack entry "versos" lets Back
                // return to this list.
                ft.replace(R.id.frame_container_centro, FragmentVerso.newInstance(v.getVerse())).addToBackStack("versos");
                ft.commit();
            }
        });

        // The fade is reloaded and restarted on every bind, so a row's verse text fades in over
        // 1500 ms whenever it is bound, including when it scrolls into view or the list is
        // refreshed.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fadein);
        animation.setDuration(1500);
        holder.mContentView.startAnimation(animation);
    }

    private void showSnackbar(String msg) {
        Snackbar.make(mSnackBarView, msg, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Overload taking a string resource id, resolved through the context's resources before the
     * Snackbar is made.
     */
    private void showSnackbar(Integer resourceMsg) {

        Snackbar.make(mSnackBarView, mContext.getResources().getString(resourceMsg), Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public int getItemCount() {
        return mListVersoAnotacao.size();
    }

    /**
     * Looks up the card's views once at creation so binding only sets text, colors, tags and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mContentView;
        final TextView mTextNomeLivro;
        final TextView mTxtTitulo;
        final TextView mTxtAnotacao;
        final ImageButton mBtnExcluirAnotacao;
        final ImageButton mBtnAbrirVersiculo;
        LinearLayout layoutAnotacao;
        LinearLayout layoutDescricaoAnotacao;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            mTextNomeLivro = view.findViewById(R.id.txtNomeLivro);
            mTxtTitulo = view.findViewById(R.id.txtTituloAnotacao);
            mTxtAnotacao = view.findViewById(R.id.txtAnotacao);
            // In the item layout the delete button has the id btnExcluirFavorito.
            mBtnExcluirAnotacao = view.findViewById(R.id.btnExcluirFavorito);
            mBtnAbrirVersiculo = view.findViewById(R.id.btnAbrirVersiculo);
            layoutAnotacao = view.findViewById(R.id.layout_anotacao);
            layoutDescricaoAnotacao = view.findViewById(R.id.layoutDescricaoAnotacao);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
