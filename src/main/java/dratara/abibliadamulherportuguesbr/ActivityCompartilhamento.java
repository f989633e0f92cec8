/*
 * Shows text handed over by another screen and passes it on through the system share sheet.
 * onCreate reads the "texto" extra once, puts it in the TextView and captures the same string in
 * the button's listener, so what is shared always equals what was shown.
 */
package dratara.abibliadamulherportuguesbr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one verse's text, received in the "texto" extra, and shares it through a chooser.
 */
public class ActivityCompartilhamento extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compartilhamento);

        // Final so the anonymous listener can capture it; a missing extra gives null, and the
        // TextView stays empty.
        final String texto = getIntent().getStringExtra("texto");
        ((TextView) findViewById(R.id.txtTextoCompartilhar)).setText(texto);

        findViewById(R.id.btnCompartilhar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, texto);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getString(R.string.menuCompartilhar)));
            }
        });
    }
}
