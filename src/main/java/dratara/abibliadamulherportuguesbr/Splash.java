/*
 * Shows the app version and, during a fixed delay, loads an interstitial ad and prepares the local
 * database through SQLiteHelper. When the delay ends, the posted runnable does one of two things.
 * If the ad has loaded, it shows the ad, and the ad's close handler opens Main and finishes this
 * screen. Otherwise it opens Main directly as the root of a cleared task. The Handler field keeps
 * the pending runnable so that onDestroy can cancel it.
 */
package dratara.abibliadamulherportuguesbr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import dratara.abibliadamulherportuguesbr.modelo.repositorio.SQLiteHelper;

public class Splash extends AppCompatActivity{


    /**
     * Delay in milliseconds: 8500 gives the ad 8.5 seconds to load. It is counted from the moment
     * the runnable is posted, after prepareDataBase has returned.
     */
    private static int SPLASH_TIME_OUT = 8500;
    public static boolean SHOW_ADS = true;

    private final String TAG_NAME = getClass().getSimpleName();
    private TextView textView;
    private SharedPreferences mSharedPref;
    private InterstitialAd mInterstitialAdPosSplash;
    private SQLiteHelper mSQLiteHelper;
    /**
     * Created with the activity, so posted runnables run on the thread that built this screen.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        textView = findViewById(R.id.versao);

        PackageManager manager = this.getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {            e.printStackTrace();
        }

        String version = info.versionName;

        // Concatenating with an empty string turns a null versionName into the text "null" instead
        // of throwing.
        textView.setText("" + version);

        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        MobileAds.setAppMuted(true);

        mInterstitialAdPosSplash = new InterstitialAd(Splash.this);
        AdRequest.Builder builder = new AdRequest.Builder();

        mInterstitialAdPosSplash.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = builder.build();
        mInterstitialAdPosSplash.loadAd(adRequest);
        // Only the ad shown by the timer reaches this handler. It opens Main without task flags
        // and then finishes the splash, so Back does not return to it.
        mInterstitialAdPosSplash.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Intent mainIntent = new Intent(Splash.this, Main.class);
                Splash.this.startActivity(mainIntent);
                Splash.this.finish();
            }

        });

        mSQLiteHelper = SQLiteHelper.getInstance(this);
        // Runs synchronously before the timer is posted, so the wait starts only after the
        // database work finishes.
        mSQLiteHelper.prepareDataBase();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent introIntent = new Intent(Splash.this, Main.class);
                // Makes Main the root of a fresh task, which also removes this splash from the
                // back stack.
                introIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // The ad is shown only if it loaded within the delay, and closing it opens Main;
                // otherwise Main is opened without it.
                if (mInterstitialAdPosSplash.isLoaded()) {
                    mInterstitialAdPosSplash.show();
                } else {
                    startActivity(introIntent);
                }

            }
        }, SPLASH_TIME_OUT);


    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay opens no Main later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
