package dorlefen.dev.utils;

import java.text.Normalizer;

/**
 * Strips diacritics, so "café" gives "cafe".
 */
public class AccentRemover {

	public static String removeAccent(String s) {
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
