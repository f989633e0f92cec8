/*
 * Shows dictionary words with their definitions; tapping a word expands or collapses its
 * definition, and a fast-scroll bubble shows the first letter of the word at the scroll position.
 * Two lists are kept: dicionarioList, the caller's list, which is displayed and rewritten in place
 * by filter, and arraylist, a copy of the starting items from which every filter result is
 * rebuilt. Whether a definition is open is stored in each Dicionario's visivel flag, so the state
 * survives recycling and filtering, since the same objects are reused.
 */
package dratara.abibliadamulherportuguesbr.fragments.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.FragmentDicionario;
import dratara.abibliadamulherportuguesbr.modelo.Dicionario;

public class DicionarioAdapter extends RecyclerView.Adapter<DicionarioAdapter.ViewHolder> implements
        FastScrollRecyclerView.SectionedAdapter {

    private final FragmentDicionario.OnListFragmentDicionarioInteractionListener mListener;
    /**
     * Displayed list, held by reference; filter clears and refills it, which changes the caller's
     * list as well.
     */
    private List<Dicionario> dicionarioList;
    /**
     * Copy of the items taken at construction and never changed afterwards, so every filter starts
     * from the full set.
     */
    private ArrayList<Dicionario> arraylist = new ArrayList<>();
    private SharedPreferences mSharedPref;

    public DicionarioAdapter(List<Dicionario> items, FragmentDicionario.OnListFragmentDicionarioInteractionListener listener) {
        dicionarioList = items;
        mListener = listener;
        arraylist.addAll(items);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_dicionario_item, parent, false);
        // Assigned here because the constructor has no context; onBindViewHolder depends on it,
        // which works because RecyclerView creates a holder before binding it.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Dicionario dicionario = dicionarioList.get(position);
        Context ctx = holder.mView.getContext();

        String colorPreference = mSharedPref.getString("tema", ctx.getString(R.string.settingsTemaDefault));

        // Only the default and night theme values set colors; another stored value keeps whatever
        // colors the recycled view already had.
        if (colorPreference.equals(ctx.getString(R.string.settingsTemaDefault))) {
            holder.mView.setBackgroundColor(ctx.getResources().getColor(R.color.branco));
            holder.txtPalavra.setTextColor(ctx.getResources().getColor(R.color.primary_text));
            holder.txtTexto.setTextColor(ctx.getResources().getColor(R.color.primary_text));
        } else if (colorPreference.equals(ctx.getString(R.string.settingsTemaNoite))) {
            holder.mView.setBackgroundColor(ctx.getResources().getColor(R.color.google_dark_bg));
            holder.txtPalavra.setTextColor(ctx.getResources().getColor(R.color.branco));
            holder.txtTexto.setTextColor(ctx.getResources().getColor(R.color.branco));
        }

        holder.txtPalavra.setText(dicionario.getPalavra());
        holder.txtTexto.setText(dicionario.getTexto());

        holder.mView.setTag(dicionario);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap does nothing, so definitions can only be opened when a
                // listener was supplied.
                if (null != mListener) {
                    // Alterna a exibição do texto da palavra clicada
                    Dicionario clicked = (Dicionario) view.getTag();
                    // The view's visibility and the item's flag change together; later binds
                    // restore the state from the flag.
                    if (clicked.isVisivel()) {
                        holder.txtTexto.setVisibility(View.GONE);
                        clicked.setVisivel(false);
                        int pos = dicionarioList.indexOf(clicked);
                        dicionarioList.set(pos, clicked);
                    } else {
                        if (clicked.getPalavra().equals(dicionario.getPalavra())) {
                            holder.txtTexto.setVisibility(View.VISIBLE);
                            clicked.setVisivel(true);
                            int pos = dicionarioList.indexOf(clicked);
                            dicionarioList.set(pos, clicked);

                        }
                    }
                }
            }
        });

        // Visibility is reapplied from the flag on every bind because a recycled holder may still
        // show the previous word's open or closed state.
        if (dicionario.isVisivel()) {
            holder.txtTexto.setVisibility(View.VISIBLE);
        } else {
            holder.txtTexto.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dicionarioList.size();
    }

    // Filtra a lista pelas palavras que contêm o texto
    public void filter(String charText, int typeSearch) {
        // Both sides are lowercased with the default locale, so matching is a case-insensitive
        // substring test; for example "ama" matches both "Amar" and "Chamar".
        charText = charText.toLowerCase(Locale.getDefault());
        dicionarioList.clear();
        // An empty query restores every starting item in its original order.
        if (charText.length() == 0) {
            dicionarioList.addAll(arraylist);
        } else {
            for (Dicionario wp : arraylist) {
                if (wp.getPalavra().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dicionarioList.add(wp);
                }
            }
        }
        // A full refresh is needed because any number of rows may have been added or removed.
        this.notifyDataSetChanged();
    }

    @Override
    public String getSectionName(int i) {
        //Section header is the first letter of each word
        return Character.toString(dicionarioList.get(i).getPalavra().charAt(0));
    }

    /**
     * Holds the row views found once at creation so binding only sets colors, text, visibility and
     * the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mContentView;
        final TextView txtPalavra;
        final TextView txtTexto;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.content);
            txtPalavra = view.findViewById(R.id.txtPalavra);
            txtTexto = view.findViewById(R.id.txtTexto);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
