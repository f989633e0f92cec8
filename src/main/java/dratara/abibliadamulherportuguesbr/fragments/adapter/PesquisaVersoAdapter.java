/*
 * Shows advanced-search results as rows of book name with chapter:verse and the verse text. Each
 * occurrence of the search term given at construction is highlighted in a bold primary style. The
 * styles are built when a row view is created and applied during binding. The open button stores
 * the verse's book and chapter in preferences, then passes the verse to the listener.
 */
package dratara.abibliadamulherportuguesbr.fragments.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.FragmentBuscaAvancada;
import dratara.abibliadamulherportuguesbr.modelo.Verso;

public class PesquisaVersoAdapter extends RecyclerView.Adapter<PesquisaVersoAdapter.ViewHolder> {

    private List<Verso> versoList;
    private SharedPreferences mSharedPref;
    private Context context;
    private FragmentManager fm;
    private TextAppearanceSpan textAppearanceSpanPrimaryNegrito;
    private TextAppearanceSpan textAppearanceSpanBrancoNegrito;
    /**
     * The search term is fixed for the adapter's life; matching ignores case, and an empty term
     * turns highlighting off.
     */
    private String mTermo;

    private final FragmentBuscaAvancada.OnFragmentBuscaAvancadaInteractionListener mListener;

    public PesquisaVersoAdapter(List<Verso> items, FragmentBuscaAvancada.OnFragmentBuscaAvancadaInteractionListener mListener, Context context, FragmentManager fm, String termo) {
        versoList = items;
        this.mListener = mListener;
        this.context = context;
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.fm = fm;
        mTermo = termo;
    }

    @Override
    public PesquisaVersoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_busca_avancada_item, parent, false);
        // Created for each inflated row view; binding only wraps the primary style, so each match
        // gets its own copy of it.
        textAppearanceSpanPrimaryNegrito = new TextAppearanceSpan(context, R.style.textoPesquisadoPrimaryNegrito);
        textAppearanceSpanBrancoNegrito = new TextAppearanceSpan(context, R.style.textoPesquisadoBrancoNegrito);
        return new PesquisaVersoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PesquisaVersoAdapter.ViewHolder holder, final int position) {
        Verso verso = versoList.get(position);
        // The book name comes from the verse itself, with no repository lookup, so chapter 2,
        // verse 5 reads as "<book name> 2:5".
        holder.mTextNomeLivro.setText(verso.getNomeLivro() + " " + verso.getChapter() + ":" + verso.getVerse());

        String sourceString = verso.getText();
        SpannableString spannable = new SpannableString(sourceString);

        int inicio = 0;
        int fim = 0;
        int termolength = mTermo.length();

        // highlights every case-insensitive occurrence of the search term
        if(termolength > 0){
            while (inicio < sourceString.length()){
                // Both strings are upper-cased so that the search ignores case. For the term "luz"
                // in "A luz e a Luz", matches are found at 2 and at 10, giving spans 2 to 5 and 10
                // to 13, and the next search returns -1.
                int indice = sourceString.toUpperCase().indexOf(mTermo.toUpperCase(), inicio);

                if(indice == -1){
                    indice = sourceString.toUpperCase().indexOf(mTermo.toUpperCase(), inicio);
                }

                if(indice != -1){
                    inicio = indice;
                    // the end is taken from the fixed length of the search term
                    fim = inicio + termolength;

                    // a span instance can be attached only once, so each match gets its own
                    spannable.setSpan(CharacterStyle.wrap(textAppearanceSpanPrimaryNegrito), indice, fim, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Resuming at the end of a match keeps matches from overlapping: "aa" in "aaa"
                    // is marked only once, from 0 to 2.
                    inicio = fim;
                }else {
                    // no more matches: ends the loop
                    inicio = sourceString.length();
                }
            }
        }

        holder.mContentView.setText(spannable);

        holder.mBtnAbrirVersiculo.setTag(verso);
        holder.mBtnAbrirVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Verso verso = (Verso)view.getTag();

                // Book and chapter are saved before the listener is called; apply() updates the
                // in-memory preferences at once and writes them to disk in the background.
                SharedPreferences.Editor editor = mSharedPref.edit();
                editor.putInt("livro_selecionado", verso.getBook());
                editor.putInt("capitulo_selecionado", verso.getChapter());
                editor.apply();
                mListener.onFragmentBuscaAvancadaInteraction(verso);
            }
        });
    }

    @Override
    public int getItemCount() {
        return versoList.size();
    }

    /**
     * Caches the verse text view, the reference title and the open button of one result row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mContentView;
        final TextView mTextNomeLivro;
        final ImageButton mBtnAbrirVersiculo;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            mTextNomeLivro = view.findViewById(R.id.txtNomeLivro);
            mBtnAbrirVersiculo = view.findViewById(R.id.btnAbrirVersiculo);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
