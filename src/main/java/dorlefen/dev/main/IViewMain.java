package dorlefen.dev.main;

import android.content.Context;

/**
 * The screen an IPresener works for.
 */
public interface IViewMain {
    Context getAppContext();

    void requestupdate(int position);
}
