package dorlefen.dev.utils;

/**
 * The dictionary's own cipher for phrase meanings. It is not part of this build: both calls throw,
 * and their callers catch and go on without the converted text.
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String text) throws Exception {
		throw new UnsupportedOperationException("the dictionary cipher is not part of this build");
	}

	public static String decrypt(String seed, String text) throws Exception {
		throw new UnsupportedOperationException("the dictionary cipher is not part of this build");
	}
}
