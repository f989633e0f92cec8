/*
 * Manual check of the annotation repository: testaTabelaNota inserts one fixed annotation tied to
 * verse ID 95613, logs the ID returned by the insert, then looks up an annotation by that same
 * verse ID and logs it.
 */
package dratara.abibliadamulherportuguesbr.modelo.repositorio.teste;

import android.content.Context;
import android.util.Log;

import dratara.abibliadamulherportuguesbr.modelo.Anotacao;
import dratara.abibliadamulherportuguesbr.modelo.repositorio.RepositorioAnotacao;

public class TestaBanco {

    private final String TAG = getClass().getSimpleName();

    private String DATABASE_PATH;

    public TestaBanco(String DATABASE_PATH) {
        this.DATABASE_PATH = DATABASE_PATH;
    }

    public void testaTabelaNota(Context context) {
        RepositorioAnotacao repositorioAnotacao = new RepositorioAnotacao(context);
        long newAnotacaoID = repositorioAnotacao.insereAnotacao(new Anotacao(
                0,
               95613,
                "Anotação 2",
                "18/04/2019",
                "Minha segunda anotação"));
        Log.e(TAG, "ID da anotação no banco: " + newAnotacaoID);
        Anotacao anotacao = repositorioAnotacao.getAnotacaoByIDVerso(95613);
        // If the lookup yields null, calling toString here throws a NullPointerException.
        Log.e(TAG, anotacao.toString());
    }

}
