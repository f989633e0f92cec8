/*
 * Shows the favorite verses as rows, each with the book name and chapter:verse, the verse text, a
 * delete button and an open button. The constructor keeps the caller's list by reference and
 * builds the repositories and default preferences that binding and both click handlers share. A
 * delete asks for confirmation, then removes the verse from the favorites store and from that
 * list, and refreshes the rows. An open writes the verse's book and chapter to preferences, then
 * hands the verse to the listener.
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

import java.util.List;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.fragments.barranavegacao.FragmentFavorito;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;

public class FavoritoAdapter extends RecyclerView.Adapter<FavoritoAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so a confirmed delete also removes the verse from the list
     * the caller passed in.
     */
    private List<Verso> versoList;
    private SharedPreferences mSharedPref;
    private Context context;
    private RepositorioBooks repositorioBooks;
    private RepositorioFavorito repositorioFavorito;
    private FragmentManager fm;
    private final FragmentFavorito.OnFragmentFavoritoInteractionListener mListener;

    /**
     * The repositories and preferences are created once here and reused for every bind and click,
     * not created per row.
     */
    public FavoritoAdapter(List<Verso> items, FragmentFavorito.OnFragmentFavoritoInteractionListener mListener, Context context, FragmentManager fm) {
        versoList = items;
        this.mListener = mListener;
        this.context = context;
        repositorioBooks = new RepositorioBooks(this.context);
        repositorioFavorito = new RepositorioFavorito(this.context);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.fm = fm;
    }

    @Override
    public FavoritoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_favorito_item, parent, false);
        return new FavoritoAdapter.ViewHolder(view);
    }

    /**
     * Redraws every row after the list has been changed from outside the adapter; all visible rows
     * bind again, with no per-item change tracking.
     */
    public void atualizaRecycleView(){
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final FavoritoAdapter.ViewHolder holder, final int position) {
        Verso verso = versoList.get(position);
        // The book is looked up by the verse's book number in the translation named by the
        // traducao_verso string, so chapter 3, verse 16 reads as "<book name> 3:16".
        Livro livro = repositorioBooks.getBookByID(verso.getBook(), this.context.getString(R.string.traducao_verso));
        holder.mTextNomeLivro.setText(livro.getName() + " " + verso.getChapter() + ":" + verso.getVerse());
        holder.mContentView.setText(verso.getText());

        // The bound verse is stored on the button so the click handler reads the row's current
        // item; because the tag is reset on every bind, a recycled row never acts on the verse it
        // showed before.
        holder.mBtnExcluirFavorito.setTag(verso);
        holder.mBtnExcluirFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Verso versoClicado = (Verso)view.getTag();
                // Removes any earlier fragment tagged "dialog_excluir". The transaction stays off
                // the back stack, so Back still leaves the screen.
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prevDialog = fm.findFragmentByTag("dialog_excluir");
                if (prevDialog != null) {
                    ft.remove(prevDialog);
                }
                ft.commit();

                String tituloDialogo = context.getString(R.string.tituloDialogoExcluirFavorito);
                String mensagemDialogo = context.getString(R.string.mensagemDialogoExcluirFavorito);

                DialogInterface.OnClickListener dialogExcluir = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The favorites store is keyed by the verse id as a string; the list entry
                        // is then removed by object, and the full refresh redraws the rows that
                        // remain.
                        repositorioFavorito.removeFavorito(String.valueOf(versoClicado.getId()));
                        versoList.remove(versoClicado);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener dialogCancel = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                Utilitario.mostrarPerguntaSimNao(context, tituloDialogo, mensagemDialogo, dialogExcluir, dialogCancel);
            }
        });

        holder.mBtnAbrirVersiculo.setTag(verso);
        holder.mBtnAbrirVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Verso verso = (Verso)view.getTag();

                // Book and chapter are written before the listener runs; apply() updates the
                // in-memory preferences at once and saves them to disk in the background.
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putInt("livro_selecionado", verso.getBook());
                editor.putInt("capitulo_selecionado", verso.getChapter());
                editor.apply();
                mListener.onFragmentFavoritoInteraction(verso);
            }
        });

        // Only the night theme gives a dark background with white text; any other stored value, or
        // a missing one, gives a white background with primary text.
        String tema = mSharedPref.getString("tema", this.context.getString(R.string.settingsTemaDefault));

        if(tema.equals(this.context.getString(R.string.settingsTemaNoite))) {
            holder.layoutFavorito.setBackgroundColor(this.context.getResources().getColor(R.color.google_dark_bg));
            holder.mTextNomeLivro.setTextColor(this.context.getResources().getColor(R.color.branco));
            holder.mContentView.setTextColor(this.context.getResources().getColor(R.color.branco));
        }else{
            holder.layoutFavorito.setBackgroundColor(this.context.getResources().getColor(R.color.branco));
            holder.mTextNomeLivro.setTextColor(this.context.getResources().getColor(R.color.primary_text));
            holder.mContentView.setTextColor(this.context.getResources().getColor(R.color.primary_text));
        }

        // The fade-in runs on every bind, with its duration forced to 1500 ms, so rows also fade
        // in again when they are recycled during scrolling.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fadein);
        anim.setDuration(1500);
        holder.mContentView.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return versoList.size();
    }

    /**
     * Caches the views of one row once per inflated layout, so binding needs no further view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public String textVersiculo;
        final View mView;
        final TextView mContentView;
        final ImageButton mBtnExcluirFavorito;
        final TextView mTextNomeLivro;
        final ImageButton mBtnAbrirVersiculo;
        LinearLayout layoutFavorito;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            mTextNomeLivro = view.findViewById(R.id.txtNomeLivro);
            mBtnExcluirFavorito = view.findViewById(R.id.btnExcluirFavorito);
            mBtnAbrirVersiculo = view.findViewById(R.id.btnAbrirVersiculo);
            layoutFavorito = view.findViewById(R.id.layout_favorito);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
