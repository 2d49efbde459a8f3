package dorlefen.dev.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip from the app's assets into a folder.
 */
public class UnzipUtility {

	/**
	 * Extracts every entry of the asset zipFile into folder, which is created when missing.
	 */
	public void unzip(String zipFile, String folder, Context context) throws IOException {
		new File(folder).mkdirs();
		ZipInputStream zip = new ZipInputStream(context.getAssets().open(zipFile));
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int length;
					while ((length = zip.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}
