/*
 * Lists book names as styled, clickable rows. Each name is wrapped in a span built from the
 * textoLivro style when a row view is created, and is drawn in black. A click turns the row's tag
 * and its position into a new Livro and passes it to the listener, if one is set.
 */
package dratara.abibliadamulherportuguesbr.fragments.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.FragmentLivro;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

public class LivroAdapter extends RecyclerView.Adapter<LivroAdapter.ViewHolder> {

    private List<String> livroList;
    private SharedPreferences mSharedPref;
    private final FragmentLivro.OnListFragmentLivroInteractionListener mListener;
    private Context mContext;
    private RepositorioVersiculo repositorioVersiculo;
    private TextAppearanceSpan textAppearanceSpanAbbver;
    private TextAppearanceSpan textAppearanceSpanLivro;

    /**
     * The list is kept by reference; the preferences and the verse repository are set up here
     * once, for the adapter's lifetime.
     */
    public LivroAdapter(List<String> items, FragmentLivro.OnListFragmentLivroInteractionListener listener, Context mContext) {
        livroList = items;
        mListener = listener;
        this.mContext = mContext;
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        repositorioVersiculo = new RepositorioVersiculo(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_livro_item, parent, false);
        // The span field is replaced each time a row view is inflated, and every later bind
        // attaches whichever instance was built most recently.
        textAppearanceSpanLivro = new TextAppearanceSpan(mContext, R.style.textoLivro);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String livro = livroList.get(position);

        holder.nomeLivro = livro;
        SpannableString spannableNomeLivro = new SpannableString(livro);
        spannableNomeLivro.setSpan(textAppearanceSpanLivro, 0, spannableNomeLivro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mContentView.setText(spannableNomeLivro);
        holder.mContentView.setTag(livro);
        // The color is set after the spanned text; where the span sets its own text color, that
        // color shows over this default.
        holder.mContentView.setTextColor(Color.BLACK);

        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    String nomeLivro = (String) v.getTag();
                    Livro livro = new Livro();
                    livro.setName(nomeLivro);
                    // The book id is the adapter position captured at bind time, so the first row
                    // gives id 0 and the third gives id 2; the name comes from the view tag set on
                    // bind.
                    livro.setId(position);
                    mListener.onFragmentLivroInteraction(livro);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return livroList.size();
    }

    /**
     * Holds the name view and the progress bar of one row; nomeLivro records the name last bound
     * to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mContentView;
        final ProgressBar progressLeituraLivro;
        String nomeLivro;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            progressLeituraLivro = view.findViewById(R.id.progressLeituraLivro);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
