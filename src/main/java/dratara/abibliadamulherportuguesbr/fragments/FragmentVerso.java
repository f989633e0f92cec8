/*
 * Shows the verses of the chapter whose book and chapter IDs are saved in the default shared
 * preferences, in a RecyclerView driven by VersesAdapter, and lets the user step between chapters,
 * cycle the font size, toggle the theme and hear the chapter read by TextToSpeech. onCreate builds
 * the repositories and a first verse list, onCreateView wires the buttons and fills the list, and
 * onResume refills it on later resumes. The zoom and theme buttons save a preference and then
 * detach and reattach the fragment, so onCreateView runs again with the new settings. The hosting
 * activity must be Main and implement the listener interface declared at the end.
 */
package dratara.abibliadamulherportuguesbr.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Splash;
import dratara.abibliadamulherportuguesbr.Util.Utilitario;
import dratara.abibliadamulherportuguesbr.fragments.adapter.VersesAdapter;
import dratara.abibliadamulherportuguesbr.modelo.Livro;
import dratara.abibliadamulherportuguesbr.modelo.Verso;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioBooks;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioFavorito;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioVersiculo;
import dratara.abibliadamulherportuguesbr.preferencias.SettingsActivity;

/**
 * FragmentVerso que exibe o versiculo escolhido.
 * A classe Activity pai precisa ter a interface {@link OnFragmentVersiculosInteractionListener}.
 * Use a factory method {@link FragmentVerso#newInstance} para
 * criar uma instancia deste fragment.
 */
public class FragmentVerso extends Fragment {
    private static final String TAG = "FragmentVerso";
    // the fragment initialization o parametros, ARG_VERSO_SELECIONADO do tipo inteiro
    private static final String sARG_VERSO_SELECIONADO = "verso_selecionado";

    /**
     * One-based position of the verse to scroll to; preencheRecycleView subtracts one to get the
     * adapter position.
     */
    private int PARAM_VERSO_SELECIONADO = 1;
    /**
     * Value 1 means there is no position to restore; the theme button stores the first fully
     * visible verse plus one here so the rebuilt view can scroll back to it.
     */
    private int last_option_selected = 1;
    /**
     * Zero until the first onResume, which skips the refill because onCreateView has just filled
     * the list; later resumes refill it.
     */
    private int loading = 0;
    private RepositorioVersiculo mRepositorioVersiculo;
    private RepositorioBooks mRepositorioBooks;
    private RepositorioFavorito mRepositorioFavorito;
    private RepositorioAnotacao repositorioAnotacao;
    private SharedPreferences mSharedPrefs;
    private List<Verso> mVersoList;
    private TextToSpeech mTextToSpeech;
    /**
     * Kept in a field because every VersesAdapter built here receives it along with the shared
     * TextToSpeech engine.
     */
    private float mVelocidadeLeituraVoz;

    private TextView txtTituloSelecao;
    private RecyclerView mRecyclerView;
    private View snackBarView;
    private VersesAdapter versesAdapter;
    /**
     * Reassigned by preencheRecycleView and by the chapter buttons before they read the book and
     * chapter keys.
     */
    private SharedPreferences mPreferenceManager;

    private OnFragmentVersiculosInteractionListener mListener;

    public FragmentVerso() {
        // Required empty public constructor
    }

    //factory method para criar uma nova instancia deste fragmento usando parametro informado.
    public static FragmentVerso newInstance(int param1) {
        // The chosen verse travels in the arguments Bundle, which onCreate reads back under the
        // same key.
        FragmentVerso fragment = new FragmentVerso();
        Bundle args = new Bundle();
        args.putInt(sARG_VERSO_SELECIONADO, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // -- Pega o livro selecionado
        int livroSelecionadoID = mPreferenceManager.getInt("livro_selecionado", 0);
        // The title uses the first verse's chapter; after next past the last chapter the list is
        // empty and the title is left as it was.
        if (livroSelecionadoID != 0 && mVersoList.size() > 0) {
            // The title is built from the book name plus the first verse's chapter, for example a
            // book name followed by "3" for chapter 3.
            Livro livro = mRepositorioBooks.getBookByID(livroSelecionadoID, getString(R.string.traducao_verso));
             ((Main) getActivity()).updateToolbarTitle(livro.getName() + " " + mVersoList.get(0).getChapter());
        }

        // On the first resume loading is 0, so the list filled by onCreateView is not rebuilt
        // twice; the flag is then set for all later resumes.
        if (loading > 0) {
            preencheRecycleView();
        }
        loading = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the one-based verse stored by newInstance.
        PARAM_VERSO_SELECIONADO = getArguments().getInt(sARG_VERSO_SELECIONADO);

        // --- Retorna as preferências do usuário
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        mPreferenceManager = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both keys default to 0 when nothing has been saved yet.
        int livroSelecionadoID = mPreferenceManager.getInt("livro_selecionado", 0);
        int capitulo = mPreferenceManager.getInt("capitulo_selecionado", 0);
        String traducaoSelecionada = getString(R.string.traducao_verso);

        mRepositorioVersiculo = new RepositorioVersiculo(getContext());
        mRepositorioBooks = new RepositorioBooks(getContext());
        mRepositorioFavorito = new RepositorioFavorito(getContext());
        repositorioAnotacao = new RepositorioAnotacao(getContext());

        // Loaded here so onResume can build the toolbar title; preencheRecycleView loads the same
        // chapter again when it fills the list.
        mVersoList = mRepositorioVersiculo.encontraVersosPeloLivroIDCapituloIDVersao(livroSelecionadoID, capitulo, traducaoSelecionada);
    }

    // on fragment bind
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_versiculos_list, container, false);

        snackBarView = view.findViewById(R.id.coordinator_layout);
        mRecyclerView = view.findViewById(R.id.recycleviewVerses);
        txtTituloSelecao = view.findViewById(R.id.tituloSelecao);
        // The zoom and theme buttons rebuild the view, so the engine made for the old view is
        // released before its replacement is made.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        // The init listener does nothing, so the engine is used without checking the init status.
        mTextToSpeech = new TextToSpeech(view.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {

            }
        });

        // ------------- Zoom in
            ImageButton btnZoomIn = view.findViewById(R.id.imgBtnZoomIn);
            btnZoomIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // The size is kept as a string preference and parsed here; text that is not a
                    // number makes Integer.valueOf throw NumberFormatException.
                    int tamanho = Integer.valueOf(preferences.getString("tamanhofonte", "18"));

                    // Sizes step by 2 from 18 up to 34 and then wrap, so 34 becomes 18; a saved
                    // size not listed, such as 19, is written back unchanged.
                    switch (tamanho){
                        case 18:
                            tamanho = 20;
                            break;
                        case 20:
                            tamanho = 22;
                            break;
                        case 22:
                            tamanho = 24;
                            break;
                        case 24:
                            tamanho = 26;
                            break;
                        case 26:
                            tamanho = 28;
                            break;
                        case 28:
                            tamanho = 30;
                            break;
                        case 30:
                            tamanho = 32;
                            break;
                        case 32:
                            tamanho = 34;
                            break;
                        case 34:
                            tamanho = 18;
                            break;
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("tamanhofonte", String.valueOf(tamanho));
                    editor.apply();

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Detaching and reattaching the same fragment destroys and recreates its view,
                    // so onCreateView runs again and the adapter picks up the new size;
                    // commitAllowingStateLoss lets this run even after the state has been saved.
                    ft.detach(FragmentVerso.this).attach(FragmentVerso.this).commitAllowingStateLoss();
                }
            });

            // ------------ Alterar Modo
            ImageButton btnAlterarModo = view.findViewById(R.id.imgBtnAlterarModo);
            btnAlterarModo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Main) getActivity()).finishActionMode();
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // Any saved theme other than the default one switches to the default, so the
                    // two values alternate.
                    String tema = preferences.getString("tema", getString(R.string.settingsTemaDefault));

                    if( tema.equals( getString(R.string.settingsTemaDefault) ) )
                        tema = getString(R.string.settingsTemaNoite);
                    else
                        tema = getString(R.string.settingsTemaDefault);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("tema", tema);
                    editor.apply();

                    LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // Stores a one-based position so that, for example, adapter position 4 becomes
                    // 5 here and preencheRecycleView scrolls back to 4; when no item is fully
                    // visible the call returns -1, giving 0, which is not above 1, so nothing is
                    // restored.
                    last_option_selected = manager.findFirstCompletelyVisibleItemPosition() + 1;

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.detach(FragmentVerso.this).attach(FragmentVerso.this).commitAllowingStateLoss();
                }
            });

        // ------------- Recupera a velocidade de leitura das preferências
        mVelocidadeLeituraVoz = SettingsActivity.velocidadeFala(mPreferenceManager.getString("velocidade_fala", getString(R.string.settingsSpeed2)), getContext());
        // ------------- Seta a velocidade do TextToSpeech
        mTextToSpeech.setSpeechRate(mVelocidadeLeituraVoz);

        final ImageButton btnPreview = view.findViewById(R.id.imgBtnLeitura);
        final ImageButton btnBack = view.findViewById(R.id.imgBtnAnterior);
        final ImageButton btnForward = view.findViewById(R.id.imgBtnProximo);

        // Botão Ouvir
        btnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((Main) getActivity()).finishActionMode();

                // The clicked view is the play button itself, so its icon can be switched between
                // play and stop.
                final ImageButton imgBtnPlay = (ImageButton) view;

                // Reading starts only after the user confirms in a yes/no dialog; choosing no just
                // closes it.
                Utilitario.mostrarPerguntaSimNao(getContext(),
                        getString(R.string.tituloLeituraVoz),
                        getString(R.string.mensagemLeituraVoz),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The whole chapter is joined into one string before speaking, so
                                // an OutOfMemoryError is caught and reported with a short toast
                                // instead of ending the app.
                                try {
                                    trataLeituraVoz(view, imgBtnPlay);

                                } catch (OutOfMemoryError e) {
                                    Toast.makeText(getContext(),
                                            getString(R.string.LeituraVozFalha),
                                            Toast.LENGTH_SHORT).show();
                                }

                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        // Botão Voltar
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Main activity = ((Main) getActivity());

                activity.finishActionMode();
                int livroSelecionadoID;
                int capitulo;
                String traducaoSelecionada;

                // The preferences are read again on each click because the repository's chapter
                // methods receive this instance along with the IDs.
                mPreferenceManager = PreferenceManager.getDefaultSharedPreferences(getContext());
                livroSelecionadoID = mPreferenceManager.getInt("livro_selecionado", 0);
                capitulo = mPreferenceManager.getInt("capitulo_selecionado", 0);
                traducaoSelecionada = getString(R.string.traducao_verso);

                // Only book ID 0 together with chapter 1 shows the first-book message; every other
                // pair goes on to load the previous chapter.
                if (livroSelecionadoID == 0 && capitulo == 1) {

                    showToast(getString(R.string.primeiroLivroBiblia));

                } else {
                    // The chapter is decremented before the lookup, so from chapter 5 the
                    // repository is asked for chapter 4 of the same book.
                    capitulo -= 1;
                    mVersoList = mRepositorioVersiculo.encontraCapituloAnterior(livroSelecionadoID, capitulo, traducaoSelecionada, mPreferenceManager);

                    // The title is only updated when the repository returned verses, and it uses
                    // the book of the first returned verse, which may differ from the saved book
                    // ID.
                    if (mVersoList.size() > 0) {
                        Livro livro = mRepositorioBooks.getBookByID(mVersoList.get(0).getBook(), getString(R.string.traducao_verso));
                        activity.updateToolbarTitle( livro.getName() + "   " + mVersoList.get(0).getChapter());
                    }

                    // A new layout manager starts at the top of the list, so chapter changes do
                    // not keep the old scroll position.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

                    // The adapter is rebuilt with the new list and the same collaborators
                    // preencheRecycleView passes, so the toolbar actions keep working on the new
                    // chapter.
                    versesAdapter = new VersesAdapter(mVersoList, mListener, mTextToSpeech, mRepositorioFavorito, repositorioAnotacao, mRepositorioBooks, mRepositorioVersiculo, mVelocidadeLeituraVoz, mSharedPrefs, snackBarView);
                    mRecyclerView.setAdapter(versesAdapter);
                }
            }
        });

        // Botão Avançar
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Main activity = ((Main) getActivity());

                activity.finishActionMode();
                int livroSelecionadoID;
                int capitulo;
                String traducaoSelecionada;

                mPreferenceManager = PreferenceManager.getDefaultSharedPreferences(getContext());
                livroSelecionadoID = mPreferenceManager.getInt("livro_selecionado", 0);
                capitulo = mPreferenceManager.getInt("capitulo_selecionado", 0);
                traducaoSelecionada = getString(R.string.traducao_verso);

                // The forward lookup has no upper bound check here; the repository decides what
                // the next chapter is from the incremented number and the preferences.
                capitulo += 1;
                mVersoList = mRepositorioVersiculo.encontraProximoCapitulo(livroSelecionadoID, capitulo, traducaoSelecionada, mPreferenceManager);

                if (mVersoList.size() > 0) {
                    Livro livro = mRepositorioBooks.getBookByID(mVersoList.get(0).getBook(), getString(R.string.traducao_verso));
                    activity.updateToolbarTitle(livro.getName() + "   " + mVersoList.get(0).getChapter());
                }

                mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

                versesAdapter = new VersesAdapter(mVersoList, mListener, mTextToSpeech, mRepositorioFavorito, repositorioAnotacao, mRepositorioBooks, mRepositorioVersiculo, mVelocidadeLeituraVoz, mSharedPrefs, snackBarView);
                mRecyclerView.setAdapter(versesAdapter);

            }
        });


        // The list is filled only after all buttons are wired, using the book and chapter saved in
        // preferences.
        preencheRecycleView();


        LinearLayout bannerContainer;
        AdView mAdOne;

        bannerContainer = view.findViewById(R.id.containerBannerRodape);
        mAdOne = new AdView(getContext());
        // The AdView is created in every case, but it is only configured, loaded and added to the
        // footer container when Splash.SHOW_ADS is true.
        if (Splash.SHOW_ADS) {
            mAdOne.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdOne.setAdSize(getAdSize());
            mAdOne.loadAd(adRequest);
            bannerContainer.addView(mAdOne);
        }

        return view;
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Width is converted from pixels to density independent units because the adaptive banner
        // size expects dp; for example 1080 px at density 2.625 gives 411.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    // metodo auxiliar para automatiza leitura dos versos
    private void trataLeituraVoz(View view, ImageButton imgBtnPlay) {

            // Se estiver lendo, para. Se parado, inicia a leitura.
            if (mTextToSpeech.isSpeaking()) {
                // Stopping clears the queued chunks and restores the play icon.
                mTextToSpeech.stop();

                Drawable image = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_action_play);
                int h = 30;
                int w = 30;
                // Both icons are given fixed 30 by 30 bounds before being set on the button.
                image.setBounds(0, 0, w, h);
                imgBtnPlay.setImageDrawable(image);

            } else {
                // Both toasts are long and are shown one after the other.
                showToast(getString(R.string.devocionalLeitura));
                showToast(getString(R.string.devocionalLeituraAjuda));

                StringBuilder versicloTexto = new StringBuilder();

                // Verse texts are appended with no separator, so the spacing between verses comes
                // only from the verse text itself.
                for (int i = 0; i < mVersoList.size(); i++)
                    versicloTexto.append(mVersoList.get(i).getText());

                Drawable image = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_action_stop);
                int h = 30;
                int w = 30;

                image.setBounds(0, 0, w, h);
                imgBtnPlay.setImageDrawable(image);

                // Se o texto não passar do limite permitido para leitura, usa metodo simples,
                // senão trata especial.
                if (versicloTexto.length() <= TextToSpeech.getMaxSpeechInputLength())
                    mTextToSpeech.speak(versicloTexto.toString(), TextToSpeech.QUEUE_ADD, null);
                else {

                    // Para textos que passa o limite, divide em partes com tamanho aceito pela lib de TTS
                    BigDecimal total = new BigDecimal(versicloTexto.length())
                                        .divide(new BigDecimal(TextToSpeech.getMaxSpeechInputLength())).add(BigDecimal.ONE);

                    // With a limit of 4000 and 9000 characters, total is 9000/4000 + 1 = 3.25, so
                    // the loop runs for index 1, 2 and 3 and makes pieces of 4000, 4000 and 1000;
                    // with 8000 characters total is 3 and it makes two pieces of 4000.
                    List<String> listaParaLeitura = new ArrayList<>();
                    StringBuilder textoDevocional = new StringBuilder();
                    BigDecimal index = BigDecimal.ONE;
                    // Counts the characters not yet placed in a piece; the start of the next piece
                    // is the length minus this count.
                    int totalTexto = versicloTexto.length();

                    // Monta a lista de leitura com o texto cortado
                    while (index.compareTo(total) == -1) {
                        textoDevocional = new StringBuilder();
                        // Início da parte ainda não lida
                        int inicio = versicloTexto.length() - totalTexto;

                        // The final piece takes whatever is left, which is shorter than the limit.
                        if (totalTexto < TextToSpeech.getMaxSpeechInputLength())
                            textoDevocional.append(versicloTexto.substring(inicio, inicio + totalTexto));
                        else
                            textoDevocional.append(versicloTexto.substring(inicio, inicio + TextToSpeech.getMaxSpeechInputLength()));

                        listaParaLeitura.add(textoDevocional.toString());
                        // Subtracting the piece length moves the next start forward by exactly the
                        // characters just taken, so pieces never overlap or skip text.
                        totalTexto -= textoDevocional.length();
                        index = index.add(BigDecimal.ONE);
                    }


                    // Seta no metodo de leitura do TTS
                    for (String texto : listaParaLeitura)
                        mTextToSpeech.speak(texto, TextToSpeech.QUEUE_ADD, null);

                }
        }

    }

    // metodo auxiliar responsavel por mostrar mensagem em um Toast
    private void showToast(String message) {
        // Uses LENGTH_LONG for every message shown through this helper.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    // metodo auxiliar responsavel por 'popular' o recycleview com o conteudo dos versos, posicionando no selecionado.
    private void preencheRecycleView() {

        // --------------- Retorna as preferências do usuário
        mPreferenceManager = PreferenceManager.getDefaultSharedPreferences(getContext());

        int livroSelecionadoID = mPreferenceManager.getInt("livro_selecionado", 0);
        int capitulo = mPreferenceManager.getInt("capitulo_selecionado", 0);
        String traducaoSelecionada = getString(R.string.traducao_verso);

        // A restored position wins over the newInstance argument once, and is also saved under the
        // verso_selecionado preference.
        if (last_option_selected > 1) {
            PARAM_VERSO_SELECIONADO = last_option_selected;
            // Used once, so a later chapter change does not scroll back to this verse.
            last_option_selected = 1;
            SharedPreferences.Editor editor = mPreferenceManager.edit();
            editor.putInt("verso_selecionado", PARAM_VERSO_SELECIONADO);
            editor.apply();
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The scroll is requested before the adapter is set; the layout manager applies it on its
        // first layout, placing the verse 10 pixels from the top.
        manager.scrollToPositionWithOffset(PARAM_VERSO_SELECIONADO - 1,10);
        mRecyclerView.setLayoutManager(manager);

        // The list is always reloaded from the saved book and chapter, replacing whatever the
        // chapter buttons last loaded.
        mVersoList = mRepositorioVersiculo.encontraVersosPeloLivroIDCapituloIDVersao(livroSelecionadoID, capitulo, traducaoSelecionada);

        versesAdapter = new VersesAdapter(mVersoList, mListener, mTextToSpeech, mRepositorioFavorito, repositorioAnotacao, mRepositorioBooks, mRepositorioVersiculo, mVelocidadeLeituraVoz, mSharedPrefs, snackBarView);
        mRecyclerView.setAdapter(versesAdapter);
    }

    /**
     * These delegating methods do nothing until the first fill has created the adapter, so calls
     * made before the view exists are ignored.
     */
    public void processaFavorito(List<Verso> verso){
        if ( versesAdapter != null )
            versesAdapter.processaFavorito(verso);
    }

    public void processaLeituraVoz(List<Verso> verso){
        if ( versesAdapter != null )
            versesAdapter.processaLeituraVoz(verso);
    }

    public void processaCompartilhamento(List<Verso> verso){
        if ( versesAdapter != null )
            versesAdapter.processaCompartilhamento(verso);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener fails at once with a
        // RuntimeException, before any view is created.
        if (context instanceof OnFragmentVersiculosInteractionListener) {
            mListener = (OnFragmentVersiculosInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentVersiculosInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // The engine is released when the fragment is destroyed; onCreateView also releases it
        // before replacing it on a rebuilt view.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching; adapters
        // built earlier still hold the value they were given.
        mListener = null;
    }

    @Override
    public void onPause() {
        // Leaving the screen stops any speech in progress, including every queued chunk.
        if (mTextToSpeech.isSpeaking()) {
            mTextToSpeech.stop();
        }

        super.onPause();
    }

    /**
     * Delegates to the adapter so the activity can drop the current verse selection, for example
     * when its action mode ends.
     */
    public void limpaSelecoes(){
        if ( versesAdapter != null )
            versesAdapter.limpaSelecoes();
    }

    public void marcaVersiculoLido(List<Verso> lst){
        if ( versesAdapter != null )
            versesAdapter.marcaVersiculoLido(lst);
    }

    /**
     * Implemented by the hosting activity, which receives the selected verses.
     */
    public interface OnFragmentVersiculosInteractionListener {
        void onVersiculosFragmentSelected(List<Verso> lstVerso);
    }


}
