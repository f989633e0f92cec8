/*
 * Binds a list of Bible verses to RecyclerView rows and carries out what a reader does with them:
 * selecting, listening, notes, favourites, read marks and sharing. onBindViewHolder styles each
 * row from the "tema" and "tamanhofonte" preferences and from the verse's favourite, selected and
 * read state, and it wires up the row's buttons. A tap on a row toggles the verse in
 * versosSelecionados and hands that list to the fragment listener. The public processa*,
 * marcaVersiculoLido and limpaSelecoes methods take lists of verses, write through the
 * repositories, change the same Verso objects held in mVersoList and notify the changed positions
 * so the rows rebind. One TextToSpeech engine from the constructor serves both the per-row listen
 * button and processaLeituraVoz.
 */
package dratara.abibliadamulherportuguesbr.fragments.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import dratara.abibliadamulherportuguesbr.ActivityCompartilhamento;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.fragments.FragmentVerso;
import dratara.abibliadamulherportuguesbr.modelo.Anotacao;
import dratara.abibliadamulherportuguesbr.modelo.Favorito;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;

/**
 * Adapter over a caller-owned verse list; every position change goes through notifyItem* calls so
 * only the affected rows rebind.
 */
public class VersesAdapter extends RecyclerView.Adapter<VersesAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Colour ints resolved once in carregaCores and reused on every bind instead of being looked
     * up per row.
     */
    private int mCorBranca;
    private int mCorPreto;
    private int mCorGoogleLight;
    private int mCorGoogleDark;
    private int mCorPrimaryLight;
    private int mCorCinzaSelecao;

    /**
     * The list passed in by the caller, kept by reference; the handlers below set entries in it
     * and find positions with indexOf.
     */
    private final List<Verso> mVersoList;
    private final FragmentVerso.OnFragmentVersiculosInteractionListener mListener;

    /**
     * Verses the user has tapped, in tap order; the listener receives this same list object after
     * each toggle, and limpaSelecoes swaps in a new one.
     */
    private List<Verso> versosSelecionados;
    private RepositorioFavorito mRepositorioFavorito;
    private RepositorioAnotacao mRepositorioAnotacao;
    private RepositorioBooks mRepositorioBooks;
    private RepositorioVersiculo mRepositorioVersiculo;
    private TextToSpeech mTextToSpeech;
    private SharedPreferences mSharedPref;
    private Context mContext;
    private Utilitario utilitario;
    private FirebaseAnalytics mFirebaseAnalytics;
    private View mSnackBarView;
    /**
     * Styles for the verse-number prefix: black or white for the day or night theme, a variant for
     * verse 1, and a gold one for verses marked read.
     */
    private TextAppearanceSpan textAppearanceSpanPreto,
            textAppearanceSpanBranco,
            textAppearanceSpanBrancoPrimeiroCapitulo,
            textAppearanceSpanPretoPrimeiroCapitulo,
            textAppearanceSpanDouradoLido,
            textAppearanceSpanDouradoPrimeiroCapituloLido;

    /**
     * The context comes from repositorioBooks rather than from a parameter, so that repository
     * must already hold one when the adapter is built.
     */
    public VersesAdapter(List<Verso> items, FragmentVerso.OnFragmentVersiculosInteractionListener listener, TextToSpeech textToSpeech,
                         RepositorioFavorito repositorioFavorito, RepositorioAnotacao repositorioAnotacao,
                         RepositorioBooks repositorioBooks, RepositorioVersiculo repositorioVersiculo, float speechRate,
                         SharedPreferences sharedPref, View view) {
        mVersoList = items;
        mListener = listener;
        mTextToSpeech = textToSpeech;
        mRepositorioFavorito = repositorioFavorito;
        // The rate is set on the engine that was passed in, so it also applies to any other speak
        // call made through that same engine.
        mTextToSpeech.setSpeechRate(speechRate);
        mRepositorioAnotacao = repositorioAnotacao;
        mRepositorioBooks = repositorioBooks;
        utilitario = new Utilitario();
        mSharedPref = sharedPref;
        // Set before the analytics instance and carregaCores, because both need the context.
        mContext = repositorioBooks.getContext();
        mSnackBarView = view;
        mRepositorioVersiculo = repositorioVersiculo;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        versosSelecionados = new ArrayList<>();
        carregaCores();
    }

    /**
     * Must run after mContext is set; the spans are built once and reused on every bind.
     */
    private void carregaCores() {
        mCorBranca = mContext.getResources().getColor(android.R.color.white);
        mCorPreto = mContext.getResources().getColor(android.R.color.black);
        mCorGoogleLight = mContext.getResources().getColor(R.color.branco);
        mCorGoogleDark = mContext.getResources().getColor(R.color.google_dark_bg);
        mCorPrimaryLight = mContext.getResources().getColor(R.color.primary_light);
        mCorCinzaSelecao = mContext.getResources().getColor(R.color.divider);
        textAppearanceSpanPreto = new TextAppearanceSpan(mContext, R.style.textoNumeroVersiculoPreto);
        textAppearanceSpanBranco = new TextAppearanceSpan(mContext, R.style.textoNumeroVersiculoBranco);
        textAppearanceSpanPretoPrimeiroCapitulo = new TextAppearanceSpan(mContext, R.style.textoNumeroVersiculoPretoPrimeiroCapitulo);
        textAppearanceSpanBrancoPrimeiroCapitulo = new TextAppearanceSpan(mContext, R.style.textoNumeroVersiculoBrancoPrimeiroCapitulo);
        textAppearanceSpanDouradoLido = new TextAppearanceSpan(mContext, R.style.textoNumeroVersiculoDourado);
        textAppearanceSpanDouradoPrimeiroCapituloLido = new TextAppearanceSpan(mContext, R.style.textoNumeroVersiculoDouradoPrimeiroCapitulo);
    }

    private void showToast(final String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id and resolves it before showing the toast.
     */
    private void showToast(final Integer message) {
        Toast.makeText(mContext, mContext.getResources().getString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.verse_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mVersoList.get(position);
        final Context context = holder.mView.getContext();

        // A stored theme that matches neither the default nor the night value skips all theme
        // colouring below.
        String tema = mSharedPref.getString("tema", context.getString(R.string.settingsTemaDefault));

        // The verse number comes first in the text, so the number spans cover the range 0 to
        // numDigitos.
        SpannableString textoVerso = new SpannableString(holder.mItem.getVerse() + " " + holder.mItem.getText());

        // Counts the digits of the verse number to size the span, e.g. verse 23 gives "23 text…"
        // and a span over 0 to 2, and verse 119 gives 0 to 3.
        int numDigitos = 1;
        if (holder.mItem.getVerse() >= 10 && holder.mItem.getVerse() < 100) {
            numDigitos = 2;
        } else if (holder.mItem.getVerse() >= 100) {
            numDigitos = 3;
        }

        if (tema.equals(context.getString(R.string.settingsTemaDefault))) {
            // Verse 1 gets the larger "first chapter" style on its number; every other verse gets
            // the plain style for the theme.
            if (holder.mItem.getVerse() == 1) {
                textoVerso.setSpan(textAppearanceSpanPretoPrimeiroCapitulo, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The gold read span is set after the theme span over the same digits, so a read
                // verse's number shows the gold style on top.
                if (holder.mItem.getLido().equals("1")) {
                    textoVerso.setSpan(textAppearanceSpanDouradoPrimeiroCapituloLido, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                textoVerso.setSpan(textAppearanceSpanPreto, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (holder.mItem.getLido().equals("1")) {
                    textoVerso.setSpan(textAppearanceSpanDouradoLido, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (tema.equals(context.getString(R.string.settingsTemaNoite))) {
            if (holder.mItem.getVerse() == 1) {
                textoVerso.setSpan(textAppearanceSpanBrancoPrimeiroCapitulo, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (holder.mItem.getLido().equals("1")) {
                    textoVerso.setSpan(textAppearanceSpanDouradoPrimeiroCapituloLido, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                textoVerso.setSpan(textAppearanceSpanBranco, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (holder.mItem.getLido().equals("1")) {
                    textoVerso.setSpan(textAppearanceSpanDouradoLido, 0, numDigitos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Favourite state comes from the repository on each bind and is written back to the Verso,
        // so possuiFavorito follows the stored data.
        if (mRepositorioFavorito.getFavoritoByIDVerso(holder.mItem.getId()) == null) {
            holder.mItem.setPossuiFavorito(false);
            if (tema.equals(context.getString(R.string.settingsTemaDefault))) {
                holder.mView.setBackgroundColor(mCorBranca);
            } else if (tema.equals(context.getString(R.string.settingsTemaNoite))) {
                holder.mView.setBackgroundColor(mCorGoogleDark);
                holder.txtVersiculo.setTextColor(mCorBranca);
            }
            // Selection is checked last, so the grey selection colour covers both the theme and
            // the favourite background.
            if (holder.mItem.isSelecionado()) {
                holder.mView.setBackgroundColor(mCorCinzaSelecao);
            }
        } else {
            holder.mItem.setPossuiFavorito(true);
            holder.mView.setBackgroundColor(mCorPrimaryLight);
            // Dark text on the light favourite colour, also on a row that night theme made white.
            holder.txtVersiculo.setTextColor(mCorPreto);
            if (holder.mItem.isSelecionado()) {
                holder.mView.setBackgroundColor(mCorCinzaSelecao);
            }
        }
        // A verse number of 0 hides the whole row and skips setting its text.
        if (holder.mItem.getVerse() == 0) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
            holder.txtVersiculo.setText(textoVerso);
        }

        // The tag holds the current Verso, so the click handler reads the verse bound now and not
        // one from an earlier bind of this recycled view.
        holder.mView.setTag(holder.mItem);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Verso itemVerso = (Verso) v.getTag();
                // Whether the verse is already in versosSelecionados decides the toggle; the flag
                // on the Verso and the list are changed together so the rebind shows the grey
                // background.
                if (versosSelecionados.contains(itemVerso)) {
                    itemVerso.setSelecionado(false);
                    int posicao = mVersoList.indexOf(itemVerso);
                    mVersoList.set(posicao, itemVerso);
                    versosSelecionados.remove(itemVerso);
                    notifyItemRangeChanged(posicao, 1);
                } else {
                    itemVerso.setSelecionado(true);
                    int posicao = mVersoList.indexOf(itemVerso);
                    mVersoList.set(posicao, itemVerso);
                    versosSelecionados.add(itemVerso);
                    notifyItemRangeChanged(posicao, 1);
                }
                // Called on every toggle, including the one that empties the list, so the listener
                // can tell when nothing is selected.
                mListener.onVersiculosFragmentSelected(versosSelecionados);
            }
        });

        // The preference is stored as a string and must hold a whole number, or parseInt throws;
        // with no value set, 18 is used.
        String tamanhoFonte = mSharedPref.getString("tamanhofonte", "18");
        holder.txtVersiculo.setTextSize(Integer.parseInt(tamanhoFonte));

        holder.imgBtnOuvir.setTag(holder.mItem);
        holder.imgBtnOuvir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Verso verso = (Verso) v.getTag();
                // The same button both starts and stops speech: if anything is being spoken, even
                // text queued by processaLeituraVoz, a tap only stops it.
                if (mTextToSpeech.isSpeaking()) {
                    mTextToSpeech.stop();
                } else {
                    // QUEUE_ADD appends to whatever the engine already has queued instead of
                    // cutting it off.
                    int status = mTextToSpeech.speak(verso.getText(), TextToSpeech.QUEUE_ADD, null);

                    // The reading toast appears before the status is checked, so a failed speak
                    // call shows it followed by the error toast.
                    showToast(context.getString(R.string.devocionalLeitura));

                    if (status == TextToSpeech.ERROR) {
                        Toast.makeText(v.getContext(), R.string.error_leitura_voz, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A verse flagged with a note shows it read-only, with the button labelled for editing;
        // this assumes the repository holds a note for that verse id.
        if (holder.mItem.isPossuiAnotacao()) {
            Anotacao anotacao = mRepositorioAnotacao.getAnotacaoByIDVerso(holder.mItem.getId());
            holder.layoutAnotacao.setVisibility(View.VISIBLE);
            holder.imgBtnExcluirAnotacao.setVisibility(View.VISIBLE);
            holder.imgBtnEditarAnotacao.setVisibility(View.VISIBLE);
            holder.editTituloAnotacao.setText(anotacao.getTitulo());
            holder.editTextoAnotacao.setText(anotacao.getTexto());
            holder.editTituloAnotacao.setEnabled(false);
            holder.editTextoAnotacao.setEnabled(false);
            holder.imgBtnEditarAnotacao.setText(R.string.btnEditarAnotacao);
        } else {
            holder.layoutAnotacao.setVisibility(View.GONE);
        }

        holder.imgBtnAnotacao.setTag(holder.mItem);
        // Opens the row's note fields for writing; a verse without a note starts from empty fields.
        holder.imgBtnAnotacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((Verso) v.getTag()).isPossuiAnotacao()) {
                    holder.editTituloAnotacao.setText("");
                    holder.editTextoAnotacao.setText("");
                }
                holder.layoutAnotacao.setVisibility(View.VISIBLE);
                habilitaEdicaoAnotacao(holder);
            }
        });

        // The same button edits and saves: its label tells which one the next tap does.
        holder.imgBtnEditarAnotacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the text field is enabled tells edit mode apart from read mode. Saving
                // sets possuiAnotacao, and the rebind from notifyItemChanged reloads the note and
                // locks the fields again.
                if (holder.editTextoAnotacao.isEnabled()) {
                    salvaAnotacao(holder.mItem, holder.editTituloAnotacao.getText().toString(),
                            holder.editTextoAnotacao.getText().toString());
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    habilitaEdicaoAnotacao(holder);
                }
            }
        });

        holder.imgBtnExcluirAnotacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The verse is taken when the button is tapped, so the dialog acts on the verse
                // bound at that moment.
                final Verso verso = holder.mItem;
                Utilitario.mostrarPerguntaSimNao(context, context.getString(R.string.anotacaoDialogTitulo),
                        context.getString(R.string.anotacaoDialogMensagem), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only when the user confirms; removes the note by verse id,
                                // clears the flag and rebinds the row so the note area is hidden.
                                mRepositorioAnotacao.removeAnotacao(String.valueOf(verso.getId()));
                                verso.setPossuiAnotacao(false);
                                notifyItemChanged(mVersoList.indexOf(verso));
                                dialog.dismiss();
                            }
                        }, null);
            }
        });

        holder.btnCompartilhar.setTag(holder.mItem);
        holder.btnCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Verso verso = (Verso) v.getTag();
                // The shared text is the book name in the translation given by traducao_verso plus
                // the chapter, then the verse number and text on a new line, handed to
                // ActivityCompartilhamento under the "texto" extra.
                String texto = mRepositorioBooks.getBookByID(verso.getBook(), context.getString(R.string.traducao_verso)).getName() + " " + "Cap." + verso.getChapter();
                texto = texto.concat("\n" + verso.getVerse() + " " + verso.getText());
                Intent intent = new Intent(context, ActivityCompartilhamento.class);
                intent.putExtra("texto", texto);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Unlocks both note fields and turns the shared button into a save button, which the edit
     * handler recognises by the enabled text field.
     */
    private void habilitaEdicaoAnotacao(ViewHolder holder) {
        holder.editTituloAnotacao.setEnabled(true);
        holder.editTextoAnotacao.setEnabled(true);
        holder.imgBtnEditarAnotacao.setVisibility(View.VISIBLE);
        holder.imgBtnEditarAnotacao.setText(R.string.btnSalvarAnotacao);
    }

    /**
     * Inserts the verse's note, or updates the one it already has, dated now.
     */
    private void salvaAnotacao(Verso verso, String titulo, String texto) {
        // Looks up an existing note so a verse keeps one note: the update reuses the existing
        // note's id, and a new note is inserted with id 0.
        String data = Utilitario.dataAtualCalendario(new GregorianCalendar());
        Anotacao existente = mRepositorioAnotacao.getAnotacaoByIDVerso(verso.getId());
        if (existente == null) {
            mRepositorioAnotacao.insereAnotacao(new Anotacao(0, verso.getId(), titulo, texto, data));
        } else {
            mRepositorioAnotacao.atualizaAnotacao(new Anotacao(existente.getId(), verso.getId(), titulo, texto, data));
        }
        // The flag is set in memory only; the caller's notifyItemChanged makes the row show the
        // saved note.
        verso.setPossuiAnotacao(true);
    }

    /**
     * Toggles the favourite for each verse: a stored favourite is removed; otherwise one is
     * inserted and the row updated only if the insert does not return -1, and a failed insert just
     * shows an error toast.
     */
    public void processaFavorito(List<Verso> versos) {
        for (Verso verso : versos) {
            Favorito favorito = mRepositorioFavorito.getFavoritoByIDVerso(verso.getId());
            if (favorito != null) {
                mRepositorioFavorito.removeFavorito(String.valueOf(verso.getId()));
                int posicao = mVersoList.indexOf(verso);
                verso.setPossuiFavorito(false);
                mVersoList.set(posicao, verso);
                notifyItemChanged(posicao);
            } else {
                Favorito newFavorito = new Favorito();
                // A new favourite gets id 0 and is tied to the verse only through setIdVerses.
                newFavorito.setId(0);
                newFavorito.setIdVerses(verso.getId());
                long id = mRepositorioFavorito.insereFavorito(newFavorito);
                if (id != -1) {
                    int posicao = mVersoList.indexOf(verso);
                    verso.setPossuiFavorito(true);
                    mVersoList.set(posicao, verso);
                    notifyItemChanged(posicao);
                } else {
                    showToast(mContext.getString(R.string.msgErroFavorito));
                }
            }
        }
    }

    /**
     * Stops if the engine is speaking; otherwise it joins the texts of the given verses in list
     * order and queues them for speech.
     */
    public void processaLeituraVoz(List<Verso> verseContents) {
        if (mTextToSpeech.isSpeaking()) {
            mTextToSpeech.stop();
        } else {
            showToast(mContext.getString(R.string.msgProcessaLeituraVoz));
            StringBuilder textoLeitura = new StringBuilder();
            for (int i = 0; i < verseContents.size(); i++) {
                textoLeitura.append(verseContents.get(i).getText());
            }
            // Text within the engine's maximum input length is queued in one call; longer text is
            // split first, since the engine accepts only that much per call.
            if (textoLeitura.length() <= mTextToSpeech.getMaxSpeechInputLength()) {
                mTextToSpeech.speak(textoLeitura.toString(), TextToSpeech.QUEUE_ADD, null);
            } else {
                // The number of pieces is length divided by the limit, plus one, used as an
                // exclusive bound. For example 2500 characters with a limit of 1000 gives 2.5 plus
                // 1 = 3.5, so indexes 1, 2 and 3 make three pieces.
                int tamanhoLimite = mTextToSpeech.getMaxSpeechInputLength();
                BigDecimal tamanhoTexto = new BigDecimal(textoLeitura.length());
                BigDecimal resultado = tamanhoTexto.divide(new BigDecimal(tamanhoLimite));
                BigDecimal qtdChunks = resultado.add(BigDecimal.ONE);
                List<String> items = new ArrayList<>();
                int tamanhoParaSubstring = textoLeitura.length();
                // divide o texto em partes consecutivas dentro do limite do TTS
                for (BigDecimal index = BigDecimal.ONE; index.compareTo(qtdChunks) < 0; index = index.add(BigDecimal.ONE)) {
                    StringBuilder substring = new StringBuilder();
                    // The start is the text length minus what is still left; with 2500 characters
                    // the pieces start at 0, 1000 and 2000, and the last one takes the remaining
                    // 500.
                    int inicio = textoLeitura.length() - tamanhoParaSubstring;
                    if (tamanhoParaSubstring < mTextToSpeech.getMaxSpeechInputLength()) {
                        substring.append(textoLeitura.substring(inicio));
                    } else {
                        substring.append(textoLeitura.substring(inicio, inicio + mTextToSpeech.getMaxSpeechInputLength()));
                    }
                    items.add(substring.toString());
                    tamanhoParaSubstring -= substring.length();
                }

                // Each piece is queued with QUEUE_ADD, so the pieces are spoken one after another
                // in order.
                for (String item : items) {
                    mTextToSpeech.speak(item, TextToSpeech.QUEUE_ADD, null);
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list or when there is no listener; otherwise it logs a
     * share event to Firebase Analytics and opens the system share chooser.
     */
    public void processaCompartilhamento(List<Verso> versos) {
        if (versos != null && versos.size() > 0 && mListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "versiculo");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

            String texto;
            // The heading uses the first verse's book and chapter for every verse shared, followed
            // by one line per verse and the app name at the end.
            Verso primeiroItem = versos.get(0);
            texto = mRepositorioBooks.getBookByID(primeiroItem.getBook(), mContext.getString(R.string.traducao_verso)).getName()
                    + mContext.getString(R.string.msgJuncaoProcessaCompartilhamento) + primeiroItem.getChapter();
            for (Verso itemListaVersos : versos) {
                texto = texto.concat("\n" + itemListaVersos.getVerse() + " " + itemListaVersos.getText());
            }
            texto = texto.concat("\n*" + mContext.getString(R.string.app_name) + "* https://app.example/share \n");
            // An error when starting the chooser is caught and shown as a toast instead of ending
            // the app.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, texto);
                intent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.menuCompartilhar)));
            } catch (Exception e) {
                showToast(R.string.error_compartilhamento_1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mVersoList.size();
    }

    /**
     * Clears the selected flag on each selected Verso, starts a new empty selection list and
     * rebinds every row so no grey background is left. The listener is not told here.
     */
    public void limpaSelecoes() {
        if (versosSelecionados != null) {
            for (Verso item : versosSelecionados) {
                int posicao = mVersoList.indexOf(item);
                item.setSelecionado(false);
                mVersoList.set(posicao, item);
            }
            versosSelecionados = new ArrayList<>();
            notifyItemRangeChanged(0, mVersoList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the read mark of each verse between "0" and "1", both in the repository and on the
     * in-memory Verso, then rebinds its row. Any other value is left as it is.
     */
    public void marcaVersiculoLido(List<Verso> versos) {
        for (Verso verso : versos) {
            if (verso.getLido().equals("0")) {
                mRepositorioVersiculo.atualizaVersosLidosByVersoId(String.valueOf(verso.getId()), "1");
                int posicao = mVersoList.indexOf(verso);
                verso.setLido("1");
                mVersoList.set(posicao, verso);
                notifyItemChanged(posicao);
            } else if (verso.getLido().equals("1")) {
                mRepositorioVersiculo.atualizaVersosLidosByVersoId(String.valueOf(verso.getId()), "0");
                int posicao = mVersoList.indexOf(verso);
                verso.setLido("0");
                mVersoList.set(posicao, verso);
                notifyItemChanged(posicao);
            }
        }
    }

    /**
     * Holds the row's views, looked up once per inflated layout. mItem changes on every bind and
     * is the verse the note and delete handlers act on.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView txtVersiculo;
        final ImageButton imgBtnOuvir;
        final ImageButton imgBtnFavorito;
        final ImageButton imgBtnAnotacao;
        final ImageButton imgBtnWhatsApp;
        final View layoutAcoes;
        final ImageButton imgBtnMais;
        final ImageButton btnCompartilhar;
        final Button imgBtnEditarAnotacao;
        final ImageButton imgBtnExcluirAnotacao;
        final LinearLayout layoutAnotacao;
        final EditText editTextoAnotacao;
        final EditText editTituloAnotacao;
        Verso mItem;

        /**
         * Every id lookup here must match a view in verse_item; the fields are final, so they are
         * set only once.
         */
        ViewHolder(View view) {
            super(view);
            mView = view;
            txtVersiculo = view.findViewById(R.id.txtVersiculo);
            imgBtnOuvir = view.findViewById(R.id.imgBtnOuvir);
            imgBtnFavorito = view.findViewById(R.id.imgBtnFavorito);
            imgBtnAnotacao = view.findViewById(R.id.imgBtnAnotacao);
            imgBtnWhatsApp = view.findViewById(R.id.imgBtnWhatsApp);
            layoutAcoes = view.findViewById(R.id.layout_acoes);
            imgBtnEditarAnotacao = view.findViewById(R.id.imgBtnEditarAnotacao);
            imgBtnExcluirAnotacao = view.findViewById(R.id.imgBtnRemoverAnotacao);
            layoutAnotacao = view.findViewById(R.id.layoutAnotacao);
            editTextoAnotacao = view.findViewById(R.id.editTextoAnotacao);
            editTituloAnotacao = view.findViewById(R.id.editTituloAnotacao);
            btnCompartilhar = view.findViewById(R.id.btnCompartilharVerso);
            imgBtnMais = view.findViewById(R.id.imgBtnMais);
        }

        /**
         * Lists each held view and the bound verse, as an aid when debugging.
         */
        @Override
        public String toString() {
            return "ViewHolder{" +
                    "mView=" + mView +
                    ", txtVersiculo=" + txtVersiculo +
                    ", imgBtnOuvir=" + imgBtnOuvir +
                    ", imgBtnFavorito=" + imgBtnFavorito +
                    ", imgBtnAnotacao=" + imgBtnAnotacao +
                    ", imgBtnWhatsApp=" + imgBtnWhatsApp +
                    ", layoutAcoes=" + layoutAcoes +
                    ", imgBtnEditarAnotacao=" + imgBtnEditarAnotacao +
                    ", imgBtnExcluirAnotacao=" + imgBtnExcluirAnotacao +
                    ", layoutAnotacao=" + layoutAnotacao +
                    ", editTextoAnotacao=" + editTextoAnotacao +
                    ", editTituloAnotacao=" + editTituloAnotacao +
                    ", mItem=" + mItem +
                    '}';
        }
    }
}
