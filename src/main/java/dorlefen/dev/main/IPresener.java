/*
 * Bridges a main-screen view and the local database: isFov stores a favorite flag for an item,
 * keyed by its id and type, then asks the view to redraw that list position.
 */
package dorlefen.dev.main;

import android.content.Context;

import dorlefen.dev.vo.ContentVO;

public class IPresener extends Presenter<IViewMain>{
    DBHelper dbHelper;
    Context context;
    public IPresener(IViewMain view) {
        super(view);
        context = view.getAppContext();
        dbHelper = new DBHelper(context);
    }

    public void isFov(ContentVO vo,int pos,int fov) {
        dbHelper.updateFov(vo.get_id(),fov,vo.getType());
        view.requestupdate(pos);
    }

}
