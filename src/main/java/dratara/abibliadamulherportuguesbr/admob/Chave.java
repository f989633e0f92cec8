/*
 * Holds the AdMob application ID and the ad unit IDs as public string constants, one per screen
 * and ad format, for the ad-loading code to read. FragmentBuscaAvancada, for example, sets
 * BANNER_BUSCA on its footer banner.
 */
package dratara.abibliadamulherportuguesbr.admob;

public class Chave {
    //real
    public static final String ID_DO_APLICATIVO = "YOUR_ADMOB_APP_ID";

    /**
     * Banner unit IDs, one per screen, each set on an AdView through setAdUnitId before the view
     * loads its request.
     */
    public static final String BANNER_INICIAL = "YOUR_BANNER_INICIAL_AD_UNIT_ID";
    public static final String BANNER_BUSCA = "YOUR_BANNER_BUSCA_AD_UNIT_ID";
    public static final String BANNER_DEVOCIONAL = "YOUR_BANNER_DEVOCIONAL_AD_UNIT_ID";
    public static final String BANNER_LEITURA = "YOUR_BANNER_LEITURA_AD_UNIT_ID";
    public static final String BANNER_NOTIFICACAO = "YOUR_BANNER_NOTIFICACAO_AD_UNIT_ID";
    public static final String BANNER_RADIO = "YOUR_BANNER_RADIO_AD_UNIT_ID";


    public static final String INTERSTITIAL_LIVROS = "YOUR_INTERSTITIAL_LIVROS_AD_UNIT_ID";
    public static final String INTERSTITIAL_SPLASH = "YOUR_INTERSTITIAL_SPLASH_AD_UNIT_ID";


    public static final String NATIVO_DEVOCIONAL = "YOUR_NATIVO_DEVOCIONAL_AD_UNIT_ID";


    //teste

    public static final String ID_DO_APLICATIVO_TESTE = "ca-app-pub-3940256099942544~3347511713";
    /**
     * TESTE_BANNER and BANNER_RODAPE_TESTE hold the same value, so either one yields the same
     * banner unit.
     */
    public static final String TESTE_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static final String TESTE_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static final String TESTE_NATIVE_VIDEO = "ca-app-pub-3940256099942544/2247696110";

    public static final String BANNER_RODAPE_TESTE = "ca-app-pub-3940256099942544/6300978111";
}
