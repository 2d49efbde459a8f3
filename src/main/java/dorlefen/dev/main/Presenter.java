package dorlefen.dev.main;

/**
 * Base of the presenters: holds the view that they report back to.
 */
public class Presenter<V> {
    protected V view;

    public Presenter(V view) {
        this.view = view;
    }
}
