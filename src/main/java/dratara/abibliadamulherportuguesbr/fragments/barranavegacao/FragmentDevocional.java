/*
 * Shows the devotional for today's day and month. When the view is built, it sizes and colours the
 * text views from the saved theme and font-size preferences, looks up the devotional through the
 * repository for the translation code in resources, and fills the message, reflection and prayer
 * views. Three floating buttons act on it: one shares the displayed text through a chooser, one
 * shares it to one fixed package, and one reads the stored devotional aloud with a text-to-speech
 * engine whose rate comes from preferences. Banner and native ads load only when the splash flag
 * allows them. The host must implement the nested listener and must be the Main activity, since
 * onResume casts to it.
 */
package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.GregorianCalendar;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Splash;
import dratara.abibliadamulherportuguesbr.modelo.Devocional;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioDevocional;
import dratara.abibliadamulherportuguesbr.preferencias.SettingsActivity;

public class FragmentDevocional extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final String TAG = getClass().getSimpleName();
    /**
     * Created again in each onCreateView and shut down in onDestroy or when the view is rebuilt;
     * its rate is set from preferences right after construction.
     */
    private TextToSpeech mTextToSpeech;
    private String mParam1;
    private String mParam2;
    private OnFragmentDevocionalInteractionListener mListener;
    private RepositorioDevocional repositorioDevocional;
    /**
     * Holds the devotional found for today and stays null when the lookup finds none, so the
     * listen button then does nothing unless speech is already playing.
     */
    private Devocional devocional;
    private int loading = 0;
    private int corBranca;
    private int corPreta;
    private SharedPreferences mSharedPref;
    private TextView txtTituloDevocional;
    private TextView txtMensagem;
    private TextView txtReflexao;
    private TextView txtOracao;
    /**
     * One span instance, built in onCreate and applied to the prayer's first six characters each
     * time the view is built.
     */
    private TextAppearanceSpan textAppearanceSpanDouradoLido;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CardView cardViewDevocional;
    private LinearLayout linearLayout;

    public FragmentDevocional() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle so they survive recreation; onCreate reads them
     * back under the same keys.
     */
    public static FragmentDevocional newInstance(String param1, String param2) {
        FragmentDevocional fragment = new FragmentDevocional();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These objects need only the context and outlive the view, so they are built once here;
        // onCreateView relies on the span, repository and preferences being set.
        textAppearanceSpanDouradoLido = new TextAppearanceSpan(getContext(), R.style.textoOracaoDevocionalDourado);
        repositorioDevocional = new RepositorioDevocional(getContext());
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Main) getActivity()).updateToolbarTitle(getString(R.string.menuDevocional));
        if (loading <= 0) {
            loading = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_devocional, container, false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // A view built again replaces the engine, so the one made for the old view is released.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        // The init status is ignored, and the speech rate is set on the engine just after this
        // constructor returns.
        mTextToSpeech = new TextToSpeech(view.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });

        LinearLayout adContainer = view.findViewById(R.id.containerBannerRodape);
        // The banner view is created every time but is added to the container only when ads are
        // shown.
        AdView adView = new AdView(getContext());

        if (Splash.SHOW_ADS) {
            AdRequest.Builder builder = new AdRequest.Builder();

            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            AdRequest adRequest = builder.build();

            adView.setAdSize(getAdSize());

            adView.loadAd(adRequest);
            adContainer.addView(adView);
        }

        // The stored speed label, which defaults to the second speed setting string, is turned
        // into a float rate by the settings activity.
        float velocidadeFala = SettingsActivity.velocidadeFala(mSharedPref.getString("velocidade_fala", getString(R.string.settingsSpeed2)), getContext());
        mTextToSpeech.setSpeechRate(velocidadeFala);

        txtMensagem = view.findViewById(R.id.txtMensagem);
        txtReflexao = view.findViewById(R.id.txtReflexao);
        txtOracao = view.findViewById(R.id.txtOracao);
        txtTituloDevocional = view.findViewById(R.id.txtTituloDevocional);

        linearLayout = view.findViewById(R.id.layout_devocional);
        cardViewDevocional = view.findViewById(R.id.cardDevocional);
        // Must run after the views above are looked up, since it colours and sizes them; it does
        // not depend on the devotional looked up below.
        atualizaDevocional();

        view.findViewById(R.id.fabCompartilharDevocional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is read from the views, so it is whatever is displayed at tap time, joined
                // with a header, line breaks and a download invitation.
                String body = getString(R.string.devocionalLeitura) + " \n\n" + txtMensagem.getText().toString() + "\n" + txtReflexao.getText().toString() + "\n" + txtOracao.getText().toString() + "\n\nBaixe você também a " + getString(R.string.app_name) + " https://app.example/baixar";

                final Bundle bundle = new Bundle();
                bundle.putString("item_id", "devocional");
                bundle.putString("content_type", "share");
                // Logged before the chooser opens, so a tap is counted even when starting the
                // chooser fails.
                mFirebaseAnalytics.logEvent("share", bundle);

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    intent.setType("text/plain");
                    view.getContext().startActivity(Intent.createChooser(intent, getString(R.string.menuCompartilhar)));
                } catch (Exception e) {
                    Toast.makeText(view.getContext(), getContext().getString(R.string.devocionalFalha), Toast.LENGTH_LONG).show();
                }
            }
        });

        view.findViewById(R.id.fabEnviaZap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String body = getString(R.string.devocionalLeitura) + " \n\n" + txtMensagem.getText().toString() + "\n" + txtReflexao.getText().toString() + "\n" + txtOracao.getText().toString() + "\n\nBaixe você também a " + getString(R.string.app_name) + " https://app.example/baixar";

                final Bundle bundle = new Bundle();
                bundle.putString("item_id", "devocional");
                bundle.putString("content_type", "share");
                mFirebaseAnalytics.logEvent("share", bundle);

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    intent.setType("text/plain");
                    // Limits the send to one messaging package; apart from that it matches the
                    // general share button, including the analytics event.
                    intent.setPackage("com.whatsapp");
                    view.getContext().startActivity(Intent.createChooser(intent, getString(R.string.menuCompartilhar)));
                } catch (Exception e) {
                    Toast.makeText(view.getContext(), getContext().getString(R.string.devocionalFalha), Toast.LENGTH_LONG).show();
                }
            }
        });

        view.findViewById(R.id.fabOuvirDevocional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatingActionButton btnSpeak = (FloatingActionButton) view;
                // A tap while speaking stops playback; otherwise the three parts are joined with
                // no separator and queued after anything pending.
                if (mTextToSpeech.isSpeaking()) {
                    mTextToSpeech.stop();
                } else if (devocional != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.devocionalLeitura), Toast.LENGTH_LONG).show();
                    String s = devocional.getMensagem() + devocional.getReflexao() + devocional.getOracao();
                    mTextToSpeech.speak(s, TextToSpeech.QUEUE_ADD, null);
                }
            }
        });

        Calendar cal = GregorianCalendar.getInstance();
        // Calendar months are zero-based, so March gives 2 and becomes 3; day and month go to the
        // repository as unpadded strings, for example "5" and "3".
        int mes = cal.get(Calendar.MONTH) + 1;
        int dia = cal.get(Calendar.DAY_OF_MONTH);

        // The translation code from resources selects which translation's devotional is returned.
        devocional = repositorioDevocional.encontraDevocionalByDiaMes(String.valueOf(dia), String.valueOf(mes), getString(R.string.traducao_verso));

        if (devocional != null) {

            SpannableString oracao = new SpannableString(devocional.getOracao());
            // Styles characters 0 to 5 of the prayer with the golden appearance; the prayer must
            // have at least six characters or setSpan throws.
            oracao.setSpan(textAppearanceSpanDouradoLido, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // For the "kj" translation the reflection view is hidden. The prayer and the message
            // are set in both branches.
            if (getString(R.string.traducao_verso).equals("kj")) {
                txtReflexao.setVisibility(View.GONE);
            } else {
                txtReflexao.setText(devocional.getReflexao());
            }
            txtOracao.setText(oracao);
            txtMensagem.setText(devocional.getMensagem());

        } else {
            // When no devotional is found, a short toast is shown and the views keep their layout
            // text.
            Toast.makeText(getContext(), getContext().getString(R.string.devocionalFalha2), Toast.LENGTH_SHORT).show();
        }

        MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");
        // Mutes ad audio for the whole app.
        MobileAds.setAppVolume(0.0f);

        if (Splash.SHOW_ADS) {
            AdLoader adLoader = new AdLoader.Builder(getContext(), "YOUR_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                            // The template is looked up, when the ad arrives, in the view captured
                            // from this onCreateView call.
                            TemplateView template = view.findViewById(R.id.my_template);
                            template.setNativeAd(ad);
                        }
                    }).build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

        return view;
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner:
     * 1080 px at density 2.625 gives 411 after truncation.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine before the fragment is destroyed; the field is null if no
        // view was ever created.
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private void atualizaDevocional() {

        corBranca = ContextCompat.getColor(getContext(), R.color.branco);
        corPreta = ContextCompat.getColor(getContext(), R.color.google_dark_bg);
        String tema = mSharedPref.getString("tema", getContext().getString(R.string.settingsTemaDefault));
        // Font size is stored as a string and parsed once per view, so a non-numeric value makes
        // parseInt throw; setTextSize reads the number as scaled pixels.
        String tamanhoFonte = mSharedPref.getString("tamanhofonte", "24");

        txtMensagem.setTextSize(Integer.parseInt(tamanhoFonte));
        txtReflexao.setTextSize(Integer.parseInt(tamanhoFonte));
        txtOracao.setTextSize(Integer.parseInt(tamanhoFonte));

        // Only the default and night themes recolour the views; any other stored theme leaves the
        // layout colours as they are.
        if (tema.equals(getContext().getString(R.string.settingsTemaDefault))) {
            txtTituloDevocional.setTextColor(corPreta);
            txtTituloDevocional.setBackgroundColor(corBranca);

            txtMensagem.setTextColor(corPreta);
            txtMensagem.setBackgroundColor(corBranca);

            txtReflexao.setTextColor(corPreta);
            txtReflexao.setBackgroundColor(corBranca);

            txtOracao.setTextColor(corPreta);
            txtOracao.setBackgroundColor(corBranca);

            linearLayout.setBackgroundColor(corBranca);

            cardViewDevocional.setCardBackgroundColor(corBranca);
        } else if (tema.equals(getContext().getString(R.string.settingsTemaNoite))) {
            txtTituloDevocional.setTextColor(corBranca);
            txtTituloDevocional.setBackgroundColor(corPreta);

            txtMensagem.setTextColor(corBranca);
            txtMensagem.setBackgroundColor(corPreta);

            txtReflexao.setTextColor(corBranca);
            txtReflexao.setBackgroundColor(corPreta);

            txtOracao.setTextColor(corBranca);
            txtOracao.setBackgroundColor(corPreta);

            linearLayout.setBackgroundColor(corPreta);

            cardViewDevocional.setCardBackgroundColor(corPreta);
        }
    }

    /**
     * Forwards the uri to the attached host and does nothing after detach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentDevocionalInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentDevocionalInteractionListener) {
            mListener = (OnFragmentDevocionalInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentDevocionalInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the host after detaching.
        mListener = null;
    }

    public interface OnFragmentDevocionalInteractionListener {
        void onFragmentDevocionalInteraction(Uri uri);
    }
}
