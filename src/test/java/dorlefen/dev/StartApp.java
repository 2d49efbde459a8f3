/*
 * Launches the app as the other tests do and prints the title, the menu entries and the
 * recent-words list. It then renders the whole window into a bitmap and writes it out as a PNG.
 */
package dorlefen.dev;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. It launches the app as Android would, prints what the
 * screen shows and saves a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void launch() throws Exception {
		start();
		System.out.println("Title: " + title());
		System.out.println("Menu: " + rows(main.findViewById(android.support.v4.R.id.actions)));
		System.out.println("Recent: " + rows(shown().getView().findViewById(R.id.lvRecent)));
		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and under the NATIVE graphics mode the
		// draw yields real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}

	private static String rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder text = new StringBuilder();
		// A list with no adapter or no rows prints (empty), and each row view is cast to TextView.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			text.append(i > 0 ? ", " : "").append(((TextView) adapter.getView(i, null, list)).getText());
		}
		return text.length() > 0 ? text.toString() : "(empty)";
	}
}
