/*
 * Shows the devotional for today's day and month, opened from the daily notification, and offers
 * sharing, reading aloud and a jump to the app's start screen. onCreate builds everything in
 * order: it sets up the repository, preferences, analytics and text-to-speech, wires the three
 * buttons, applies the theme, loads today's devotional into the text views, and then requests one
 * native ad. The devocional field is shared between the load step and the read-aloud button, which
 * runs later on a tap. onDestroy stops and releases the speech engine.
 */
package dratara.abibliadamulherportuguesbr.notificacao;

import android.content.ClipDescription;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;
import java.util.GregorianCalendar;

import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Splash;
import dratara.abibliadamulherportuguesbr.modelo.Devocional;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioDevocional;
import dratara.abibliadamulherportuguesbr.preferencias.SettingsActivity;

public class ActivityDevocionalNotificacao extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences mSharedPref;
    private TextToSpeech mTextToSpeech;
    private RepositorioDevocional repositorioDevocional;

    //Logando
    private final String TAG = getClass().getSimpleName();

    private TextView txtMensagem;
    private TextView txtReflexao;
    private TextView txtOracao;
    private LinearLayout linearLayout;
    private CardView cardViewDevocional;
    private TextView txtTituloDevocional;
    /**
     * Gold text style used for the first six characters of the prayer text.
     */
    private TextAppearanceSpan textAppearanceSpanDouradoLido;

    private int corBranca;
    private int corPreta;
    /**
     * Today's devotional, or null when the repository has no entry for the current day and month.
     */
    private Devocional devocional;

    /**
     * Always true as declared, so the native ad request below is always made.
     */
    private boolean SHOW_ADS = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devocional);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.bntDevoc));
        // Built once and reused when the prayer text is styled after loading.
        textAppearanceSpanDouradoLido = new TextAppearanceSpan(
                this,
                R.style.textoOracaoDevocionalDourado);

        // initiate dbhelper object;
        repositorioDevocional = new RepositorioDevocional(this);

        // initiate preference manager
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Frase lida pelo usuario
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

            }
        });
        // The rate comes from the stored speed preference, converted by SettingsActivity, and
        // falls back to the default speed string when the user has never set it.
        float velocidadeVoz = SettingsActivity.velocidadeFala(mSharedPref.getString("velocidade_fala",
                getString(R.string.settingsSpeed2)),this);
        mTextToSpeech.setSpeechRate(velocidadeVoz);

        txtMensagem = findViewById(R.id.txtMensagem);
        txtReflexao = findViewById(R.id.txtReflexao);
        txtOracao = findViewById(R.id.txtOracao);
        txtTituloDevocional = findViewById(R.id.txtTituloDevocional);
        linearLayout = findViewById(R.id.layout_devocional);
        cardViewDevocional = findViewById(R.id.cardDevocional);

        //Button Compartilhar
        findViewById(R.id.fabCompartilharDevocional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The share text comes from what the views show, not from the devocional field: a
                // header, the three parts each on its own line, a blank line and an invitation
                // line. If no devotional was found, the parts are whatever the layout holds.
                String devMensagem = getString(R.string.devocionaReflexao) + "\n"
                        + txtMensagem.getText().toString()
                        + "\n" + txtReflexao.getText().toString()
                        + "\n" + txtOracao.getText().toString()
                        + "\n\nBaixe você também a Bíblia Meu Senhor https://app.example/biblia";
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_notificacao");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                try{
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND );
                    sendIntent.putExtra( Intent.EXTRA_TEXT, devMensagem);
                    sendIntent.setType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                    // The chooser lets the user pick any app that accepts plain text; if starting
                    // it throws, a failure toast is shown instead.
                    startActivity( Intent.createChooser(sendIntent,
                            ActivityDevocionalNotificacao.this.getString( R.string.menuCompartilhar)));
                }catch(Exception ex){
                    Toast.makeText(ActivityDevocionalNotificacao.this,
                            getString(R.string.devocionalFalha),
                            Toast.LENGTH_LONG ).show();
                }

            }
        });

        /**Button Ouvir Devocional
         * */
        findViewById(R.id.fabOuvirDevocional).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FloatingActionButton button = ( FloatingActionButton) view;

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "devocional_leitura");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "tela");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                // The button toggles: a tap while speech is playing stops it, and any other tap
                // starts a new reading.
                if( mTextToSpeech.isSpeaking() ){
                    mTextToSpeech.stop();
                }else if( devocional != null ){
                    Toast.makeText( ActivityDevocionalNotificacao.this,
                            getString(R.string.devocionalLeitura),
                            Toast.LENGTH_LONG ).show();
                    // devocional is assigned later in onCreate and is null when today has no
                    // entry; then the tap reads nothing. The three parts are joined with no
                    // separator.
                    String devocionalLeitura =
                            devocional.getMensagem() +
                            devocional.getReflexao() +
                            devocional.getOracao();

                    // QUEUE_ADD appends to the engine's queue instead of replacing what is queued.
                    mTextToSpeech.speak( devocionalLeitura, TextToSpeech.QUEUE_ADD, null);
                }

            }
        });


        //Button ir para o inicio do app
        findViewById(R.id.btnAbrirBiblia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "inicio_notificacao");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "tela");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);

                //cria intencao para inicializar a classe Splash.class Activity
                Intent it = new Intent( ActivityDevocionalNotificacao.this, Splash.class);
                // With CLEAR_TOP, if a Splash instance is already in the task, the activities
                // above it are closed rather than stacking a new screen.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                //inicializa a intencao
                startActivity(it);
            }
        });

        //Devocinal
        atualizaDevocional();

        //Pegando a data atual
        Calendar calHoje = GregorianCalendar.getInstance();
        int mes = calHoje.get( Calendar.MONTH ) + 1; //devido ao fato que zero e janeiro e doze e dezembro portanto somar mais um
        int dia = calHoje.get( Calendar.DAY_OF_MONTH );

        // Day and month go in as plain decimal strings without zero padding, for example the 5th
        // of March becomes "5" and "3".
        devocional = repositorioDevocional.encontraDevocionalByDiaMes(
                String.valueOf(dia), String.valueOf(mes));

        if (devocional != null) {
            SpannableString spannableString = new SpannableString(devocional.getOracao());
            // The gold span covers indexes 0 to 6, so the prayer text must have at least six
            // characters or setSpan rejects the range.
            spannableString.setSpan(textAppearanceSpanDouradoLido, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtMensagem.setText(devocional.getMensagem());
            txtReflexao.setText(devocional.getReflexao());
            txtOracao.setText(spannableString);
        } else {
            Toast.makeText(this,
                    getString(R.string.devocionalFalha2),
                    Toast.LENGTH_SHORT).show();
        }

        // Mutes any video ads for the whole app.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        MobileAds.setAppMuted(true);
        LinearLayout containerBanner = findViewById(R.id.containerBannerNotificacaoDevocional);
        final AdView mAdView = new AdView(this);
        if (SHOW_ADS) {
            // Only the native ad is loaded and placed; the AdView created just above is never
            // added to the layout.
            AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                            // Inflated with no parent; the view gets its layout params when it is
                            // added to the container.
                            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_layout, null);

                            // This method sets the text, images and the native ad, etc into the ad
                            // view.
                            mapUnifiedNativeAdToLayout(unifiedNativeAd, unifiedNativeAdView);
                            // Each loaded ad adds one more view to the container; loadAd is called
                            // once per onCreate.
                            containerBanner.addView(unifiedNativeAdView);
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Links each asset view of the inflated layout to its role, fills the assets the ad supplies
     * and hides the rest. The layout must contain every ID used here, with view types matching the
     * casts below, or the cast or a null view fails. setNativeAd must come last, after the views
     * are registered and filled.
     */
    private void mapUnifiedNativeAdToLayout(UnifiedNativeAd adFromGoogle, UnifiedNativeAdView myAdView) {
// Set the media view.
        myAdView.setMediaView(myAdView.findViewById(R.id.ad_media));
// Set other ad assets.
        myAdView.setHeadlineView(myAdView.findViewById(R.id.ad_headline));
        myAdView.setBodyView(myAdView.findViewById(R.id.ad_body));
        myAdView.setCallToActionView(myAdView.findViewById(R.id.ad_call_to_action));
        myAdView.setIconView(myAdView.findViewById(R.id.ad_icon));
        myAdView.setPriceView(myAdView.findViewById(R.id.ad_price));
        myAdView.setStarRatingView(myAdView.findViewById(R.id.ad_rating));
        myAdView.setStoreView(myAdView.findViewById(R.id.ad_store));
        myAdView.setAdvertiserView(myAdView.findViewById(R.id.ad_advertiser));
// The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) myAdView.getHeadlineView()).setText(adFromGoogle.getHeadline());
// These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
// check before trying to display them.
        if (adFromGoogle.getBody() == null) {
            myAdView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getBodyView()).setText(adFromGoogle.getBody());
        }
        if (adFromGoogle.getCallToAction() == null) {
            myAdView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((Button) myAdView.getCallToActionView()).setText(adFromGoogle.getCallToAction());
        }
        if (adFromGoogle.getIcon() == null) {
            myAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) myAdView.getIconView()).setImageDrawable(
                    adFromGoogle.getIcon().getDrawable());
        }
        if (adFromGoogle.getPrice() == null) {
            myAdView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getPriceView()).setText(adFromGoogle.getPrice());
        }
        if (adFromGoogle.getStarRating() == null) {
            myAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) myAdView.getStarRatingView())
                    .setRating(adFromGoogle.getStarRating().floatValue());
        }
        if (adFromGoogle.getStore() == null) {
            myAdView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getStoreView()).setText(adFromGoogle.getStore());
        }
        if (adFromGoogle.getAdvertiser() == null) {
            myAdView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) myAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());
        }
// This method tells the Google Mobile Ads SDK that you have finished populating your
// native ad view with this native ad. The SDK will populate the adView's MediaView
// with the media content from this native ad.
        myAdView.setNativeAd(adFromGoogle);
    }


    /**
     * Atualiza o layout do Devocional com base no tema escolhido
     */
    private void atualizaDevocional() {

        // The two theme colours are read again on each call, so they follow the current resources.
        corBranca = ContextCompat.getColor(this, R.color.branco);
        corPreta = ContextCompat.getColor(this, R.color.google_dark_bg);

        // Missing preferences fall back to the day theme and font size 18.
        String tema = mSharedPref.getString("tema", "Dia");
        String tamanhoFonte = mSharedPref.getString("tamanhofonte", "18");

        // The font size is stored as a string, so a value that is not a whole number makes
        // parseInt throw.
        txtMensagem.setTextSize(Integer.parseInt(tamanhoFonte));
        txtReflexao.setTextSize(Integer.parseInt(tamanhoFonte));
        txtOracao.setTextSize(Integer.parseInt(tamanhoFonte));


        //Ajusta a tela com os valores definidos abaixo
          if (tema.equals("Dia")) {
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
        } else if (tema.equals("Noite")) {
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
     * Para garantir que leitura seja parada ao sairmos da tela Devocioal
     */
    @Override
    protected void onDestroy() {
        // stop ends any reading in progress and shutdown releases the engine; together they keep
        // speech from outliving the screen.
        if(mTextToSpeech != null){
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }
        super.onDestroy();
    }

}
