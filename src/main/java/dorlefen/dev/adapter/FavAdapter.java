/*
 * Lists favourite words as ContentVO items, with a word filter and a remove icon on each row. The
 * remove icon hands the item, its row position and 0 to the IPresener. The adapter keeps two
 * lists: originalList holds the full set given at construction, and list holds what is shown.
 * WordFilter matches against originalList, and publishResults swaps list and reloads the
 * ArrayAdapter's own items. A TextToSpeech engine is created on the first getView and set to US
 * English in onInit. The constructor also asks DBHelper to create the database and discards any
 * exception.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.free.dictionaryen_en.R;

import dorlefen.dev.main.DBHelper;
import dorlefen.dev.main.IPresener;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavAdapter extends ArrayAdapter<ContentVO> implements Filterable,TextToSpeech.OnInitListener{
	
	TextToSpeech tts;
	private Context context;
	private List<ContentVO> list;
	private List<ContentVO> originalList;
	private DBHelper dbHelper;
	private static final int hide=View.GONE;
	private static final int show=View.VISIBLE;
	private static LinearLayout ll;
	private IPresener presener;
	
	public FavAdapter(Context context,int textViewResourceId,List<ContentVO> list,IPresener presener){
	    super( context, textViewResourceId, list);
		this.context=context;
		this.presener=presener;
		// Separate copies, so narrowing list by a filter never removes items from originalList.
		this.list=new ArrayList<ContentVO>();
		this.list.addAll(list);
		
		this.originalList=new ArrayList<ContentVO>();
		this.originalList.addAll(list);
		
		dbHelper=new DBHelper(context);
		
		try {
			dbHelper.createDataBase();
		} catch (Exception e) {
			e.getMessage();
		}
	}
	
	private WordFilter filter;

	  /**
	   * The filter is created once and reused for every later filtering request.
	   */
	  public Filter getFilter() {
	    if (filter == null){
	      filter = new WordFilter();
	    }
	    return filter;
	  }
	  
	  @Override
		public int getCount() {
			 // The count follows list, the filtered view, not the full originalList.
			 return list.size();
		}
	 private class WordFilter extends Filter
	  {
		 @Override
		  protected FilterResults performFiltering(CharSequence constraint) {
		    // Both sides are lowercased, so the match ignores case: "Ap" matches "apple".
		    constraint = constraint.toString().toLowerCase();
		    FilterResults result = new FilterResults();
		   
		    // Empty text restores the whole originalList.
		    if(constraint != null && constraint.toString().length() > 0)
		    {
		    	
		        ArrayList<ContentVO> filt = new ArrayList<ContentVO>();
		        
		        int count= originalList.size();
		        
		        for(int i=0;i<count;i++) {
		        	ContentVO obj = originalList.get(i);
		            // The match is a substring anywhere in the word, so "pl" matches "apple".
		            if(obj.getSword().toLowerCase().contains(constraint))
		            	filt.add(obj);
		        }
		        result.count = filt.size();
		        result.values = filt;
		    }
		    else
		    {
		    	synchronized(this)
		        {
		    		result.values = originalList;
		            result.count = originalList.size();
		        }
		    }
		    
		    return result;
		  }

		 @SuppressWarnings("unchecked")
		  @Override
		  protected void publishResults(CharSequence constraint, FilterResults results) {
		    
			  // After an empty filter, list is the originalList object itself and not a copy of
			  // it.
			  list = (ArrayList<ContentVO>) results.values;
				
			  notifyDataSetChanged();
		      // clear and add rebuild the ArrayAdapter's item store to match list, so getItem
		      // follows the filter too.
		      clear();
		    
		      for(int i = 0, l = list.size(); i < l; i++){
		    	  add(list.get(i));
		      }
		      
		      notifyDataSetInvalidated();
		  }
	  }
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are read from list by position, so positions refer to the filtered view.
		final ContentVO p = list.get(position);
		if(convertView==null){
			LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=li.inflate(R.layout.favorite_list_item, null);
		
		}
		// One engine serves every row.
		if(tts==null){
			tts= new TextToSpeech(context,this);
		}
		
		TextView name = (TextView)convertView.findViewById(R.id.favorite_list_item_word);		 
		name.setText(p.getSword());
		
		ImageView remove = (ImageView)convertView.findViewById(R.id.ivRemoveFov);
		remove.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(final View arg0) {
				// The position passed on is the row's index in the current filtered list.
				presener.isFov(p, position, 0);
			}
		});
		
		return convertView;
	}

	 @Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public void onInit(int status) {
			
		if (status == TextToSpeech.SUCCESS) {
			 
			int result = tts.setLanguage(Locale.US);

			// Missing voice data and an unsupported language are only logged; speak calls still go
			// to the engine.
			if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}
					
	}
}
