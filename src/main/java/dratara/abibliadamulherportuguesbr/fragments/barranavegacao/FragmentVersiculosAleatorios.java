package dratara.abibliadamulherportuguesbr.fragments.barranavegacao;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.joey.xwebview.XWebView;

import dratara.abibliadamulherportuguesbr.Main;
import dratara.abibliadamulherportuguesbr.R;
import dratara.abibliadamulherportuguesbr.Splash;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentVersiculosAleatorios.OnFragmentVersiculosAleatoriosInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentVersiculosAleatorios#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentVersiculosAleatorios extends Fragment {
    public static final String ENVIA_EMAIL = "ENVIA_EMAIL";
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentVersiculosAleatoriosInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private WebView webView;
    private String url = "file:///android_asset/www/versiculos/index.html";

    public FragmentVersiculosAleatorios() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentVersiculosAleatorios.
     */
    public static FragmentVersiculosAleatorios newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they survive recreation through the empty constructor.
        FragmentVersiculosAleatorios fragment = new FragmentVersiculosAleatorios();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        // Each resume sets the shared toolbar title. The cast requires the host activity to be
        // Main.
        super.onResume();
        ((Main) getActivity()).updateToolbarTitle(getString(R.string.menuVersAleat));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vers_aleatorios, container, false);

        // Loads a page bundled in the app's assets. LOAD_NO_CACHE reads the file again on every
        // load instead of a cached copy.
        XWebView.with(view.findViewById(R.id.wv), this)
                .setCacheMode(WebSettings.LOAD_NO_CACHE)
                .loadUrl(url);


        LinearLayout containerBannerRodape = view.findViewById(R.id.containerBannerRodape);
        // The AdView is always created, but it is only added to the container when Splash.SHOW_ADS
        // is true. Otherwise the footer stays empty.
        AdView mAdView = new AdView(getContext());
        if (Splash.SHOW_ADS) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = adRequestBuilder.build();
            // The adaptive size must be set on the AdView before loadAd is called.
            AdSize adSize = getAdSize();

            // Set the adaptive ad size on the ad view.
            mAdView.setAdSize(adSize);

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);

            containerBannerRodape.addView(mAdView);
        }


        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentVersiculosAleatoriosInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentVersiculosAleatoriosInteractionListener,
        // otherwise attaching throws.
        if (context instanceof OnFragmentVersiculosAleatoriosInteractionListener) {
            mListener = (OnFragmentVersiculosAleatoriosInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentVersiculosAleatoriosInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once the fragment is detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentVersiculosAleatoriosInteractionListener {
        void onFragmentVersiculosAleatoriosInteraction(Uri uri);
    }

    /**
     * Builds an anchored adaptive banner that fills the full screen width, converted from pixels
     * to dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated. Example: 1080 px at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }


    }
}
