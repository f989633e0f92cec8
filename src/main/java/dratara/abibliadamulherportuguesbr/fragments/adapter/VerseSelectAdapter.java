/*
 * Shows one button per verse, labelled with the verse number, using the chapter item layout. The
 * button's text color follows the theme stored in default preferences. When clicked, the button
 * passes the bound Verso to the listener, if one is set.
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
import dratara.abibliadamulherportuguesbr.fragments.FragmentSelectVerse;
import dratara.abibliadamulherportuguesbr.modelo.Verso;

public class VerseSelectAdapter extends RecyclerView.Adapter<VerseSelectAdapter.ViewHolder>  {

    private static final String TAG = "VerseSelectAdapter";

    private final List<Verso> mValues;
    private final FragmentSelectVerse.OnSelectVerseListener mListener;
    private SharedPreferences mSharedPref;

    /**
     * Only the activity's default preferences are taken from it; the item list is kept by
     * reference.
     */
    public VerseSelectAdapter(List<Verso> items, FragmentSelectVerse.OnSelectVerseListener listener, FragmentActivity activity) {
        mValues = items;
        mListener = listener;
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_chapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bound verse is kept on the holder, so the click handler reads the item from the
        // holder's latest bind.
        holder.mItem = mValues.get(position);
        holder.btnVerso.setText(String.valueOf(mValues.get(position).getVerse()));

        Context context = holder.mView.getContext();
        // Both the default and the night theme give the accent color; any other stored value
        // leaves the button's color as it was.
        String tema = mSharedPref.getString("tema", context.getString(R.string.settingsTemaDefault));

        if (tema.equals(context.getString(R.string.settingsTemaDefault))) {
            holder.btnVerso.setTextColor(ActivityCompat.getColor(holder.btnVerso.getContext(), R.color.accent));
        } else if(tema.equals(context.getString(R.string.settingsTemaNoite))) {
            holder.btnVerso.setTextColor(ActivityCompat.getColor(holder.btnVerso.getContext(), R.color.accent));
        }

        holder.btnVerso.setTag(holder.mItem);
        holder.btnVerso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes clicks do nothing instead of throwing.
                if (null != mListener) {
                    mListener.onSelectVerseInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds one verse button, whose view id btnChapter comes from the shared chapter layout, and
     * the verse last bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView btnVerso;
        Verso mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            btnVerso = view.findViewById(R.id.btnChapter);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + btnVerso.getText() + "'";
        }
    }
}
