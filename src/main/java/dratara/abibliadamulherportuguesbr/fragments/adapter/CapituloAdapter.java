/*
 * Lists a book's chapters as buttons labelled with the chapter number; a tap hands the bound
 * Capitulo to the OnDialogCapituloListener, if one was given. The constructor reads the last
 * selected book and chapter from default SharedPreferences under the keys "livro_selecionado" and
 * "capitulo_selecionado", defaulting to 1 when unset. Each bind reads the "tema" preference to
 * color the button.
 */
package dratara.abibliadamulherportuguesbr.fragments.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.fragments.FragmentSelectCapitulo;
import dratara.abibliadamulherportuguesbr.modelo.Capitulo;

public class CapituloAdapter extends RecyclerView.Adapter<CapituloAdapter.ViewHolder> {
    private static final String TAG = "CapituloAdapter";
    private final List<Capitulo> mValues;
    private final FragmentSelectCapitulo.OnDialogCapituloListener mListener;
    private int id_ultimo_capitulo_lido;
    private int id_ultimo_livro_lido;
    private SharedPreferences mSharedPref;

    public CapituloAdapter(List<Capitulo> items, FragmentSelectCapitulo.OnDialogCapituloListener listener,
                           FragmentActivity activity) {
        mValues = items;
        mListener = listener;
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read once at construction; later changes to these preferences are not seen by this
        // adapter instance.
        id_ultimo_capitulo_lido = mSharedPref.getInt("capitulo_selecionado", 1);
        id_ultimo_livro_lido = mSharedPref.getInt("livro_selecionado", 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_chapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The number is turned into a String because setText with an int would be taken as a
        // string resource id.
        holder.btnCapitulo.setText(String.valueOf(mValues.get(position).getChapter()));

        Context ctx = holder.mView.getContext();
        String colorPreference = mSharedPref.getString("tema", ctx.getString(R.string.settingsTemaDefault));

        //Seta a cor dos botoes do capitulo de acordo com o tema
        if (colorPreference.equals(ctx.getString(R.string.settingsTemaDefault))) {
            // Both recognised themes give the accent color; any other stored value leaves the
            // button's current text color as it is.
            holder.btnCapitulo.setTextColor(ActivityCompat.getColor(holder.btnCapitulo.getContext(), R.color.accent));
        } else if (colorPreference.equals(ctx.getString(R.string.settingsTemaNoite))) {
            holder.btnCapitulo.setTextColor(ActivityCompat.getColor(holder.btnCapitulo.getContext(), R.color.accent));
        }

        holder.btnCapitulo.setTag(holder.mItem);
        holder.btnCapitulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // holder.mItem is read at click time, so a recycled holder reports the chapter
                    // it currently shows.
                    mListener.onSelectCapituloInteraction(holder.mItem);
                }
            }
        });
        // Cleared on every bind so no compound drawable from the layout or a previous binding
        // remains on the button.
        holder.btnCapitulo.setCompoundDrawables(null, null, null, null);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView btnCapitulo;
        Capitulo mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            btnCapitulo = view.findViewById(R.id.btnChapter);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + btnCapitulo.getText() + "'";
        }
    }
}
