/*
 * Reads the bundled shoutcasts raw resource as JSON and turns it into a list of Shoutcast objects
 * with Gson.
 */
package dratara.abibliadamulherportuguesbr.player.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import dratara.abibliadamulherportuguesbr.R;

class ShoutcastHelper {

	public static List<Shoutcast> retrieveShoutcasts(Context context) {
		InputStream input = context.getResources().openRawResource(R.raw.shoutcasts);
		InputStreamReader reader = new InputStreamReader(input);
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
		// Shoutcast objects rather than generic maps.
		return gson.fromJson(reader, new TypeToken<List<Shoutcast>>(){}.getType());
	}

}
