/*
 * Shows dictionary result rows, each with the word, its phonetic, a summary and two icons. The
 * speak icon reads the word aloud through a shared TextToSpeech engine, and the save icon stores
 * the word through DBHelper.InsertFAV. When an item's isshow is 1, an extra block shows its
 * meanings, rebuilt line by line as HTML. The word filter uses the same two-list scheme as the
 * other adapters: a case-insensitive substring match against originalList, whose result replaces
 * list and the ArrayAdapter's items.
 */
package dorlefen.dev.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.Html;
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
import android.widget.Toast;

import app.free.dictionaryen_en.R;

import dorlefen.dev.main.DBHelper;
import dorlefen.dev.vo.ContentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainAdapter extends ArrayAdapter<ContentVO> implements Filterable,TextToSpeech.OnInitListener{
	
	TextToSpeech tts;
	private Context context;
	// list là list hiện thị
	private List<ContentVO> list;
	// list gôc
	private List<ContentVO> originalList;
	private DBHelper db1;
	private static final int hide=View.GONE;
	private static final int show=View.VISIBLE;
	/**
	 * Static and reassigned on every getView, so it always points at the details block of the row
	 * bound most recently.
	 */
	private static LinearLayout ll;
	
	
	public MainAdapter(Context context,int textViewResourceId,List<ContentVO> list){
	    super( context, textViewResourceId, list);
		this.context=context;
		
		this.list=new ArrayList<ContentVO>();
		this.list.addAll(list);
		
		this.originalList=new ArrayList<ContentVO>();
		this.originalList.addAll(list);
		
		db1=new DBHelper(context);
		
		
		try {
			// Any exception from creating the database is swallowed, and construction goes on.
			db1.createDataBase();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private WordFilter filter;
	  public Filter getFilter() {
	    if (filter == null){
	      filter = new WordFilter();
	    }
	    return filter;
	  }
	  
	  @Override
		public int getCount() {
			 return list.size();
		}
	 private class WordFilter extends Filter
	  {
		 @Override
		  protected FilterResults performFiltering(CharSequence constraint) {
		    // Lowercased so "Ru" matches "run".
		    constraint = constraint.toString().toLowerCase();
		    FilterResults result = new FilterResults();
		   
		    // Empty text restores every item from originalList.
		    if(constraint != null && constraint.toString().length() > 0)
		    {
		        ArrayList<ContentVO> filt = new ArrayList<ContentVO>();
		        
		        int count= originalList.size();
		        
		        for(int i=0;i<count;i++) {
		        	ContentVO obj = originalList.get(i);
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
		    
			  list = (ArrayList<ContentVO>) results.values;
				
			  notifyDataSetChanged();
		      // Refills the ArrayAdapter's store from list so getItem agrees with getView.
		      clear();
		      for(int i = 0, l = list.size(); i < l; i++)
		    	  add(list.get(i));
		      
		      notifyDataSetInvalidated();
		  }
	  }
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		// Reads from list by position, so the row shows the current filter result.
		final ContentVO p = list.get(position);
		if(convertView==null){
			LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=li.inflate(R.layout.row_main, null);
		
		}
		// One engine serves every row, so it has started by the time a row speaks.
		if(tts==null){
			tts= new TextToSpeech(context,this);
		}
		
		TextView name = (TextView)convertView.findViewById(R.id.textView1);	 
		name.setText(p.getSword());
		
		TextView phonetic = (TextView)convertView.findViewById(R.id.textView2);	 
		phonetic.setText(p.getSphonetic());
		
		TextView summary = (TextView)convertView.findViewById(R.id.textView4);	 
		summary.setText(p.getSsummary());
		
		ImageView speak = (ImageView)convertView.findViewById(R.id.ivRemove);
		
		speak.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(final View arg0) {
				notifyDataSetChanged();
				// QUEUE_FLUSH drops whatever is still being spoken and says this word at once.
				tts.speak(p.getSword(), TextToSpeech.QUEUE_FLUSH, null);
			}
		});
		
		ImageView btnSave = (ImageView)convertView.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View arg0) {
				
				long check1=db1.InsertFAV(p);
				// Only a -1 result from InsertFAV shows the toast; any other result gives no
				// feedback.
				if(check1==-1){
					Toast.makeText(context,"Từ này đã được lưu", Toast.LENGTH_LONG).show();		
				}
			}
		});
		
		ll = (LinearLayout)convertView.findViewById(R.id.llDetails);
		
		if(p.getIsshow()==1){
			
			TextView details = (TextView)convertView.findViewById(R.id.tvMore);
			 
			// Meanings are split on newlines, and each line is trimmed before its markers are
			// checked.
			String arr[]=p.getSmeanings().split("\n");
			String vicontent="";
			
			for(int i=0;i<arr.length;i++){
				String des=arr[i].trim();
				String line="";
				// The checks run in order and each can overwrite the last, so "=" beats "-", "-"
				// beats "*", and a line with none of them adds nothing.
				if(des.contains("*")){
					line=des+ "<br>";
				}
				if(des.contains("-")){
					// A line containing "-" shows as bold red text.
					line="<b><font color=\'red\'>"+des+"</font></b><br>";
				}
				if(des.contains("=")){
					// An "=" line is split at its first "+": the text from its second character up
					// to the "+" becomes bold, followed by " : " and the rest, so "=run+move fast"
					// gives "<b>\trun</b> : \nmove fast<br>".
					int pos=des.indexOf("+");
					des="<b>"+"	"+des.substring(1, pos)+"</b>"+" : "
							+ "\n" +des.substring(pos+1)+"<br>";
					line=des;
					
				}
				vicontent+=line;
			}
			
			// Html.fromHtml renders the tags, and the bare newline in an "=" line collapses to a
			// space.
			details.setText(Html.fromHtml(vicontent));
			
			// hide is View.GONE, so a hidden block takes no space.
			ll.setVisibility(show);
		}else{
			ll.setVisibility(hide);
		}
		
		
		return convertView;
	}
	
	
	@Override
	public void onInit(int status) {
			
		if (status == TextToSpeech.SUCCESS) {
			 
			// The engine speaks US English.
			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}
					
	}

	 @Override
	public long getItemId(int position) {
		return position;
	}
	
}
