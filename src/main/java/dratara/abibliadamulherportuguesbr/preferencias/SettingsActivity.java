/*
 * Shows the preference screen built from the preferences XML and holds the SharedPreferences key
 * names, plus two helpers that turn stored setting strings into values.
 * convertPreferenciaVersaoBiblia maps a Bible version display name to a short code, and
 * velocidadeFala maps a speed label, compared with localized string resources, to a speech rate
 * multiplier. The activity registers itself as a change listener in onResume and unregisters in
 * onPause, so callbacks arrive between those two calls.
 */
package dratara.abibliadamulherportuguesbr.preferencias;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import dratara.abibliadamulherportuguesbr.R;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Other code reads and writes SharedPreferences with these exact strings, so renaming one
	 * leaves values saved under the old key unread.
	 */
	public static final String KEY_ULTIMO_LIVRO_SELECIONADO = "livro_selecionado";
	public static final String KEY_ULTIMO_CAPITULO_SELECIONADO = "capitulo_selecionado";
	public static final String KEY_COR_VERSICULO_SELECIONADO = "cor_versiculo";
	public static final String KEY_COR_CAPITULO_SELECIONADO = "cor_capitulo";
	public static final String KEY_VERSAO_BIBLIA = "versao_biblia";
	public static final String KEY_TAMANHO_FONTE = "tamanhofonte";
	public static final String KEY_TELA_CHEIA = "telacheia";
	public static final String KEY_VALIDADE_PREMIO = "validade_premio";
	public static final String KEY_ULTIMO_NOME_LIVRO_SELECIONADO = "nome_selecionado";
	public static final String KEY_ULTIMO_VERSO_SELECIONADO = "verso_selecionado";
	public static final String KEY_ULTIMA_BUSCA_REALIZADA = "ultima_busca";
	public static final String KEY_VELOCIDADE_FALA = "velocidade_fala";
	public static final String KEY_TEMA_ESCOLHIDO = "tema";

	/**
	 * Converte o nome da versão da Bíblia para sua sigla ("" se desconhecida).
	 */
	public static String convertPreferenciaVersaoBiblia(String string) {
		String valor = "";

		// A null argument throws NullPointerException here, because a switch on a String calls
		// hashCode on it.
		switch (string) {
			case "Acf(Almeida Corrigida e Fiel)":
				valor = "acf";
				break;
			case "Jfa(Jo\u00e3o Ferreira de Almeida)":
				valor = "jfa";
				break;
			case "Nova vers\u00e3o internacional (Nvi)":
				valor = "nvi";
				break;
		}
		return valor;
	}

	public static float velocidadeFala(String speed, Context context ) {
		// The result stays at the normal rate 1 when speed matches none of the five labels, null
		// included, since equals on a resource string returns false for null; for example, the
		// settingsSpeed4 label gives 1.5.
		float valor = 1;
		if (context.getString(R.string.settingsSpeed1).equals(speed)) {
			valor = 0.5f;
		} else if (context.getString(R.string.settingsSpeed2).equals(speed)) {
			valor = 0.8f;
		} else if (context.getString(R.string.settingsSpeed3).equals(speed)) {
			valor = 1;
		} else if (context.getString(R.string.settingsSpeed4).equals(speed)) {
			valor = 1.5f;
		} else if (context.getString(R.string.settingsSpeed5).equals(speed)) {
			valor = 2;
		}
		return valor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies when the views are created.
		setTheme(android.R.style.Theme_Holo_Light);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listen for preference changes while visible
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stop listening for preference changes while paused
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
										  String key) {
		// This callback only logs a fixed message and does not act on the changed key.
		Log.i(getClass().getSimpleName(), "TESTE");
	}
}
